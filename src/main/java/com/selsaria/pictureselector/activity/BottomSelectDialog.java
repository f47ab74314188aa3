/*
 * A bottom-anchored, full-width confirmation dialog. The constructor inflates the layout, wires
 * both buttons to this class as their click listener, then pins the window to the bottom of the
 * screen. Tapping confirm dismisses the dialog and hands the text given at construction back
 * through SelectCallback; tapping cancel only dismisses it.
 */
package com.selsaria.pictureselector.activity;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.cysalix.mixc.R;

public class BottomSelectDialog extends Dialog implements View.OnClickListener{

    private TextView confirmView;
    private TextView cancelView;
    private String text;
    private SelectCallback callback;

    /**
     * Views are built and listeners set before the window attributes change. The width is set to
     * the display's full pixel width, so the dialog spans the screen edge to edge.
     */
    public BottomSelectDialog(@NonNull Context context, String text, SelectCallback callback) {
        super(context, R.style.BottomDialog);
        this.text = text;
        this.callback = callback;

        init();

        //底部显示，宽度占满屏幕
        Window dialogWindow  = getWindow();
        DisplayMetrics winMetrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = dialogWindow .getAttributes();

        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = winMetrics.widthPixels;
        dialogWindow.setAttributes(layoutParams);
    }

    private void init() {
        initViews();
        setListeners();
    }

    private void initViews() {
        Context context = getContext();
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutView = inflater.inflate(R.layout.dialog_bottom_select, null);

        // 设置视图
        setContentView(layoutView);

        confirmView = layoutView.findViewById(R.id.tv_confirm);
        cancelView = layoutView.findViewById(R.id.tv_cancel);
    }

    private void setListeners() {
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Receives, unchanged, the same text that was passed to the constructor, and only when confirm
     * is tapped.
     */
    public interface SelectCallback{
        void onResult(String text);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id. dismiss is called before
        // the callback runs, and the callback must be non-null for confirm to work.
        int btnId = v.getId();
        if(btnId == R.id.tv_confirm){
            dismiss();
            callback.onResult(text);
        }else if(btnId == R.id.tv_cancel){
            dismiss();
        }
    }
}
