/*
 * Stand-in for diegocarloslima's FloatingGroupExpandableListView (no registry serves it): an
 * ExpandableListView that, while an expanded group's children scroll under the top edge, draws that
 * group's header floating at the top, pushed up by the next group's header.
 */
package com.diegocarloslima.fgelv.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class FloatingGroupExpandableListView extends ExpandableListView {
    private WrapperExpandableListAdapter mAdapter;
    private View mFloatingGroupView;

    public FloatingGroupExpandableListView(Context context) {
        super(context);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (!(adapter instanceof WrapperExpandableListAdapter)) {
            throw new IllegalArgumentException("The adapter must be an instance of WrapperExpandableListAdapter");
        }
        setAdapter((WrapperExpandableListAdapter) adapter);
    }

    public void setAdapter(WrapperExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        mFloatingGroupView = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int type = getPackedPositionType(packed);
        int group = getPackedPositionGroup(packed);
        if (type == PACKED_POSITION_TYPE_NULL || group < 0 || !isGroupExpanded(group)) {
            return;
        }
        if (type == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= getPaddingTop()) {
            return;
        }
        // The floating header is only drawn here and gets no touches. In the library, a tap on the
        // floating group acts on that group.
        mFloatingGroupView = mAdapter.getGroupView(group, true, mFloatingGroupView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mFloatingGroupView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mFloatingGroupView.getMeasuredHeight();
        mFloatingGroupView.layout(0, 0, width, height);
        int top = getPaddingTop();
        if (group + 1 < mAdapter.getGroupCount()) {
            int next = getFlatListPosition(getPackedPositionForGroup(group + 1)) - first;
            if (next >= 0 && next < getChildCount()) {
                top = Math.min(top, getChildAt(next).getTop() - height);
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        mFloatingGroupView.draw(canvas);
        canvas.restore();
    }
}
