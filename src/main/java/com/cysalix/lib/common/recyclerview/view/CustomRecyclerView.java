/*
 * Wraps whatever adapter is set in WrapAdapter. The wrapper puts a refresh header at position 0
 * and a footer container at the last position, and shifts inner positions by getHeadersCount().
 * onTouchEvent tracks vertical drags while the header is attached and feeds the scaled distance to
 * the ArrowRefreshHeader. On release, it calls the OnRefreshListener when releaseAction reports
 * that a refresh should start. Changes in the inner adapter reach RecyclerView through an observer
 * that applies the same offset.
 */
package com.cysalix.lib.common.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 带下拉刷新头部的 RecyclerView。适配器外面包一层：位置 0 是刷新头部，其后是列表项，最后一个位置是底部。
 */
public class CustomRecyclerView extends RecyclerView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * If an inner adapter returns one of these view types, it gets a header or footer holder
     * instead of its own.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;

    private final ArrowRefreshHeader mRefreshHeader;
    private final FrameLayout mFootContainer;
    private OnRefreshListener mRefreshListener;
    /**
     * A value of -1 means no gesture is being tracked; it is reset on up or cancel.
     */
    private float mLastY = -1;
    /**
     * Total pull since the down event, after dividing by the header's drag rate.
     */
    private float mPullDistance;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootContainer = new FrameLayout(context);
        mFootContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * 刷新结束，头部收起
     */
    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    /**
     * 头部个数，含刷新头部
     */
    public int getHeadersCount() {
        // Always 1, because the refresh header is the only header; every inner position is offset
        // by this.
        return 1;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every adapter passed in is wrapped, so getAdapter returns the WrapAdapter. The argument
        // must be non-null because the wrapper registers an observer on it.
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Handles a move that arrives without a down seen here, so the first delta is 0 instead of
        // a jump.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                mPullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a drag rate of 3, a 60 px finger move gives a delta of 20.
                float deltaY = (e.getRawY() - mLastY) / mRefreshHeader.dragRate();
                mLastY = e.getRawY();
                if (isOnTop() && mRefreshHeader.isEnable()) {
                    mPullDistance += deltaY;
                    mRefreshHeader.onMove(deltaY, mPullDistance);
                    // 头部拉出且未在刷新时由头部消费这次移动，列表不滚动
                    if (mRefreshHeader.getVisibleHeight() > mRefreshHeader.minHeaderHeight()
                            && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                mPullDistance = 0;
                // releaseAction is asked only when the header is attached and enabled. It is
                // called even without a listener, and onRefresh fires only when it returns true.
                if (isOnTop() && mRefreshHeader.isEnable() && mRefreshHeader.releaseAction()
                        && mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
                break;
            default:
                break;
        }
        // Every case that was not consumed above goes to RecyclerView for normal scrolling and
        // flinging.
        return super.onTouchEvent(e);
    }

    /**
     * 刷新头部在列表里（列表在最顶部）
     */
    private boolean isOnTop() {
        // The header has a parent only while its holder is attached to the list; this code treats
        // that as the list being at its top.
        return mRefreshHeader.getParent() != null;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Forwards inner notifications, shifted by the header count, so inner position 0 is
            // reported as wrapper position 1.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
                }
            });
        }

        private boolean isSlot(int position) {
            // For example, 3 inner items give a count of 5, so positions 0 and 4 are slots and 1
            // to 3 are inner items.
            return position < getHeadersCount() || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // Header, inner items and footer; an empty inner adapter still yields 2.
            return getHeadersCount() + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            // Inner positions are wrapper positions minus the header count.
            return mAdapter.getItemViewType(position - getHeadersCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // Every holder created for this type gets the same header view, and a View can
                // have only one parent.
                return new SlotHolder(mRefreshHeader);
            } else if (viewType == TYPE_FOOTER) {
                return new SlotHolder(mFootContainer);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Slots have nothing to bind; inner holders get their position shifted back.
            if (!isSlot(position)) {
                mAdapter.onBindViewHolder(holder, position - getHeadersCount());
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            // The layout manager must be set before the adapter, because the span lookup is
            // installed only when the adapter attaches.
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                // 头部和底部占满一行
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // This replaces any lookup set before. For example, with span count 3, the
                        // header and footer take 3 spans and every inner item takes 1.
                        return isSlot(position) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid, the header and footer span all columns.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isSlot(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            // The inner adapter is told only about its own holders.
            if (!(holder instanceof SlotHolder)) {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }
    }

    private static class SlotHolder extends ViewHolder {
        SlotHolder(View itemView) {
            super(itemView);
        }
    }
}
