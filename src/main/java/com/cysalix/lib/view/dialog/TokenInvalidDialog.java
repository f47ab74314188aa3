/*
 * Shows a token-expiry notice as a transparent, dialog-like activity and fills its message from
 * the Intent's msg extra when present. Either button finishes the activity, clears user info
 * through the application's upper resource manager and applies a custom exit animation. Only the
 * sure button then goes to login.
 */
package com.cysalix.lib.view.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.activity.BaseLibActivity;

/**
 * 类说明：token失效
 */
public class TokenInvalidDialog extends BaseLibActivity implements View.OnClickListener {

    /**
     * 取消按钮
     */
    private TextView mTvCancel;

    /**
     * 确定按钮
     */
    private TextView mSureBtn;

    private TextView mContentTv;

    /**
     * Intent extra key for the message text.
     */
    public static final String MSG = "msg";

    @Override
    protected void initView() {
        // Touches outside the window do not finish the activity, so only the two buttons close it.
        setFinishOnTouchOutside(false);
        setDeFaultBg(R.color.transparent);
        mTvCancel = $(R.id.btn_cancel);
        mSureBtn = $(R.id.btn_sure);
        mContentTv = $(R.id.tv_dialog_content);
        mSureBtn.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        Intent intent = getIntent();
        // A missing or empty extra keeps the layout's own text.
        if (intent.hasExtra(MSG)) {
            String msg = intent.getStringExtra(MSG);
            if (!TextUtils.isEmpty(msg)) {
                mContentTv.setText(msg);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_token_invalid;
    }

    @Override
    protected boolean reduceLayout() {
        return true;
    }

    @Override
    protected boolean needSwipe() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            // finish comes first so that overridePendingTransition in clearUserInfoAndAnim applies
            // to this exit.
            TokenInvalidDialog.this.finish();
            clearUserInfoAndAnim();
            BaseLibApplication.getInstance().getUpperResourceManager().goToLogin();
        } else if (v.getId() == R.id.btn_cancel) {
            TokenInvalidDialog.this.finish();
            clearUserInfoAndAnim();
        }
    }

    private void clearUserInfoAndAnim() {
        BaseLibApplication.getInstance().getUpperResourceManager().clearUserInfo();
        overridePendingTransition(R.anim.babyroom_in, R.anim.babyroom_out);
    }
}
