/*
 * Hosts up to three cyclic text wheels side by side in a horizontal layout and reports their
 * joined selection as one string. Subclasses supply initData, which every constructor runs through
 * initView, and create wheels with the addXWheel methods before filling them through
 * updateXWheelAdapter. Each wheel keeps its data list and its selected text. A wheel change
 * updates that wheel's text and sends the concatenation to the listener. Touch interception can
 * stop the wheels from scrolling.
 */
package com.cysalix.lib.view.pickerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 滚轮选择控件
 */
public abstract class CustomWheelView extends LinearLayout implements OnWheelChangedListener {

    /**
     * Each wheel stays null until its addXWheel method runs, which is why onChanged and
     * setVisibleItem check for null.
     */
    protected WheelView mFirstWheelView;
    protected WheelView mSencondWheelView;
    protected WheelView mThirdWheelView;

    /**
     * The last selected text of each wheel is set both by updateXWheelAdapter and by onChanged,
     * and is read when onChanged joins the selections.
     */
    private String mFirstSelectString;
    private String mSecondSelectString;
    private String mThirdSelectString;

    protected List<String> mFirstWheelData;

    protected List<String> mSencondWheelData;

    protected List<String> mThirdWheelData;

    private CustomWheelSelectListener mCustomWheelSelectListener;

    /**
     * When this is false, onInterceptTouchEvent returns true, so the wheels receive no touches.
     */
    private boolean isCanScroll = true;

    public CustomWheelView(Context context) {
        super(context);
        initView();
    }

    public CustomWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    //该方法完成的功能：第一步：添加一个滚轮，设定该滚轮的布局属性，第二步：添加监听
    private void initFirstWheelView() {

        mFirstWheelView = new WheelView(getContext());
        mFirstWheelView.setLayoutParams(getLayoutParams(mFirstWheelView));
        // Cyclic, so scrolling past the last item wraps around to the first.
        mFirstWheelView.setCyclic(true);
        // Registers this view so that scrolling the wheel calls onChanged.
        mFirstWheelView.addChangingListener(this);

        addView(mFirstWheelView);
    }


    private void initSecondWheelView() {
        mSencondWheelView = new WheelView(getContext());
        mSencondWheelView.setLayoutParams(getLayoutParams(mSencondWheelView));
        mSencondWheelView.setCyclic(true);
        mSencondWheelView.addChangingListener(this);


        addView(mSencondWheelView);
    }

    private void initThirdWheelView() {
        mThirdWheelView = new WheelView(getContext());
        mThirdWheelView.setLayoutParams(getLayoutParams(mThirdWheelView));
        mThirdWheelView.setCyclic(true);
        mThirdWheelView.addChangingListener(this);

        addView(mThirdWheelView);
    }

    private void initView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);

        // The abstract initData runs inside the superclass constructor, which is before any
        // subclass field initializers have run.
        initData();

    }


    private void updateWheelAdapter(WheelView wheelView, List<String> wheelDatas, int index) {

        // The adapter is built from an array copy of the list. The list object itself is stored
        // separately, and onChanged indexes into it, so both must hold the same items.
        wheelView.setAdapter(new ArrayWheelAdapter<String>(wheelDatas.toArray(
                    new String[wheelDatas.size()]), wheelDatas.size()));

        // The current item is set only after the adapter is installed, so the index refers to the
        // new data.
        wheelView.setCurrentItem(index);
    }

    public void addFirstWheel() {
        initFirstWheelView();
    }

    public void addSecondWheel() {
        initSecondWheelView();
    }

    public void addThirdWheel() {
        initThirdWheelView();
    }

    public LayoutParams getLayoutParams(View view) {
        int width = 200;

        // Every wheel has width 200 and weight 1, so leftover width is split equally. For example,
        // three wheels in a 900 px row leave 300 px, and each wheel gets 100 px more, for 300 px
        // each.
        LayoutParams layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        return layoutParams;
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes the list given to the matching updateXWheelAdapter, so that list must
        // already be set.
        if (mFirstWheelView != null && wheel == mFirstWheelView) {
            mFirstSelectString = mFirstWheelData.get(newValue);
        } else if (mSencondWheelView != null && wheel == mSencondWheelView) {
            mSecondSelectString = mSencondWheelData.get(newValue);
        } else if (mThirdWheelView != null && wheel == mThirdWheelView) {
            mThirdSelectString = mThirdWheelData.get(newValue);
        }


        // Empty selections are skipped. For example, "A", "B" and an empty third wheel give "AB",
        // with no separator.
        StringBuffer selectionStringBuffer = new StringBuffer();
        //不是空的时候进行字符串拼接
        if (!TextUtils.isEmpty(mFirstSelectString)) {
            selectionStringBuffer.append(mFirstSelectString);
        }
        if (!TextUtils.isEmpty(mSecondSelectString)) {
            selectionStringBuffer.append(mSecondSelectString);
        }
        if (!TextUtils.isEmpty(mThirdSelectString)) {
            selectionStringBuffer.append(mThirdSelectString);
        }

        //当监听器不为空的时候，将数据通过接口对外传出
        if (mCustomWheelSelectListener != null) {
            mCustomWheelSelectListener.onWheelSelectResult(selectionStringBuffer.toString());
        }


    }


    /**
     * 是否进行滚动
     * @param isCanScroll
     */
    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    //是否拦截事件。
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {


        // Returning true claims the whole gesture from its first down event, so the child wheels
        // see no touches.
        return !isCanScroll;
    }

    public abstract void initData();

    protected abstract void notifyDataChange();


    public void setCustomWheelSelectListener(CustomWheelSelectListener customWheelSelectListener) {
        this.mCustomWheelSelectListener = customWheelSelectListener;
        //通知数据变化

        notifyDataChange();
    }


    public void updateFirstWheelAdapter(List<String> wheelDatas, int index) {
        // A null list is ignored and the old data stays. addFirstWheel must run first, and index
        // must lie inside the list, or get and updateWheelAdapter throw.
        if (null != wheelDatas) {

            this.mFirstWheelData = wheelDatas;
            mFirstSelectString = mFirstWheelData.get(index);
            updateWheelAdapter(mFirstWheelView, wheelDatas, index);
        }
    }

    public void updateSecondWheelAdapter(List<String> wheelDatas, int index) {
        if (null != wheelDatas) {

            this.mSencondWheelData = wheelDatas;
            mSecondSelectString = mSencondWheelData.get(index);
            updateWheelAdapter(mSencondWheelView, wheelDatas, index);
        }
    }

    public void updateThirdWheelAdapter(List<String> wheelDatas, int index) {
        if (null != wheelDatas) {

            this.mThirdWheelData = wheelDatas;
            mThirdSelectString = mThirdWheelData.get(index);
            updateWheelAdapter(mThirdWheelView, wheelDatas, index);
        }
    }


    /**
     * This affects only the wheels added so far. Wheels added later keep their own default.
     */
    public void setVisibleItem(int number){
        if (mFirstWheelView != null){
            mFirstWheelView.setVisibleItems(number);
        }
        if (mSencondWheelView != null){
            mSencondWheelView.setVisibleItems(number);
        }
        if (mThirdWheelView != null){
            mThirdWheelView.setVisibleItems(number);
        }
    }




    public CustomWheelSelectListener getCustomWheelSelectListener() {
        return mCustomWheelSelectListener;
    }

    /**
     * 滚轮选择控件数据加载结果监听接口
     */
    public interface CustomWheelSelectListener {
        void onWheelSelectResult(String selectionText);
    }

}
