/*
 * Shows a locked-account notice as an Activity laid out like a dialog. The text comes from the MSG
 * intent extra. The confirm button opens the phone dialer with the service number and then closes
 * the screen. Any other click registered here closes it with the shared enter and exit animation.
 */
package com.cysalix.lib.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cysalix.lib.R;
import com.cysalix.lib.activity.BaseLibActivity;
import com.cysalix.lib.utils.ResourceUtils;

public class AccountLockedDialog extends BaseLibActivity implements View.OnClickListener
{

    public static final String MSG = "msg";

    private TextView mContentTextView;

    private TextView mSureBtn;

    private TextView mCancelBtn;

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_account_locked;
    }

    @Override
    protected void initView()
    {
        setDeFaultBg(R.color.transparent);
        // A missing MSG extra yields null, which leaves the content text empty.
        String msg = getIntent().getStringExtra(MSG);
        mContentTextView = $(R.id.tv_text_dialog_content);
        mContentTextView.setText(msg);
        mSureBtn = $(R.id.btn_sure);
        mCancelBtn = $(R.id.btn_cancel);
        mCancelBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.btn_sure)
        {
            callPhone();
            finish();
        }
        else
        {
            // Only the cancel path applies the transition animation; the confirm path finishes
            // without it.
            finish();
            overridePendingTransition(R.anim.babyroom_in, R.anim.babyroom_out);
        }
    }

    @Override
    protected boolean reduceLayout()
    {
        return true;
    }

    @Override
    protected boolean needSwipe()
    {
        return false;
    }

    /**
     * ACTION_DIAL only fills in the dialer and places no call. The service_num string resource is
     * parsed as-is as the data URI.
     */
    public void callPhone()
    {
        String tel = ResourceUtils.getString(this, R.string.service_num);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse(tel);
        intent.setData(data);
        startActivity(intent);
    }
}
