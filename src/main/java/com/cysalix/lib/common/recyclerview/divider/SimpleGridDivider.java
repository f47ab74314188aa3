/*
 * Computes RecyclerView item offsets that act as grid spacing. For a GridLayoutManager, items in
 * edge columns get outPadding on the outer side and half of horizontalPadding inside, and rows
 * between the first and last get half of verticalPadding above and below; header and footer rows
 * get no offsets. For a StaggeredGridLayoutManager, only non-full-span items in a two-span layout
 * get a top gap and left/right padding. Any other layout manager gets zero offsets. The first
 * two-span position seen is remembered in fields that persist across calls.
 */
package com.cysalix.lib.common.recyclerview.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cysalix.lib.common.recyclerview.view.CustomRecyclerView;
import com.cysalix.lib.utils.LogUtil;

/**  RecyclerView gridLayout分割线
 */
public class SimpleGridDivider extends RecyclerView.ItemDecoration {
    /**
     * Applied on the outer side of the first and last columns, and on the top of the first row and
     * the bottom of the last row when those flags are set.
     */
    private int outPadding;
    private int horizontalPadding;
    private int verticalPadding;
    private int dividerColorRes;
    private boolean showFirstDivider;
    private boolean showLastDivider;
    private boolean showTopLayoutPadding=false;
    /**
     * Becomes false after the first two-span staggered item is offset, so mTwoSpanFirstPosition
     * then keeps the adapter position of that item.
     */
    private boolean isTwoSpanFirst=true;
    private int mTwoSpanFirstPosition;
    /**
     * Stays true with the five-argument constructor, so every two-span staggered item gets a top
     * gap.
     */
    private boolean showTwoSpanFirstDivider = true;

    /**
     * @param outPadding 四周边距
     * @param horizontalPadding 左右item间距
     * @param verticalPadding 上下item间距
     * @param showFirstDivider 第一排是否有上边距
     * @param showLastDivider 最后一排是否有下边距
     */
    public SimpleGridDivider(int outPadding, int horizontalPadding, int verticalPadding,
                             boolean showFirstDivider, boolean showLastDivider) {
        this.outPadding = outPadding;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    public SimpleGridDivider(int outPadding, int horizontalPadding, int verticalPadding,
                             boolean showFirstDivider, boolean showLastDivider, boolean showTwoSpanFirstDivider) {
        this.outPadding = outPadding;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
        this.showTwoSpanFirstDivider = showTwoSpanFirstDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager){
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            boolean isCustom = parent instanceof CustomRecyclerView;
            int headerCount = isCustom ? ((CustomRecyclerView) parent).getHeadersCount() : 0;
            // A plain RecyclerView has no footer, so one is counted past its end.
            int childCount = parent.getAdapter().getItemCount() + (isCustom ? 0 : 1);
            // Grid position with headers removed. The item counts below exclude the headers and
            // the footer, the last adapter position.
            int childPosition = parent.getChildAdapterPosition(view)-headerCount;
            // With a plain RecyclerView of 7 items and no headers, childCount is 8 and itemCount
            // is 7. With a CustomRecyclerView holding 1 header, 7 items and a footer, the adapter
            // count is 9, so childCount is 9 and itemCount is 7.
            int itemCount = childCount - headerCount -1;
            // Headers and the footer fall through with all offsets zero.
            int left = 0, right = 0, top = 0, bottom = 0;
            //不统计headers
            if(parent.getChildAdapterPosition(view) >= headerCount
                    && parent.getChildAdapterPosition(view) < childCount -1){
                //子view所在列的下标
                int column = childPosition % spanCount;
                // True when the last row is not full.
                boolean lastRowHasItem = itemCount % spanCount != 0;
                //(左边距)
                if (column == 0) {
                    left = outPadding;
                } else {
                    // Neighbouring cells each add half, so together they make one gap. With odd
                    // padding, integer division loses one pixel: 5 gives 2 + 2 = 4.
                    left = horizontalPadding / 2;
                }

                //(上边距)
                //是否第一排(排除header的移动)
                if (childPosition < spanCount) {
                    if (showFirstDivider) {
                        top = outPadding;
                    }
                }
                else{
                    top = verticalPadding / 2;
                }

                //(右边距)
                //是否最后一列
                if (column == spanCount - 1) {
                    right = outPadding;
                } else {
                    right = horizontalPadding / 2;
                }

                //(下边距)
                //是否最后一排(排除foot的移动)
                if (childPosition >= itemCount - (lastRowHasItem ? itemCount % spanCount : spanCount)) {
                    // The last row starts at itemCount minus the size of the partial row, or minus
                    // spanCount if the last row is full. For 7 items in 3 spans, that is 7 - 1 =
                    // 6, so only position 6 counts as last row. For 6 items it is 6 - 3 = 3, so
                    // positions 3 to 5 count.
                    if (showLastDivider) {
                        bottom = outPadding;
                    }
                } else {
                    bottom = verticalPadding / 2;
                }
                outRect.set(left, top, right, bottom);
            }
            else{
                // Headers and the footer reach here with all four offsets still zero.
                outRect.set(left, top, right, bottom);
            }
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            // The base class clears outRect, so the bottom offset and all offsets of other
            // staggered items stay zero.
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);//这个position是RV位置 因为他把header也算进去了
            int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            boolean isFullSpan = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan();
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

            int childCount = layoutManager.getChildCount();
            RecyclerView.Adapter adapter = parent.getAdapter();
            if(parent instanceof CustomRecyclerView){
                LogUtil.e("headerCount:" + ((CustomRecyclerView)parent).getHeadersCount());
            }
            adapter.getItemCount();
            LogUtil.e("childCount:" + childCount + "  spanIndex：" + spanIndex);
            if(spanCount == 2 && !isFullSpan){
                LogUtil.e("spanCount==2" + position
                + view.getId());
                // StaggeredGridLayoutManager reports -1 when the span is not yet assigned, and
                // such views keep the zero offsets set above.
                if (spanIndex == -1) {
                    return;
                }
                if (isTwoSpanFirst) {
                    mTwoSpanFirstPosition = position;
                }
                //不显示首行上边距时，首行两个item之后才加上边距
                if(showTwoSpanFirstDivider){
                    outRect.top = verticalPadding;
                }else{
                    // The first two staggered items from the remembered position are skipped. If
                    // that position is 2, positions 2 and 3 get no top gap and position 4 onward
                    // get verticalPadding.
                    if(position > mTwoSpanFirstPosition + 1){
                        outRect.top = verticalPadding;
                    }
                }
                setLeftAndRightPadding(outRect, spanIndex);
                isTwoSpanFirst = false;
            }

        }
        else{
            // Covers a null layout manager as well as linear ones.
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * An even span index is the left column, getting outPadding on the left and half of
     * horizontalPadding on the right. An odd index mirrors this. Only left and right are written,
     * so top and bottom keep their earlier values.
     */
    public void setLeftAndRightPadding(Rect rect, int spanIndex){
        int left = 0, right = 0;
        if(spanIndex % 2 == 0){
            left = outPadding;
            right = horizontalPadding / 2;
        }
        else{
            left = horizontalPadding / 2;
            right = outPadding;
        }
        rect.left = left;
        rect.right = right;
    }
}
