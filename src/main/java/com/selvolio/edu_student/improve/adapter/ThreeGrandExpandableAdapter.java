/*
 * Feeds a one-group expandable list. The header shows the given title, and the children are the
 * strings in one row of the shared two-level list, chosen by Position. Every child method reads
 * only mChilds.get(Position) and ignores groupPosition, which is always 0 here. The caller
 * supplies Position as a flattened index across all level-two items.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;

import java.util.List;

public class ThreeGrandExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * The single header's title.
     */
    private String mGroups;
    /**
     * Shared two-level list; only the row at Position is shown.
     */
    private List<List<String>> mChilds;
    /**
     * Must be a valid index into mChilds. getGroupView already reads mChilds.get(Position) for its
     * log, so a bad value throws as soon as the header is drawn, not only on expansion.
     */
    private int Position;

    public ThreeGrandExpandableAdapter(Context context, String groups, List<List<String>> childs, int Position) {
        this.mContext = context;
        this.mGroups = groups;
        this.mChilds = childs;
        this.Position = Position;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        // Exactly one group, so every groupPosition passed in is 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) { //用到时再创建,节省资源
            view = mLayoutInflater.inflate(R.layout.expandable_list_grand_group_item, parent, false);
        }

        Log.e(groupPosition + "ThreeGrandExpandAdapter", "二级页list名字：" + mGroups);
        TextView text = (TextView) view.findViewById(R.id.sample_activity_list_group_item_text);
        text.setText(mGroups);

        Log.e(groupPosition + "ThreeGrandExpandAdapter", "最后一层传入的Position：" + Position);
        Log.e(groupPosition + "ThreeGrandExpandAdapter", "最后一层展开的mChilds.get(Position).size()：" + mChilds.get(Position).size());
        ImageView expandedImage = (ImageView) view
                .findViewById(R.id.sample_activity_list_group_expanded_image);
        // Down arrow when expanded, right arrow when collapsed, reset on each bind so a recycled
        // header never keeps the wrong state.
        expandedImage.setImageResource(isExpanded ? R.drawable.eg_down : R.drawable.eg_right);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The number of grandchildren equals the size of the selected row. An empty row gives a
        // header that expands to nothing.
        return mChilds.get(Position).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChilds.get(Position).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 注意项：convertView 是listview回收机制
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param view
     * @param parent
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The view is inflated only when none is recycled, and its text is always rewritten below.
        if (view == null) { //用到时再创建,节省资源
            view = mLayoutInflater.inflate(R.layout.expandable_list_child_item, parent, false);
        }
        Log.e(groupPosition + "ThreeGrandExpandAdapter", groupPosition + "最底层的内容：" + mChilds.get(Position).get(childPosition) + childPosition);

        TextView text = (TextView) view.findViewById(R.id.sample_activity_list_child_item_text);
        // childPosition indexes the selected row, bounded by getChildrenCount.
        text.setText(mChilds.get(Position).get(childPosition));

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, not tied to the strings they show.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
