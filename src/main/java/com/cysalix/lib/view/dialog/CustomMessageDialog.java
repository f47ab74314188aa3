/*
 * Builds a titleless dialog with a content line, a clickable bottom line and a tip line. The tip
 * stays hidden until setTipString is called. By default, clicking the bottom line dismisses the
 * dialog. The setters store the text and show it at once, so they can be called before or after
 * the dialog is shown.
 */
package com.cysalix.lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cysalix.lib.R;

public class CustomMessageDialog extends Dialog
{
    public static final String TAG = "CustomMessageDialog";


    private TextView mContentTv;

    private TextView mBottomTv;

	private TextView mTipTv ;

    private String mContentMessage;


    private String mBottomMessage;
    
    public CustomMessageDialog(Context context)
    {
        super(context, R.style.custom_dialog_theme);
        initView(context);
    }

    private void initData()
    {
        mContentTv.setText(mContentMessage);
        mBottomTv.setText(mBottomMessage);
    }

    private void initView(Context context)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        mContentTv = findViewById(R.id.tv_content);
        mBottomTv = findViewById(R.id.tv_bottom);
		mTipTv = findViewById(R.id.tv_tip);
		mTipTv.setVisibility(View.GONE);
        // This default listener stays only until setOnClickListener replaces it.
        mBottomTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    public void setBottomMessage(String bottomMessage)
    {
        mBottomMessage = bottomMessage;
        mBottomTv.setText(bottomMessage);
    }

    public void setContentMessage(String contentMessage)
    {
        mContentMessage = contentMessage;
        mContentTv.setText(contentMessage);
    }

    /**
     * Replaces the default dismissing listener, so the given listener must dismiss the dialog
     * itself if that is wanted.
     */
    public void setOnClickListener(View.OnClickListener bottomListener)
    {
        mBottomTv.setOnClickListener(bottomListener);
    }

	/**
	 * Makes the tip line visible on every call; there is no call that hides it again.
	 */
	public void setTipString(String tipStr)
	{
		mTipTv.setVisibility(View.VISIBLE);
		mTipTv.setText(tipStr);
	}

}
