/*
 * Builds a configurable prompt dialog from one inflated layout that holds two alternative button
 * rows: a default row with cancel and sure buttons, and a radius row with left and right buttons.
 * The constructor inflates the layout and hides almost every view, then setType picks which row is
 * visible. Each button method afterwards reads the stored style to decide which row's button it
 * changes, so setType has to come before them. Setters return the dialog for chaining, and the
 * static showSimpleDialog helpers build, fill and show one in a single call.
 */
package com.cysalix.lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalix.lib.R;
import com.cysalix.lib.utils.ResourceUtils;

/**
 * 类说明：基础提示对话框
 */
public class PromptDialog extends Dialog {

    private RelativeLayout mTitleLayout;
    private TextView mTitleTextView;
    private TextView mContentTextView;

    /**
     * Receives the views passed to setContentLayout.
     */
    private RelativeLayout mLayoutContent;
    /**
     * Buttons of the default row; the radius row uses mLeftBtn and mRightBtn in their place.
     */
    private TextView mSureBtn;
    private TextView mCancelBtn;

    private ImageView mDialogIcon;
    private TextView mTipTextView;

    /**
     * Radius-row counterparts: left plays the cancel role, right plays the sure role.
     */
    private TextView mLeftBtn;
    private TextView mRightBtn;

    /**
     * Visible only with the default style; setType hides it for any other style.
     */
    private View mDivider;

    private LinearLayout mDefaultButtonLayout;
    private LinearLayout mRadiusButtonLayout;

    /**
     * 默认样式
     */
    public static final int STYLE_DEFAULT = 1;
    /**
     * 圆角样式
     */
    public static final int STYLE_RADIUS = 2;

    /**
     * Selects the button row for every show, justShow and colour method, so buttons configured
     * before a style change stay on the row that becomes hidden.
     */
    private int style = STYLE_DEFAULT;

    /**
     * 子样式v1 默认
     */
    public static final int SUB_STYLE_V1 = 10;
    /**
     * 子样式v2
     */
    public static final int SUB_STYLE_V2 = 11;

    /**
     * Kept so setType can reapply it; only STYLE_DEFAULT combined with SUB_STYLE_V2 changes any
     * view.
     */
    private int subStyle = SUB_STYLE_V1;


    /**
     * 构造方法
     */
    public PromptDialog(Context context) {
        this(context, STYLE_DEFAULT);
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public PromptDialog(Context context, int style) {
        // initView runs before setType, so while it executes, style still holds its initializer
        // STYLE_DEFAULT, whatever value was passed.
        super(context, R.style.custom_dialog_theme);
        initView(context);
        // Any value other than STYLE_DEFAULT, including an unknown number, selects the radius row.
        setType(style);
    }

    private void initView(Context context) {
        // 没有标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Has to follow requestWindowFeature, because window features cannot be requested once
        // content has been set.
        this.setContentView(R.layout.dialog_prompt);
        mTitleLayout = this.findViewById(R.id.layout_text_dialog_title);
        mTitleTextView = this.findViewById(R.id.tv_text_dialog_title);
        mContentTextView = this.findViewById(R.id.tv_text_dialog_content);
        mLayoutContent = this.findViewById(R.id.layout_content);
        mSureBtn = this.findViewById(R.id.btn_sure);
        mCancelBtn = this.findViewById(R.id.btn_cancel);

        mDialogIcon = findViewById(R.id.iv_dialog_icon);

        mTipTextView = findViewById(R.id.tv_text_dialog_tip);

        mLeftBtn = findViewById(R.id.btn_left);
        mRightBtn = findViewById(R.id.btn_right);

        mDivider = findViewById(R.id.view_divider);

        mDefaultButtonLayout = findViewById(R.id.layout_default_button);
        mRadiusButtonLayout = findViewById(R.id.layout_radius_button);

        // Everything starts hidden and each setter reveals only what it fills, so an unconfigured
        // part never shows.
        mDialogIcon.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);
        mTitleTextView.setVisibility(View.GONE);

        mContentTextView.setVisibility(View.GONE);
        mSureBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);

        mTipTextView.setVisibility(View.GONE);

        mLeftBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        // The buttons of both styles only dismiss until a caller supplies a listener.
        mSureBtn.setOnClickListener(new ClickListener());
        mCancelBtn.setOnClickListener(new ClickListener());
        mLeftBtn.setOnClickListener(new ClickListener());
        mRightBtn.setOnClickListener(new ClickListener());

        // 默认显示取消按钮
        showCancelBtn(R.string.cancel, new android.view.View.OnClickListener() {

            // Because style is still STYLE_DEFAULT here, this always targets mCancelBtn and swaps
            // its dismiss listener for another plain dismiss; in the radius style the left button
            // stays hidden until showCancelBtn or justShowCancleBtn is called.
            @Override
            public void onClick(View v) {
                PromptDialog.this.dismiss();
            }
        });
    }

    /**
     * 显示提示信息
     *
     * @param str
     */
    public PromptDialog setContent(String str) {
        // Null or empty text changes nothing, so text from an earlier call stays, and a fresh
        // dialog keeps the content hidden.
        if (str != null && !"".equals(str)) {
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(str);
        }
        return this;
    }

    /**
     * 显示提示信息
     *
     * @param spanned
     */
    public PromptDialog setContent(Spanned spanned) {
        // A null or empty Spanned leaves the content hidden and keeps any earlier text.
        if (spanned != null && !"".equals(spanned.toString())) {
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(spanned);
        }
        return this;
    }

    /**
     * 显示提示信息
     *
     * @param resId
     */
    public PromptDialog setContent(int resId) {
        // Unlike the String overload, this has no emptiness check: the content always becomes
        // visible with the resource text.
        mContentTextView.setVisibility(View.VISIBLE);
        mContentTextView.setText(resId);
        return this;
    }

    public void setContentLayout(View view){
        // Each call adds another child, and a view that already has a parent makes addView throw;
        // the sure button's text colour also changes here, and nothing is returned for chaining.
        mLayoutContent.addView(view);
        mSureBtn.setTextColor(ResourceUtils.getColor(getContext(), R.color.dialog_cancel_text_normal));
    }

    /**
     * 显示取消按钮
     *
     * @param str
     * @param listener
     */
    public PromptDialog showCancelBtn(String str, View.OnClickListener listener) {
        // Empty text keeps the current label, and a null listener keeps the current one, which at
        // first is a plain dismiss. A given listener replaces the dismiss outright, so the dialog
        // stays open unless that listener closes it, unlike justShowCancleBtn.
        if (style == STYLE_DEFAULT) {
            if (!TextUtils.isEmpty(str)) {
                mCancelBtn.setText(str);
            }

            if (listener != null) {
                mCancelBtn.setOnClickListener(listener);
            }
            mCancelBtn.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(str)) {
                mLeftBtn.setText(str);
            }

            if (listener != null) {
                mLeftBtn.setOnClickListener(listener);
            }
            mLeftBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 显示取消按钮
     *
     * @param resId
     * @param listener
     */
    public PromptDialog showCancelBtn(int resId, View.OnClickListener listener) {
        // getString throws Resources.NotFoundException for an unknown id.
        showCancelBtn(getContext().getResources().getString(resId), listener);
        return this;
    }

    /**
     * 设置显示标题
     *
     * @param str
     */
    public PromptDialog showTitle(String str) {
        // A null or empty title leaves the title row as it was.
        if (str != null && !"".equals(str)) {
            mTitleTextView.setText(str);
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public PromptDialog showTitle(int resId) {
        // No emptiness check here, so the title row always becomes visible.
        mTitleTextView.setText(resId);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleLayout.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置显示标题，标题文字居中
     * @param str
     */
    public PromptDialog showCenterTitle(String str) {
        if (str != null && !"".equals(str)) {
            // The centred gravity stays on the title view; a later showTitle call does not reset
            // it.
            mTitleTextView.setGravity(Gravity.CENTER);
            mTitleTextView.setText(str);
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public PromptDialog showCenterTitle(int resId) {
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setText(resId);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public PromptDialog showSureBtn(String str, View.OnClickListener listener) {
        // Mirrors showCancelBtn for the sure role: mSureBtn in the default style and mRightBtn
        // otherwise, with the same keep-on-empty rules and a listener that replaces the dismiss
        // rather than wrapping it.
        if (style == STYLE_DEFAULT) {
            if (!TextUtils.isEmpty(str)) {
                mSureBtn.setText(str);
            }

            if (listener != null) {
                mSureBtn.setOnClickListener(listener);
            }
            mSureBtn.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(str)) {
                mRightBtn.setText(str);
            }

            if (listener != null) {
                mRightBtn.setOnClickListener(listener);
            }
            mRightBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public PromptDialog showSureBtn(int resId, View.OnClickListener listener) {
        showSureBtn(getContext().getResources().getString(resId), listener);
        return this;
    }

    /**
     * Plain dismiss, installed as the first action of all four buttons.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            PromptDialog.this.dismiss();
        }

    }

    /**
     * 设置提示信息文本颜色
     *
     * @param resId
     */
    public PromptDialog setContentTextColorRes(int resId) {
        // resId must be a colour resource.
        mContentTextView.setTextColor(getContext().getResources().getColor(resId));
        return this;
    }

    /**
     * 设置控件提示信息文本颜色
     *
     * @param color
     */
    public PromptDialog setContentTextColor(int color) {
        // Takes a packed ARGB colour value, not a resource id.
        mContentTextView.setTextColor(color);
        return this;
    }

    /**
     * 设置提示信息文本颜色和字号
     *
     * @param resId
     * @param newTextSize 新的字号大小
     */
    public PromptDialog setContentTextColorRes(int resId, float newTextSize) {
        mContentTextView.setTextColor(getContext().getResources().getColor(resId));
        mContentTextView.setTextSize(newTextSize);
        return this;
    }

    public static void showSimpleDialog(Context context, String content) {
        // No button call here, so the visible button is the cancel button set up in initView, with
        // the cancel label and a dismiss action; null or empty content leaves the dialog without
        // text.
        PromptDialog promptDialog = new PromptDialog(context);
        promptDialog.setContent(content);
        promptDialog.show();
    }

    public static void showSimpleDialog(Context context, int contentId) {
        PromptDialog promptDialog = new PromptDialog(context);
        promptDialog.setContent(contentId);
        // With a null listener, the default cancel button keeps its dismiss action but now reads
        // confirm and fills the row alone.
        promptDialog.justShowCancleBtn(R.string.confirm, null);
        promptDialog.show();
    }

    public static void showSimpleDialog(Context context, String content, String title) {
        PromptDialog promptDialog = new PromptDialog(context);
        promptDialog.setContent(content);
        promptDialog.justShowCancleBtn(R.string.confirm, null);
        // A null or empty title leaves the title hidden.
        promptDialog.showCenterTitle(title);
        promptDialog.show();
    }

    public static void showSimpleDialog(Context context, int contentId, int titleId, View.OnClickListener clickListener) {
        PromptDialog promptDialog = new PromptDialog(context);
        promptDialog.setContent(contentId);
        // The listener runs after the dialog is dismissed; a null listener falls back to the plain
        // dismiss.
        promptDialog.justShowCancleBtn(R.string.confirm, clickListener);
        promptDialog.showCenterTitle(titleId);
        promptDialog.show();
    }

    public PromptDialog justShowCancleBtn(int resId, View.OnClickListener listener) {
        justShowCancleBtn(getContext().getResources().getString(resId), listener);
        return this;
    }

    public PromptDialog justShowCancleBtn(String text, View.OnClickListener listener) {
        // Turns the dialog into a one-button dialog in whichever row the current style shows.
        if (style == STYLE_DEFAULT) {
            justShowDefaultCancelBtn(text, listener);
        } else {
            justShowRadiusCancelBtn(text, listener);
        }
        return this;
    }

    private void justShowDefaultCancelBtn(String str, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(str)) {
            mCancelBtn.setText(str);
        }

        if (listener != null) {
            // Dismiss runs before the caller's listener, so the caller never has to close the
            // dialog itself.
            mCancelBtn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PromptDialog.this.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
        mCancelBtn.setVisibility(View.VISIBLE);
        // The one-button background, together with hiding the sure button and the middle line,
        // leaves the cancel button alone in the row; the middle line is looked up by id on each
        // call instead of being kept in a field.
        mCancelBtn.setBackgroundResource(R.drawable.selector_dialog_one_btn);
        mSureBtn.setVisibility(View.GONE);
        findViewById(R.id.middle_line).setVisibility(View.GONE);
    }

    private void justShowRadiusCancelBtn(String text, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mLeftBtn.setText(text);
        }

        if (listener != null) {
            // With a null listener, the left button keeps whatever listener it already had, at
            // first the dismiss set in initView.
            mLeftBtn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PromptDialog.this.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }

        mLeftBtn.setVisibility(View.VISIBLE);
        // Only the right button is hidden in this style; the middle line is not touched.
        mLeftBtn.setBackgroundResource(R.drawable.selector_dialog_one_btn);
        mRightBtn.setVisibility(View.GONE);
    }

    /**
     * 左边按钮颜色
     *
     * @param colorInt
     * @param backgroundResId
     */
    public PromptDialog setCancelBtnColor(int colorInt, int backgroundResId) {
        // colorInt is a colour value and backgroundResId is a drawable resource; the target button
        // follows the current style, as in the show methods.
        if (style == STYLE_DEFAULT) {
            mCancelBtn.setTextColor(colorInt);
            mCancelBtn.setBackgroundResource(backgroundResId);
        } else {
            mLeftBtn.setTextColor(colorInt);
            mLeftBtn.setBackgroundResource(backgroundResId);
        }
        return this;
    }

    /**
     * 右边按钮颜色
     *
     * @param colorInt
     * @param backgroundResId
     */
    public PromptDialog setSureBtnColor(int colorInt, int backgroundResId) {
        if (style == STYLE_DEFAULT) {
            mSureBtn.setTextColor(colorInt);
            mSureBtn.setBackgroundResource(backgroundResId);
        } else {
            mRightBtn.setTextColor(colorInt);
            mRightBtn.setBackgroundResource(backgroundResId);
        }
        return this;
    }

    /**
     * 左边按钮的文字颜色.
     */
    public PromptDialog setCancelBtnColor(int colorInt) {
        // Changes the text colour only and leaves any background set earlier.
        if (style == STYLE_DEFAULT) {
            mCancelBtn.setTextColor(colorInt);
        } else {
            mLeftBtn.setTextColor(colorInt);
        }
        return this;
    }

    /**
     * 右边按钮的文字颜色
     */
    public PromptDialog setSureBtnColor(int colorInt) {
        if (style == STYLE_DEFAULT) {
            mSureBtn.setTextColor(colorInt);
        } else {
            mRightBtn.setTextColor(colorInt);
        }
        return this;
    }



    /**
     * Hides the divider and the unused button row. Reapplying the stored subStyle means a V2 look
     * requested while another style was active takes effect once the style becomes STYLE_DEFAULT.
     */
    public PromptDialog setType(int style) {
        this.style = style;
        if (style == STYLE_DEFAULT) {
            mDivider.setVisibility(View.VISIBLE);
            mDefaultButtonLayout.setVisibility(View.VISIBLE);
            mRadiusButtonLayout.setVisibility(View.GONE);
        } else {
            mDivider.setVisibility(View.GONE);
            mDefaultButtonLayout.setVisibility(View.GONE);
            mRadiusButtonLayout.setVisibility(View.VISIBLE);
        }
        setSubType(this.subStyle);
        return this;
    }

    public PromptDialog setSubType(int subStyle) {
        this.subStyle = subStyle;
        // Any other combination stores the value and changes no view.
        if (style == STYLE_DEFAULT && subStyle == SUB_STYLE_V2) {
            mContentTextView.setTextColor(Color.parseColor("#353535"));
            // Here the size unit is dip, unlike setContentTextColorRes, which uses sp.
            mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            mCancelBtn.setTextColor(Color.parseColor("#333333"));
            mCancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            mSureBtn.setTextColor(Color.parseColor("#333333"));
            mSureBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            // Only the sure button turns bold; the cancel button keeps its typeface.
            mSureBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return this;
    }

    public PromptDialog setIcon(int resId) {
        // Once shown, nothing in this class hides the icon again.
        mDialogIcon.setImageResource(resId);
        mDialogIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public PromptDialog setTip(int resId) {
        mTipTextView.setText(resId);
        mTipTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public PromptDialog setTip(String str) {
        // Unlike setContent, null or empty text still makes the tip visible, just with no text.
        mTipTextView.setText(str);
        mTipTextView.setVisibility(View.VISIBLE);
        return this;
    }
}
