/*
 * A pull-to-refresh header whose inner container grows with the user's drag, swaps one of ten
 * numbered arrow frames by pull distance, and moves through normal, release-to-refresh, refreshing
 * and done states. onMove resizes the container and picks the state by comparing its height with
 * mMeasuredHeight. releaseAction decides whether a refresh starts and animates back to either
 * mMeasuredHeight or minHeaderHeight. refreshComplete then uses the shared Handler to show the
 * done state, scroll back and return to normal, while smoothScrollTo's ValueAnimator writes each
 * height through the container's layout params.
 */
package com.cysalix.lib.common.recyclerview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.lib.common.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.cysalix.lib.utils.ResourceUtils;
import com.cysalix.lib.utils.UITools;
import com.cysalix.mixc.RefreshHeaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

public class ArrowRefreshHeader extends LinearLayout implements BaseRefreshHeader {

    static {
        // Runs once when the class loads, preloading frames down_0 to down_9, the same images
        // onMove later requests by index.
        for (int i = 0; i < 10; i++) {
            ImageLoader.newInstance( BaseLibApplication.getInstance() ).preLoadImage(
                    BaseLibApplication.getInstance().getString(
                    R.string.local_image_url, ResourceUtils.getResource( BaseLibApplication.getInstance(), "down_" + i ) ) );
        }
    }

    /**
     * 格式化日期
     */
    public static String friendlyTime( Date date ){
        //获取时间
        long ct = date.getTime() ;
        //获取当前时间
        long cct = System.currentTimeMillis();
        // Elapsed whole seconds; a date in the future gives zero or less, so "刚刚". Example: 7500 s
        // ago gives 7500 / 3600 = 2, so "2小时前". Months count as 30 days and years as 360 days.
        int i = (int) ( (cct - ct) / 1000 )  ;
        if( i <= 0 ) return "刚刚" ;
        if( i > 0 && i < 60 ) return i + "秒前" ;
        if( i >= 60 && i < 3600 ) return Math.max(i / 60, 1) + "分钟前" ;
        if( i >= 3600 && i < 86400 ) return i / 3600 + "小时前" ;
        if( i >= 86400 && i < 2592000 ) return i / 86400 + "天前" ;
        if( i >= 2592000 && i < 31104000 ) return i / 2592000 + "月前" ;
        return i / 31104000 + "年前" ;
    }

    protected LinearLayout mContainer;
    protected SimpleViewSwitcher mProgressBar;
    protected SimpleDraweeView mArrowImageView;
    /**
     * setState ignores a request equal to this value, so each transition's view changes run once.
     */
    protected int mState = STATE_NORMAL;
    protected TextView mStatusTextView;

    /**
     * The trigger height: a release above it starts a refresh, and a refreshing header rests at
     * it. It also scales animation durations in smoothScrollTo.
     */
    public int mMeasuredHeight;
    private static final int ROTATE_ANIM_DURATION = 180;


    private static final int DEFAULT_REFRESH_HEIGHT = 80;
    private ValueAnimator mAnimator;

    private boolean enable = true;

    /**
     * Bound to the thread that builds the view; the delayed reset steps run there.
     */
    private Handler handler = new Handler();

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    protected int getContentRes() {
        return R.layout.view_recycler_header;
    }

    protected void initView() {
        // 初始情况，设置下拉刷新view高度为最小头部高度
        mContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(getContentRes(), null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // The container is inflated without a parent, so these params, starting at
        // minHeaderHeight, are the ones getVisibleHeight and setVisibleHeight cast and edit.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, minHeaderHeight() ));
        // Bottom gravity keeps the container against the header's lower edge as its height
        // changes.
        setGravity(Gravity.BOTTOM);
        mArrowImageView = findViewById(R.id.listview_header_arrow);
        mStatusTextView = findViewById(R.id.refresh_status_textview);
        mProgressBar = findViewById(R.id.listview_header_progressbar);
        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(this.getContext());
        progressView.setIndicatorColor(0xffB5B5B5);
        // Same default indicator setup as the final branch of setProgressStyle.
        progressView.setIndicatorId(22);
        mProgressBar.setView(progressView);
        mMeasuredHeight = getRefreshHeight();
    }

    protected int getRefreshHeight(){
        return UITools.dip2px(getContext(), DEFAULT_REFRESH_HEIGHT);
    }


    public void setProgressStyle(int style) {
        // -1 selects the platform ProgressBar and 28 a RefreshLoadingView; any other value becomes
        // an AVLoadingIndicatorView indicator id.
        if (style == -1) {
            mProgressBar.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyle));
        } else if(style == 28){
            mProgressBar.setView(new RefreshLoadingView(getContext()));
        }else {
            AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(this.getContext());
            progressView.setIndicatorColor(0xffB5B5B5);
            progressView.setIndicatorId(style);
            mProgressBar.setView(progressView);
        }
    }

    public void setArrowImageView(int resid) {
        // Takes a drawable resource id and formats it into a local image URL for the image loader.
        ImageLoader.newInstance( getContext() )
                .setImage( mArrowImageView, getContext().getString( R.string.local_image_url, resid ) );
    }

    // control head's visibility
    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        return lp.height;
    }

    public void setVisibleHeight(int height) {
        // Clamps to minHeaderHeight so neither a negative drag delta nor an animation frame can
        // shrink the header below it.
        if (height <minHeaderHeight()){
            height = minHeaderHeight();
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }



    /**
     * Timeline: the done state shows now, reset starts 200 ms later, and the state returns to
     * normal 500 ms after that.
     */
    public void refreshComplete() {
        setState(STATE_DONE);
        if(null != handler) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reset();
                }
            }, 200);
        }
    }



    /**
     * 刷新结束后回到初始位置
     */
    public void reset() {
        smoothScrollTo(minHeaderHeight());
        if(null != handler) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setState(STATE_NORMAL);
                }
            }, 500);
        }
    }

    protected void smoothScrollTo(int destHeight) {
        // 根据滚动距离计算相应的动画时间
        if (destHeight == getVisibleHeight()) {
            return;
        }
        // Created once and reused; cancel comes first so a running animation stops writing old
        // values before the new range is set.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(updateListener);
        }
        mAnimator.cancel();
        mAnimator.setIntValues(getVisibleHeight(), destHeight);
        // Duration scales with distance: with mMeasuredHeight 240 px, going from 360 to 240 gives
        // ratio 0.5, so 125 ms. A target above the current height gives a negative duration, and
        // no animation starts.
        float ratio = (float) (getVisibleHeight() - destHeight) / mMeasuredHeight;
        int duration = (int) (250 * ratio);
        if (duration >= 0) {
            mAnimator.setDuration(duration).start();
        }
    }

    /**
     * Each frame goes through setVisibleHeight, so the minimum-height clamp also applies while
     * animating.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            setVisibleHeight(value);
        }
    };


    /**
     * Unlike setVisibleHeight, this writes the height without the minHeaderHeight clamp.
     */
    public void setContainerHeight(int height){
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public void setTextColor(int resid) {
        // Expects a color resource id, not a color value.
        mStatusTextView.setTextColor(getResources().getColor(resid));
    }

    public void setState(int state) {
        if (state == mState) {
            return;
        }
        // The arrow is visible only in normal and release states; the progress view is visible
        // only while refreshing.
        if (state == STATE_REFRESHING) {
            mArrowImageView.setVisibility( INVISIBLE );
            setAVLoadingIndicatorViewStatus(VISIBLE);
            mProgressBar.setVisibility( VISIBLE );
        } else if (state == STATE_DONE) {
            mArrowImageView.setVisibility( INVISIBLE );
            mProgressBar.setVisibility( INVISIBLE );
            setAVLoadingIndicatorViewStatus(INVISIBLE);
        } else {
            mArrowImageView.setVisibility( VISIBLE );
            mProgressBar.setVisibility( INVISIBLE );
            setAVLoadingIndicatorViewStatus(INVISIBLE);
        }
        switch (state) {
            case STATE_NORMAL:
                mStatusTextView.setText(R.string.listview_header_hint_normal);
                break;
            case STATE_RELEASE_TO_REFRESH:
                if (mState != STATE_RELEASE_TO_REFRESH) {
                    mStatusTextView.setText(R.string.listview_header_hint_release);
                }
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText(R.string.refreshing);
                break;
            case STATE_DONE:
                mStatusTextView.setText(R.string.refresh_done);
                setAVLoadingIndicatorViewStatus(INVISIBLE);
                break;
            default:
        }
        mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * 设置 loading 指示器的显示隐藏
     */
    protected void setAVLoadingIndicatorViewStatus( int stats ){
        // Only an AVLoadingIndicatorView in the first child is touched; other progress views
        // follow mProgressBar's own visibility.
        if (mProgressBar.getChildCount() > 0 && mProgressBar.getChildAt(0) instanceof AVLoadingIndicatorView) {
            ((AVLoadingIndicatorView) mProgressBar.getChildAt(0)).setVisibility( stats );
        }
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Only stores the flag that isEnable and getPullDownEnable return.
     */
    public void setPullDownEnable(boolean enable){
        this.enable = enable;
    }

    public boolean getPullDownEnable() {
        return enable;
    }

    /**
     * 根据下拉距离切换不同的箭头图片，实现下拉时的视觉效果，并更新头部高度与状态
     */
    @Override
    public void onMove(float deltaY, float pullDistance) {
        int visibleHeight = getVisibleHeight();
        // Resizes only when the header is already open past its minimum or the finger moves down;
        // an upward drag on a closed header does nothing here.
        if (visibleHeight > minHeaderHeight() || deltaY > 0) {//拉动头部或者头部部分可见时拉动列表
            // Frame index is pullDistance / 20, capped at 9: 130 gives 6, so down_6. Values from
            // -19 truncate to 0, and anything lower leaves the frame unchanged.
            int temp = (int) ( pullDistance / 20 );
            if (temp >= 9) {
                temp = 9;
            }
            if( temp >=0 ){
                setArrowImageView(ResourceUtils.getResource( getContext(), "down_" + temp ));
            }
            setVisibleHeight((int) deltaY + visibleHeight);
            // Only normal and release states react to height; refreshing and done keep their state
            // while dragged.
            if (mState <= STATE_RELEASE_TO_REFRESH) {//未处于刷新状态，更新状态
                if (getVisibleHeight() > mMeasuredHeight) {
                    setState(STATE_RELEASE_TO_REFRESH);
                } else {
                    setState(STATE_NORMAL);
                }
            }
        }
    }

    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        int height = getVisibleHeight();
        // A header at or below its minimum height returns false without starting any animation.
        if (height <= minHeaderHeight() ) {//不可见则，不触发
            return isOnRefresh;
        }
        // Only a header pulled past mMeasuredHeight and not already refreshing or done starts a
        // refresh and reports true.
        if (height != 0 && height > mMeasuredHeight && mState < STATE_REFRESHING) {//执行刷新，STATE_REFRESHING 状态做拦截
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        int destHeight = minHeaderHeight();// 不处于刷新状态，自动回滚缩起
        // A header that is still refreshing, whether it just started or was pulled again, settles
        // at mMeasuredHeight instead of collapsing.
        if (mState == STATE_REFRESHING) {
            destHeight = mMeasuredHeight;
        }
        smoothScrollTo(destHeight);
        return isOnRefresh;
    }

    @Override
    public float dragRate() {
        // Delegates to RefreshHeaderHelper, passing this header.
        return RefreshHeaderHelper.dragRate(this);
    }

    @Override
    public int minHeaderHeight() {
        return RefreshHeaderHelper.minHeaderHeight(this);
    }
}
