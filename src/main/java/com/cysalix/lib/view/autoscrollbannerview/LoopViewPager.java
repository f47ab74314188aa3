/*
 * Provides a ViewPager for banners whose page positions run far past the real page count, so
 * paging can seem endless; toRealPosition maps such a position back to an adapter index, and
 * resetItemPos jumps into that range. Setup replaces ViewPager's private scroller by reflection
 * with FixedSpeedScroller, so every scroll lasts a fixed time. It also registers an internal
 * listener that relays every page event to the one outside listener. scrollTo can be frozen with
 * setCanScroll, and onDetachedFromWindow only detaches fully when the host Activity is finishing.
 */
package com.cysalix.lib.view.autoscrollbannerview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Implement an infinity ViewPager
 */
public class LoopViewPager
    extends ViewPager
{

    /**
     * maps a looped position back to the real position
     *
     * @return (position-1)%count
     */
    public static int toRealPosition(int position, int count)
    {
        position = position - 1;
        if (position < 0)
        {
            position += count;
        }
        else
        {
            position = position % count;
        }
        return position;
    }

    ViewPager.OnPageChangeListener mOuterPageChangeListener;

    private boolean mBoundaryCaching = DEFAULT_BOUNDARY_CASHING;

    /**
     * Reflective handle on ViewPager's private mFirstLayout flag, looked up once on the first
     * attach and then reused.
     */
    private Field mFirstLayout;

    private int mIndex = 0;

    /**
     * helper function which just set current item w/o animation
     */
    public void resetItemPos(int item)
    {
        super.setCurrentItem(item <= 1 ? 0 : item * DEFAULT_REUSE_SIZE, false);
    }

    /**
     * Adds an offset to the scaled page: item 3 with num 2 gives page 3002.
     */
    public void resetItemPos(int item,int num)
    {
        super.setCurrentItem(item <= 1 ? 0 : item * DEFAULT_REUSE_SIZE + num, false);
    }

    /**
     * the default boundary caching option
     */
    private static final boolean DEFAULT_BOUNDARY_CASHING = false;

    /**
     * Multiplier that resetItemPos applies to an item before jumping to it.
     */
    public static final int DEFAULT_REUSE_SIZE = 1000;

    public LoopViewPager(Context context)
    {
        super(context);
        init(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        // Registers with super because this class's own setOnPageChangeListener only stores the
        // outer listener.
        super.setOnPageChangeListener(onPageChangeListener);
        try
        {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mField.set(this,new FixedSpeedScroller(context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private PagerAdapter mAdapter;

    @Override
      public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public PagerAdapter getAdapter()
    {
        return mAdapter;
    }

    @Override
    public int getCurrentItem()
    {
        return super.getCurrentItem() ;
    }
    
    private boolean isCanScroll = true;
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Forces the first-layout flag to false on each attach, then notifies the adapter so the
        // pages are rebuilt.
        try
        {
            if (mFirstLayout == null)
            {
                mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
                mFirstLayout.setAccessible(true);
            }

            mFirstLayout.set(this, false);
            if(getAdapter() != null){
            	setCurrentItem(getCurrentItem());
                getAdapter().notifyDataSetChanged();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    
    
    @Override
    protected void onDetachedFromWindow() {
    	// Casts the context to Activity, so the pager must be created with an Activity context.
    	// Detach handling is skipped entirely unless that Activity is finishing.
    	if( ((Activity)(getContext())).isFinishing())
    		super.onDetachedFromWindow();
    }

    @Override
    public void scrollTo(int x, int y) {
        // While scrolling is disabled, every scroll offset request is dropped, so the pages stay
        // where they are.
        if(isCanScroll){
            super.scrollTo(x, y);
        }
    }
    
    public void setCanScroll(boolean isCanScroll){
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void setCurrentItem(int item)
    {

        // Animates only toward a different item; asking for the current item does nothing.
        if (getCurrentItem() != item)
        {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        // Only one outer listener is kept, and a new call replaces it. Events reach it through the
        // internal listener.
        mOuterPageChangeListener = listener;
    }

    /**
     * Goes straight to ViewPager and skips the equality check in setCurrentItem(int).
     */
    public void setSuperCurrentItem(int item,boolean smoothScroll){
        super.setCurrentItem(item,smoothScroll);
   }

    
    /**
     * Forwards raw pager positions; they are not passed through toRealPosition, so a receiver must
     * map them itself.
     */
    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener()
    {
        @Override
        public void onPageScrollStateChanged(int state)
        {

            if (mOuterPageChangeListener != null)
            {
                mOuterPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels)
        {
            if (mOuterPageChangeListener != null)
            {
                mOuterPageChangeListener.onPageScrolled(position,
                        positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position)
        {
            if (mOuterPageChangeListener != null)
            {
                mOuterPageChangeListener.onPageSelected(position);
            }
        }
    };

    /**
         * 设置Viewpager滑动速度
         */
        public class FixedSpeedScroller extends Scroller {
            private int mDuration = 800;

            public FixedSpeedScroller(Context context) {
                super(context);
            }
            public FixedSpeedScroller(Context context, Interpolator interpolator) {
                super(context, interpolator);
            }
            /**
             * Both overloads ignore any requested duration and use mDuration, so every page change
             * takes 800 milliseconds.
             */
            @Override
            public void startScroll(int startX, int startY, int dx, int dy,int duration) {
                super.startScroll(startX, startY, dx, dy, mDuration);
            }
            @Override
            public void startScroll(int startX, int startY, int dx, int dy) {

                super.startScroll(startX, startY, dx, dy, mDuration);
            }
    }
}
