/*
 * Puts a CaptureFragment into the capture_preview container and wires its analyze callback to the
 * presenter's listener. setScanPresenter must be called before start, because start dereferences
 * the presenter. reset does nothing until start has created the fragment.
 */
package com.cysalix.mixc;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

/**
 * 取景扫码：把扫码库的取景视图放进页面的 capture_preview，解码结果交给 QrScanPresenter；reset() 重新扫码
 */
public class ScanResultHandler {
    private final FragmentActivity activity;
    private QrScanPresenter scanPresenter;
    private CaptureFragment captureFragment;

    public ScanResultHandler(Activity activity) {
        // The cast throws ClassCastException unless the activity is a FragmentActivity, which is
        // needed for getSupportFragmentManager in start.
        this.activity = (FragmentActivity) activity;
    }

    public void setScanPresenter(QrScanPresenter scanPresenter) {
        this.scanPresenter = scanPresenter;
    }

    public void start() {
        captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(scanPresenter.getScanListener());
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.capture_preview, captureFragment).commit();
    }

    /**
     * Restarts decoding in the existing fragment instead of replacing it.
     */
    public void reset() {
        if (captureFragment != null) {
            captureFragment.restartScan();
        }
    }
}
