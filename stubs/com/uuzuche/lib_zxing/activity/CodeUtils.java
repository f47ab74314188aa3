package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

/**
 * Stand-in for the QR scan library's CodeUtils (com.uuzuche.lib_zxing, not served): only the callback through which
 * its capture view ({@link CaptureFragment}) reports a decoded frame or a frame with no code.
 */
public class CodeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
