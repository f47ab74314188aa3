/*
 * Shows a titleless dialog with a title, a progress bar and a percentage label, and starts at 0. A
 * touch outside does not cancel it. The cancel button stays hidden until showCancelButton supplies
 * its listener, so cancelling is the caller's job.
 */
package com.cysalix.lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysalix.lib.R;

public class CustomProgressDialog extends Dialog
{
    private TextView mTitleTv;

    private ProgressBar mProgressBar;

    private TextView mProgressTv;

    private Button mCancelBtn;

    public CustomProgressDialog(Context context)
    {
        super(context, R.style.custom_dialog_theme);
        init(context);
    }

    private void init(Context context)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        mTitleTv = findViewById(R.id.custom_progress_title_tv);
        mProgressBar = findViewById(R.id.custom_progress_bar);
        mProgressTv = findViewById(R.id.custom_progress_tv);
        mCancelBtn = findViewById(R.id.custom_progress_btn);
        mCancelBtn.setVisibility(View.GONE);
        mProgressBar.setProgress(0);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Both setTitle overloads write to the layout's own title view rather than the window title,
     * which is turned off.
     */
    @Override
    public void setTitle(int titleId)
    {
        mTitleTv.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        mTitleTv.setText(title);
    }

    /**
     * Sets the bar and the label from the same number: 42 gives the bar 42 and the label "42%".
     * Values are passed through unchecked.
     */
    public void setProgress(int progress)
    {
        mProgressBar.setProgress(progress);
        mProgressTv.setText(progress + "%");
    }

    /**
     * The button does not close the dialog on its own; the given listener has to do it.
     */
    public void showCancelButton(View.OnClickListener listener)
    {
        mCancelBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setOnClickListener(listener);
    }

}
