/*
 * Wraps a themed loading dialog with an optional message; callers set the text through the chained
 * setLoadingText, then use showDialog and dismissDialog, which skip showing twice, showing over a
 * finishing activity, or dismissing when not shown.
 */
package com.cysalix.lib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cysalix.lib.R;

/**
 * 带加载动画和文字的进度框，返回键可取消
 */
public class CustomAnimationProgressDialog extends Dialog {

    private final TextView mLoadingText;

    /**
     * Kept only to check, before showing, whether the owning activity is finishing.
     */
    private final Context mContext;

    public CustomAnimationProgressDialog(Context context) {
        super(context, R.style.custom_dialog_theme);
        mContext = context;
        setContentView(R.layout.dialog_animation_progress);
        mLoadingText = findViewById(R.id.tv_loading_text);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public CustomAnimationProgressDialog setLoadingText(String text) {
        mLoadingText.setText(text);
        // An empty or null text hides the label so the dialog shows only the animation.
        mLoadingText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public void showDialog() {
        // 页面已在关闭时不再显示
        if (isShowing() || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
