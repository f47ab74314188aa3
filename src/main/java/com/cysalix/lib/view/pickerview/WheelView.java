/*
 * Draws adapter items in rows centered on the current one and turns vertical drags into item
 * steps. Moves add to a pixel offset; each whole row of it becomes a step through moveBy into
 * setCurrentItem, which clamps or wraps the index and notifies listeners, while onDraw shifts rows
 * by the leftover offset. On release the wheel snaps to the nearer item.
 */
package com.cysalix.lib.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：上下拖动切换当前项，松手后对齐到最近的一项，当前项变化时通知 OnWheelChangedListener
 */
public class WheelView extends View {

    private static final int TEXT_SIZE_DP = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    /**
     * One row height, fixed at 2.5 times the 16 dp text size; at density 2 that is 80 px.
     */
    private final int mItemHeight;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    /**
     * When true, indexes wrap past either end; when false, they stop at the first and last item.
     */
    private boolean mCyclic;

    // 拖动中不足一项的偏移（px），向下为正
    private float mOffset;
    private float mLastY;

    public WheelView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(TEXT_SIZE_DP * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (TEXT_SIZE_DP * 2.5f * density);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // The leftover drag offset is cleared so the new items start aligned; the current index is
        // left as it was.
        mOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    /**
     * 越界时循环滚轮取模，非循环滚轮忽略
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Double modulo keeps the result non-negative, e.g. index -1 with 5 items gives (-1 %
            // 5 + 5) % 5 = 4, and 7 gives 2.
            index = (index % count + count) % count;
        }
        // Listeners hear only real changes, in the order they were added, with the old and new
        // index; setting the same index only redraws.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void moveBy(int steps) {
        int target = mCurrentItem + steps;
        if (!mCyclic) {
            // Non-cyclic wheels clamp here so a large drag lands on the end item instead of being
            // ignored by setCurrentItem, e.g. 3 + 5 with 6 items gives 5.
            target = Math.max(0, Math.min(getItemsCount() - 1, target));
        }
        setCurrentItem(target);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel does not consume the gesture.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指下移露出上面的项，当前项减小
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // The int cast truncates toward zero, so only whole rows count and the remainder
                // stays in mOffset with its sign, e.g. 130 px at 80 px rows gives one step and 50
                // px left.
                int steps = (int) (mOffset / mItemHeight);
                if (steps != 0) {
                    mOffset -= steps * mItemHeight;
                    moveBy(-steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the neighbour once more than half a row is dragged, e.g. 50 px at 80 px
                // rows moves one item while 30 px stays.
                if (Math.abs(mOffset) > mItemHeight / 2f) {
                    moveBy(mOffset > 0 ? -1 : 1);
                }
                mOffset = 0;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Moves the baseline by half the ascent-plus-descent span so each label sits vertically
        // centered on its row position.
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2;
        // One extra row above and below the visible count is drawn so partly scrolled rows appear
        // at the edges, e.g. 5 visible rows draw i from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            if (text != null) {
                mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                canvas.drawText(text, centerX, centerY + i * mItemHeight + mOffset + textOffset, mPaint);
            }
        }
        // 当前项上下的分隔线
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }
}
