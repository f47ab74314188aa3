/*
 * Runs the manual-entry panel of the scan screen and hands the typed code to QrScanPresenter. Call
 * order matters: readIntent sets the scan type, setRootView binds the panel and its clicks, and
 * setScanPresenter supplies the target, all before show() or the submit button is used, since both
 * dereference those fields. On submit, a trimmed non-empty code hides the panel and takes the
 * phone route or the plain data route according to the scan type.
 */
package com.cysalix.mixc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.melretec.merchant.commonlib.model.RequestScanModel;

import java.io.Serializable;

/**
 * 手动录入面板（capture_input_root）：show() 打开，录入的码按扫码类型交给 QrScanPresenter；
 * 手机号验证（类型 2）录入的是手机号，以 mobile 提交（page 3）
 */
public class CaptureInputController {
    private static final int TYPE_PHONE_VERIFY = 2;
    private static final int PAGE_MOBILE = 3;

    private final Activity activity;
    private FrameLayout rootView;
    private EditText inputEdit;
    private QrScanPresenter scanPresenter;
    /**
     * Stays 0 when the "scanModel" extra is missing or is not a RequestScanModel, so show() then
     * offers the text keyboard and the code hint.
     */
    private int scanType;

    public CaptureInputController(Activity activity) {
        this.activity = activity;
    }

    public void readIntent(Intent intent) {
        Serializable model = intent.getSerializableExtra("scanModel");
        if (model instanceof RequestScanModel) {
            scanType = ((RequestScanModel) model).getType();
        }
    }

    public void setRootView(FrameLayout rootView) {
        this.rootView = rootView;
        // Looked up once here; show() and submit() reuse it, so setRootView must run before
        // either.
        inputEdit = rootView.findViewById(R.id.capture_input_edit);
        // 点面板外关闭
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
        // The submit button is inside rootView; its click is handled here, so it does not reach
        // the root's close-on-click listener.
        rootView.findViewById(R.id.capture_input_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void setScanPresenter(QrScanPresenter scanPresenter) {
        this.scanPresenter = scanPresenter;
    }

    public void show() {
        // Type 2 switches both keyboard and hint to phone; any other type, e.g. 1, gets
        // TYPE_CLASS_TEXT and the code-verification hint.
        boolean phone = scanType == TYPE_PHONE_VERIFY;
        inputEdit.setInputType(phone ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
        inputEdit.setHint(phone ? R.string.capture_phone_verify : R.string.capture_code_verify);
        rootView.setVisibility(View.VISIBLE);
        // Focus goes first so the soft keyboard, requested for inputEdit itself, has a target to
        // attach to.
        inputEdit.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEdit, 0);
    }

    private void submit() {
        String code = inputEdit.getText().toString().trim();
        // Whitespace-only input such as "  " trims to empty and is ignored, leaving the panel
        // open.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        rootView.setVisibility(View.GONE);
        if (scanType == TYPE_PHONE_VERIFY) {
            // The page is changed before the code is handed over, so the submission carries page 3
            // and not whatever page the presenter held before.
            scanPresenter.setPage(PAGE_MOBILE);
            scanPresenter.submitCode(code);
        } else {
            scanPresenter.submitData(code);
        }
    }
}
