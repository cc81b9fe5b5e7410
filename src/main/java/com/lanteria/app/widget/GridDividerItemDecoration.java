package com.lanteria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin grey lines between the cells of a grid with the given number of columns: a line right of
 * every cell but the last in its row, and one below every cell.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mDividerSize;
    private final Paint mPaint = new Paint();

    public GridDividerItemDecoration(Context context, int spanCount) {
        mSpanCount = spanCount;
        mDividerSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean lastColumn = (position + 1) % mSpanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : mDividerSize, mDividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mDividerSize,
                    child.getBottom() + mDividerSize, mPaint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerSize, child.getBottom(), mPaint);
        }
    }
}
