/*
 * An EditText that shows a clear icon in its right compound drawable slot only while it has focus
 * and holds text, and empties the text when a touch ends over that icon. The constructors all
 * funnel into initView, which picks the icon, sizes it and registers the view as its own focus and
 * text listener. Focus changes and text changes both end in setClearIconVisible, which replaces
 * only the right slot and keeps the other three drawables.
 */
package com.melretec.merchant.commonlib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.cysalix.mixc.R;

/**
 * 1、实现了TextWatcher，可实现文本输入监听；
 * 2、实现了OnFocusChangeListener，可实现焦点监听；
 * 3、自定义焦点监听，实现焦点改变时，清空按钮的显示隐藏。
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 清空按钮的图片。可以通过getCompoundDrawables()获取drawableLeft，drawableTop，drawableRight，drawableBottom
     */
    private Drawable clearIcon;

    // 焦点状态
    private boolean focused;

    // 默认style，纯代码方式new一个EditText时会这样调用
    public ClearEditText(Context context) {
        this(context, null);
    }

    // xml定义属性时会这样调用，调用三参构造，这时editTextStyle是底层默认当前主题提供的style
    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    // 实际的构造方法
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 实现View的初始化，对默认变量进行赋值，对监听器进行绑定等。
     */
    private void initView() {
        // 获取EditText的drawableRight,有可能为空，
        clearIcon = getCompoundDrawables()[2];
        // If no drawableRight was set, the bundled clear image is used instead.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.ic_edit_clear);
        }
        if (clearIcon != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set once here to the icon's natural size.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }

        // 默认设置清空按钮不显示
        setClearIconVisible(false);

        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置文本改变的监听
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focus state is cached so onTextChanged can ignore text set while the field is
        // unfocused.
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        // For example, setText("abc") on an unfocused field leaves the icon hidden; it appears
        // only once focus returns.
        if (focused) {
            setClearIconVisible(charSequence.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Slot 2 is null while the icon is hidden, so taps on that area then do not clear the
            // text.
            if (getCompoundDrawables()[2] != null) {
                // 判断触摸点是否在水平范围内
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                        (event.getX() < (getWidth() - getPaddingRight()));
                // The hit band is the strip the drawable occupies, between the full right padding
                // and the plain padding: with width 400, total right padding 60 and padding 10, x
                // must lie in (340, 390).
                if (isInnerWidth) {
                    // Setting empty text fires onTextChanged with length 0, which hides the icon
                    // while focused.
                    setText("");
                }
            }
        }
        // The event is always passed on, so cursor placement and focus handling still run after a
        // clear.
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible 显示或隐藏。
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The other three drawables are read fresh each time, so any left, top or bottom drawables
        // are kept.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
