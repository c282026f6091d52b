/*
 * Measures the RecyclerView from all of its items instead of from the space the parent offers.
 * onMeasure asks the recycler for the view at each position and measures it with its margins, item
 * decorations and the list's padding. It sums the sizes along the orientation, keeps the largest
 * across it, and then resolves the totals against the parent's measure specs.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A LinearLayoutManager that measures every item, so that a wrap_content RecyclerView inside a
 * ScrollView is as tall (or, horizontally, as wide) as all its items together and the scroll
 * view does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * A scratch rect, reused for each item, that calculateItemDecorationsForChild fills in turn.
     */
    private final Rect decorInsets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // onMeasure below does the measuring.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean vertical = getOrientation() == VERTICAL;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int width = 0;
        int height = 0;
        // Every adapter item is bound and measured on each pass, so the cost grows with the item
        // count; an empty adapter gives just the padding.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            calculateItemDecorationsForChild(view, decorInsets);
            int horizontalExtra = getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin
                    + decorInsets.left + decorInsets.right;
            int verticalExtra = getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin
                    + decorInsets.top + decorInsets.bottom;
            // Along the list the item may take any size; across it, the parent's.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(vertical ? widthSpec : unspecified, horizontalExtra, p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(vertical ? unspecified : heightSpec, verticalExtra, p.height);
            view.measure(childWidthSpec, childHeightSpec);
            // An item's size includes its margins and decoration insets but not the list's
            // padding, which is added once after the loop.
            int itemWidth = view.getMeasuredWidth() + p.leftMargin + p.rightMargin + decorInsets.left + decorInsets.right;
            int itemHeight = view.getMeasuredHeight() + p.topMargin + p.bottomMargin + decorInsets.top + decorInsets.bottom;
            if (vertical) {
                height += itemHeight;
                width = Math.max(width, itemWidth);
            } else {
                width += itemWidth;
                height = Math.max(height, itemHeight);
            }
            // The view goes back to the recycler after it is measured, so later layout can reuse
            // it.
            recycler.recycleView(view);
        }
        // For example, vertical items 40, 50 and 60 tall with 8 top and 8 bottom padding give 150
        // + 16 = 166.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(resolve(width, widthSize, widthMode), resolve(height, heightSize, heightMode));
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the total (166 against at most 120 gives 120),
     * and UNSPECIFIED keeps the total.
     */
    private static int resolve(int wanted, int size, int mode) {
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(wanted, size);
        }
        return wanted;
    }
}
