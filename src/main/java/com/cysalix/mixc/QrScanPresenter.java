/*
 * Connects a QR decoder callback and manual-entry submissions to a ScanCallback listener, either
 * directly or through remote verification. When handleSelf is true, decoded or entered text goes
 * straight to the listener. Otherwise it goes to CodeVerifyPresenter.verifyByMethod, which was
 * built with this object as its ScanView, and the outcome comes back through the ScanView
 * overrides here. handleSelf, scanModel, page and scanType are meant to be set before scanning.
 * readIntent overwrites handleSelf, while setScanModel can only turn it on, so calling readIntent
 * after setScanModel can undo what the model chose. The finish methods return the result to the
 * hosting activity and close it.
 */
package com.cysalix.mixc;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.utils.ToastUtils;
import com.melretec.merchant.commonlib.model.RequestScanModel;
import com.melretec.merchant.commonlib.utils.PublicMethod;
import com.melretec.mixcflutter.model.BaseMixcFlutterMessageModel;
import com.melretec.mixcmall.R;
import com.melretec.mixcmall.getCode.presenter.CodeVerifyPresenter;
import com.melretec.mixcmall.model.ScanCouponModel;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class QrScanPresenter implements ScanView {
    /**
     * Used only by the finish methods to set the activity result and finish.
     */
    Activity activity;
    CodeVerifyPresenter verifyPresenter;
    ScanCallback listener;
    /*
     *   use page to manage difference action's data extractive rule
     *
     * */
    private int page = 1;
    /**
     * Chooses, for locally verified data, which listener method is called: 1 gives
     * onDataSubmitted, 2 gives onCodeSubmitted, and any other value delivers nothing.
     */
    int scanType;
    /**
     * When true, scans and submissions skip verifyByMethod and go straight to the listener.
     */
    boolean handleSelf = false;
    /**
     * Stays null until setScanModel gets a non-null model, and is passed unchanged to
     * verifyByMethod.
     */
    RequestScanModel scanModel;

    public QrScanPresenter(Activity activity) {
        this.activity = activity;
        verifyPresenter = new CodeVerifyPresenter(this);
    }

    /**
     * Handed to the decoder through getScanListener.
     */
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback scanListener = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeFailed() {
            // With no listener set, a failed decode is silently dropped.
            if (listener != null) {
                listener.onScanError(new ScanResult(SCAN_DECODE_FROMPIC_FAIL, BaseLibApplication.getInstance()
                        .getString(R.string.scan_pic_fail)));
                listener.onScanComplete();
            }
        }

        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // A null bitmap is treated as not coming from a live scan and ends in the "bitmap is
            // null" error branch.
            boolean fromLiveScan = mBitmap != null;

            LogUtil.e(result + ",mBitmap=" + mBitmap + ",fromLiveScan=" + fromLiveScan);

            try {
                try {
                    // A parse failure falls to the outer catch and is reported with the generic
                    // decode-failure code.
                    Uri uri = Uri.parse(result);
                    if (fromLiveScan) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                // If the text carries a couponNo query parameter, only that value
                                // is passed on. For example, a query of couponNo=A1 yields "A1"
                                // with hasCoupon true; otherwise the full text is used with false.
                                // On Android, a non-hierarchical URI makes getQueryParameter
                                // throw, which the inner catch reports.
                                String couponId = uri.getQueryParameter("couponNo");
                                boolean hasCoupon = !TextUtils.isEmpty(couponId);
                                // With no listener, neither the listener nor remote verification
                                // is invoked, so the scan has no effect.
                                if (listener != null) {
                                    if (handleSelf) {
                                        listener.onSelfHandled(new ScanResult(hasCoupon ? couponId : result), hasCoupon);
                                    } else {
                                        // Passes true as the last argument here, while manual
                                        // submissions pass false.
                                        verifyPresenter.verifyByMethod(scanModel, hasCoupon ? couponId : result, true);
                                    }
                                }
                            } catch (Exception e) {
                                if (listener != null) {
                                    listener.onScanError(ScanResult.error(e.toString()));
                                }
                                Log.e("e", e.toString());
                            }
                        } else {
                            if (listener != null) {
                                listener.onScanError(ScanResult.error("解析的数据为空"));
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onScanError(ScanResult.error("解析的bitmap为null"));
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onScanError(new ScanResult(SCAN_DECODGE_FAIL, BaseLibApplication.getInstance()
                                .getString(R.string.qrcode_err_tip)));
                    }
                }
            } finally {
                // Runs after every outcome, including errors, so the listener receives exactly one
                // onScanComplete per analysis.
                if (listener != null) {
                    listener.onScanComplete();
                }
            }
        }
    };

    /**
     * Only these two codes are toasted by showError; any other code is ignored there.
     */
    private static final int SCAN_DECODGE_FAIL = 2;
    private static final int SCAN_DECODE_FROMPIC_FAIL = 3;


    /**
     * Handles typed-in data. It differs from submitCode only in the listener method used when
     * handling itself.
     */
    public void submitData(final String data) {
        if (handleSelf) {
            if (listener != null) {
                listener.onDataSubmitted(data, null);
            }
        } else {
            verifyPresenter.verifyByMethod(scanModel, data, false);
        }
    }


    /**
     * show fail verify
     */
    public void showError(ScanResult result) {
        switch (result.getCode()) {
            case SCAN_DECODE_FROMPIC_FAIL:
            case SCAN_DECODGE_FAIL:
                ToastUtils.toast(BaseLibApplication.getInstance(), result.getMessage());
                break;

        }
    }

    public void submitCode(final String data) {

        if (handleSelf) {
            if (listener != null) {
                listener.onCodeSubmitted(data, null);
            }
        } else {

            verifyPresenter.verifyByMethod(scanModel, data, false);
        }
    }

    /**
     * Decides the request key in putRequestParams and is echoed back by both finish methods.
     */
    public void setPage(int page) {
        this.page = page;

    }

    public void setListener(ScanCallback listener) {
        this.listener = listener;
    }

    public void setScanModel(RequestScanModel model) {
        if (model == null) {
            return;
        }
        this.scanModel = model;
        // A model without a verify URL forces self-handling; this method never sets handleSelf
        // back to false.
        boolean noVerifyUrl = TextUtils.isEmpty(model.getVerifyUrl());
        if (!handleSelf) {
            handleSelf = noVerifyUrl;
        }
        // Overwrites any earlier setScanType value.
        scanType = model.getType();
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }


    @Override
    public void loadDataFail(String msg) {
        PresenterHelper.loadDataFail(this, msg);
    }

    @Override
    public void loadDataSuccess(Object model) {
        PresenterHelper.loadDataSuccess(this, model);
    }

    @Override
    public void onParseFailed(String data, String msg, boolean verifyRemote) {
        // Always shows the message, but a listener error is raised only when remote verification
        // failed.
        ToastUtils.toast(BaseLibApplication.getInstance(), msg);
        if (verifyRemote) {
            if (listener != null) {
                listener.onScanError(ScanResult.error("服务器解析不通过"));
            }
        }


    }

    public void readIntent(Intent intent) {
        // Replaces any earlier value and defaults to false when the extra is absent.
        handleSelf = intent.getBooleanExtra("handle_qr_code_self", false);
    }

    @Override
    public void putRequestParams(HashMap params, @NonNull RequestScanModel model, String data) {
        if (params == null) {
            return;
        }
        // Pages 1 and 2 send the data as memBarCode and page 3 as mobile; any other page adds
        // nothing.
        switch (page) {
            case 1:
            case 2:
                params.put("memBarCode", data);
                break;
            case 3:
                params.put("mobile", data);
                break;

        }

    }

    /**
     * finish result
     */
    public void finishWithResult(String result, String action) {
        Intent data = new Intent();
        data.putExtra("qr_code_data", result);
        data.putExtra("qr_code_page", page);
        data.putExtra("qr_code_action", action);
        // Uses result code 10002 rather than RESULT_OK, so the caller must check for that code.
        activity.setResult(10002, data);
        activity.finish();
    }

    @Override
    public void onWait() {
        if (listener != null) {
            listener.showLoading("请稍后");

        }
    }

    public void finishWithCoupon(String result) {
        Intent data = new Intent();
        HashMap<String, Object> map = new HashMap<>();
        map.put("couponCode", result);
        map.put("qr_code_page", page);
        data.putExtra("_flutter_result_", map);
        activity.setResult(Activity.RESULT_OK, data);
        // Also answers a pending Flutter method call, if the holder has one, with code 0, the
        // coupon model and an empty message.
        MethodChannel.Result r = FlutterChannelHolder.getInstance().getResult();
        if (r != null) {
            r.success(PublicMethod.modelToMap(new BaseMixcFlutterMessageModel<>(0, new ScanCouponModel(result), "")));
        }
        activity.finish();
    }

    @Override
    public void onScanResult(String data, String action, boolean verifyRemote) {

        // Remotely verified data goes to onRemoteVerified with the action attached, and scanType
        // is not consulted.
        if (verifyRemote) {
            if (listener != null) {
                ScanResult scanResult = new ScanResult(data);
                scanResult.setAction(action);
                listener.onRemoteVerified(scanResult);

            }
            return;
        }
        // Local results are routed by scanType, which setScanModel or setScanType decide.
        switch (scanType) {
            case 1:
                if (listener != null) {
                    listener.onDataSubmitted(data, action);
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onCodeSubmitted(data, action);
                }
                break;


        }

    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback getScanListener() {
        return scanListener;
    }

    public int getPage() {
        return page;
    }

    public int getScanType() {
        return scanType;
    }
}
