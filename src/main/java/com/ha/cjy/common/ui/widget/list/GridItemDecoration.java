/*
 * Grid dividers drawn in one colour. getItemOffsets shares horizontalSpan among the cells of a row
 * so every gap between columns is equally wide. It gives each cell a bottom gap of verticalSpan,
 * leaving it out in the last row unless showLastLine is set. onDraw calls getItemOffsets again for
 * every visible child and paints the reserved strips, drawing beneath the item views. The spans
 * and the colour are resolved from resources by Builder, the only way to construct an instance.
 */
package com.ha.cjy.common.ui.widget.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分隔线：列间 horizontalSpan、行间 verticalSpan，用 color 画出；showLastLine 时最后一行下方也留一条。
 * 用 Builder 建。
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDecoration(Builder builder) {
        this.horizontalSpan = builder.horizontalSpan;
        this.verticalSpan = builder.verticalSpan;
        this.showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
    }

    /**
     * The column count comes from a GridLayoutManager; any other layout manager is treated as a
     * single column.
     */
    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        int count = state.getItemCount();
        int column = position % spanCount;
        // Example with horizontalSpan 30 and spanCount 3: column 0 gets left 0 and right 20,
        // column 1 gets 10 and 10, column 2 gets 20 and 0. Each inner gap totals 30, the outer
        // edges get 0, and every cell gives up 20 px, so all cells end up the same width.
        outRect.left = column * horizontalSpan / spanCount;
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        // Assumes each item takes one span. With 7 items and 3 columns, (7-1)/3 = 2, so only
        // position 6 is in the last row. With 6 items, positions 3 to 5 are.
        boolean lastRow = position / spanCount == (count - 1) / spanCount;
        outRect.bottom = !lastRow || showLastLine ? verticalSpan : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            // The side strips run down to b + offsets.bottom, so the corners where a column gap
            // meets a row gap are filled as well.
            c.drawRect(l - offsets.left, t, l, b + offsets.bottom, paint);
            c.drawRect(r, t, r + offsets.right, b + offsets.bottom, paint);
            c.drawRect(l, b, r, b + offsets.bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Spans not set stay 0 and leave no gap.
         */
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        /** 列间距，dimen 资源 */
        public Builder setHorizontalSpan(int dimenRes) {
            // The dimen resource is converted to whole pixels here, once, using this context's
            // resources.
            horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** 行间距，dimen 资源 */
        public Builder setVerticalSpan(int dimenRes) {
            verticalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** 分隔线颜色，color 资源 */
        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
