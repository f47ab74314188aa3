/*
 * Scan page reached through the '/scan' route. initView reads the request model from the intent,
 * then builds the scan presenter, the result handler and the manual-entry input in that order,
 * because the last two are wired to the presenter. It then asks for the camera permission and sets
 * up the title bar, window, tip text and bottom click. Presenter callbacks close the page with a
 * result or a coupon, reset the handler after an error, or show and hide a progress dialog.
 * Refusing the camera permission closes the page.
 */
package com.melretec.mixcmall.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cysalix.lib.restful.callback.RestfulResultCallback;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;
import com.cysalix.lib.utils.StatusBarLightModeUtil;
import androidx.core.app.ActivityCompat;
import com.cysalix.mixc.CaptureInputController;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import com.cysalix.mixc.QrScanPresenter;
import com.cysalix.mixc.ScanCallback;
import com.cysalix.mixc.ScanResult;
import com.cysalix.mixc.ScanResultHandler;
import com.melretec.merchant.commonlib.model.RequestScanModel;
import com.melretec.merchant.commonlib.page.BaseActivity;
import com.melretec.mixcmall.R;
import com.melretec.router.annotation.annotation.Router;

import java.io.Serializable;

@Router(path = "/scan")
public final class CaptureActivity extends BaseActivity {

    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult checks replies
     * against it.
     */
    private static int CAMERA_REQUEST_CODE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.capture;
    }

    QrScanPresenter scanController;
    private ScanResultHandler resultHandler;
    private CaptureInputController inputController;//录入二维码的输入键盘
    private TextView takePhotoText;
    private ConstraintLayout phoneTipLayout;
    private RequestScanModel scanModel;


    /**
     * Below API 23 the permission is granted at install, so no prompt is made. From 23 on, the
     * prompt appears only when CAMERA is not yet granted, and the answer arrives in
     * onRequestPermissionsResult.
     */
    protected void checkCameraPermission() {//检测摄像头权限
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            int cameraState = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraState != PackageManager.PERMISSION_GRANTED) {
                String[] permissionList = {Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, permissionList, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * resultHandler is created after this method runs. The callback reads it only when onScanError
     * fires. Every result path ends the page through finishWithResult or finishWithCoupon. onScanError
     * instead resets the handler and shows the error.
     */
    private void initScanController() {
        scanController = new QrScanPresenter(this);
        scanController.readIntent(getIntent());
        // scanModel is never null here, because initView falls back to a new RequestScanModel
        // before this runs.
        scanController.setScanModel(scanModel);
        scanController.setListener(new ScanCallback() {
            @Override
            public void onDataSubmitted(String data, String action) {
                scanController.finishWithResult(data, action);
            }

            @Override
            public void onCodeSubmitted(String data, String action) {
                scanController.finishWithResult(data, action);
            }

            @Override
            public void onRemoteVerified(ScanResult result) {
                scanController.finishWithResult(result.getData(), result.getAction());
            }

            @Override
            public void onSelfHandled(ScanResult result, boolean hasCoupon) {
                scanController.finishWithCoupon(result.getData());
            }

            @Override
            public void onScanError(ScanResult result) {
                resultHandler.reset();
                scanController.showError(result);
            }

            @Override
            public void showLoading(String message) {
                showProgressDialog(message);
            }

            @Override
            public void onScanComplete() {
                hideProgressDialog();
            }

            @Override
            public void onCancel() {
                // Cancelling reuses onScanComplete, so the progress dialog is hidden the same way
                // in both cases.
                onScanComplete();
            }
        });

    }

    private void initInputView() {
        final FrameLayout layout = findViewById(R.id.capture_input_root);
        inputController = new CaptureInputController(this);
        inputController.readIntent(getIntent());
        inputController.setRootView(layout);
        // Needs scanController, so initInputView must run after initScanController.
        inputController.setScanPresenter(scanController);
    }

    private void initBottomClick() {
        findViewById(R.id.layout_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inputController is created in initInputView, which initView calls before
                // initBottomClick attaches this listener.
                inputController.show();
            }
        });
    }

    private void initResultHandler() {
        resultHandler = new ScanResultHandler(this);
        // Shares the presenter built in initScanController, so this method must run after it.
        resultHandler.setScanPresenter(scanController);
        resultHandler.start();
    }

    private void initTitleBar() {
        hideTitleView();
        findViewById(R.id.title_bar_capture_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

    }

    /**
     * Type 1 hides the phone tip and shows the code-verify text. Type 2 shows the tip with the
     * phone-verify text. Type 0, and any other value, leaves the inflated layout unchanged.
     */
    public void updateVerifyTip() {
        takePhotoText = $(R.id.tv_take_photo);
        phoneTipLayout = $(R.id.member_capture_phone_tip);
        switch (scanModel.getType()) {
            case 1:
                phoneTipLayout.setVisibility(View.GONE);
                takePhotoText.setText(R.string.capture_code_verify);
                break;
            case 2:
                takePhotoText.setText(R.string.capture_phone_verify);
                phoneTipLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // A missing 'scanModel' extra falls back to a default RequestScanModel. An extra of any
        // other Serializable type makes the cast below throw.
        Serializable serializable = getIntent().getSerializableExtra("scanModel");
        if (serializable != null) {
            scanModel = (RequestScanModel) serializable;
        } else {
            scanModel = new RequestScanModel();
        }
        initScanController();
        initResultHandler();
        initInputView();
        checkCameraPermission();
        initTitleBar();
        Window window = getWindow();
        // Keeps the screen on for as long as the scan page is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarLightModeUtil.setStatusBarLightMode(window, false);
        mStatusBar.setBackgroundResource(R.color.color_474851);
        updateVerifyTip();
        initBottomClick();
    }

    @Override
    public void onBackClick() {
        onBack();
    }

    @Override
    public void onFail(int requestCode, RestfulResultCallback.ErrorType errorType, int errorCode, String msg) {
        super.onFail(requestCode, errorType, errorCode, msg);
        // The base class handles the failure first, then the server message is shown as a toast.
        showToast(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The page closes when the camera reply has no permission entry, has a first entry other
        // than CAMERA, or has a first result that is not granted. The short-circuit order means
        // permissions[0] and grantResults[0] are read only after the length check has passed.
        if (requestCode == CAMERA_REQUEST_CODE && (permissions.length <= 0 || !Manifest.permission.CAMERA.equals(permissions[0]) || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            finish();
        }
    }

    @Override
    public void onSuccess(int requestCode, BaseRestfulResultData data) {
        super.onSuccess(requestCode, data);
    }
}
