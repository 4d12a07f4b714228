/*
 * List that adds an item decoration reserving a title band above each row that starts a group and
 * writing the title text in that band. Titles come from the adapter only when it is a
 * GroupRecyclerAdapter; any other adapter gets no bands.
 */
package com.ha.cjy.common.ui.widget.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 配合 GroupRecyclerAdapter 的列表：在每组第一项上方留出标题行并写上组标题。
 */
public class GroupRecyclerView extends RecyclerView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;

    public GroupRecyclerView(Context context) {
        this(context, null);
    }

    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        titleHeight = (int) (36 * density);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Positions outside the adapter, such as the -1 returned for a view that is no
                // longer bound, give no title and so no band.
                if (titleAt(parent.getChildAdapterPosition(view)) != null) {
                    outRect.top = titleHeight;
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    Object title = titleAt(parent.getChildAdapterPosition(child));
                    if (title != null) {
                        // Centers the text vertically in the band that ends at the child's top
                        // edge.
                        float baseline = child.getTop() - titleHeight / 2f - (fm.ascent + fm.descent) / 2;
                        // The text is indented 16 dp past the list's left padding.
                        c.drawText(String.valueOf(title), parent.getPaddingLeft() + 16 * getResources().getDisplayMetrics().density, baseline, textPaint);
                    }
                }
            }
        });
    }

    private Object titleAt(int position) {
        Adapter adapter = getAdapter();
        return adapter instanceof GroupRecyclerAdapter ? ((GroupRecyclerAdapter) adapter).getGroupTitle(position) : null;
    }

    /** 数据变了：刷新列表 */
    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        // Marks the decorations dirty, so the title bands are recomputed for the new groups.
        invalidateItemDecorations();
    }
}
