/*
 * Shows a forced sign-out message as an Activity laid out like a dialog, with a title and message
 * from intent extras. The title row is hidden when its extra is empty. A touch outside does not
 * close it. The user info held by the application's upper resource manager is cleared in
 * onDestroy, so it is cleared whenever this screen is destroyed, whether by the button or by other
 * means.
 */
package com.cysalix.lib.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.activity.BaseLibActivity;

public class ForceLoginOutDialog extends BaseLibActivity implements View.OnClickListener
{
    public static final String TITLE = "title";

    public static final String MSG = "msg";

    private TextView mTvContent;

    private TextView mSureBtn;

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_force_login_out;
    }

    @Override
    protected void initView()
    {
        setFinishOnTouchOutside(false);
        setDeFaultBg(R.color.transparent);
        String msg = getIntent().getStringExtra(MSG);
        String title = getIntent().getStringExtra(TITLE);
        TextView tvTitle = $(R.id.tv_dialog_title);
        // A null or empty title hides the row entirely, so no blank gap is left above the message.
        if (TextUtils.isEmpty(title)){
            tvTitle.setText("");
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        mTvContent = $(R.id.tv_dialog_content);
        mTvContent.setText(msg);
        mSureBtn = $(R.id.btn_sure);
        mSureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_sure)
        {
            // Clears the user info here as well as in onDestroy, so this path clears it twice.
            finish();
            BaseLibApplication.getInstance().getUpperResourceManager()
                .clearUserInfo();
            overridePendingTransition(R.anim.babyroom_in, R.anim.babyroom_out);
        }
    }

    @Override
    protected boolean reduceLayout()
    {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the user info on every destroy, even when the screen ends without the button
        // being pressed.
        BaseLibApplication.getInstance().getUpperResourceManager()
                .clearUserInfo();
        overridePendingTransition(R.anim.babyroom_in, R.anim.babyroom_out);
    }


    @Override
    protected boolean needSwipe()
    {
        return false;
    }
}
