/*
 * Drives a three-level expandable list. Top-level groups come from mGroups and their children from
 * mChilds. Each child row contains its own nested expandable list, backed by a
 * ThreeGrandExpandableAdapter whose single group is the child's title. The grandchild-level lists
 * are flat: their outer index counts every child across all groups in order. getChildView converts
 * a (group, child) pair into that flat index and hands it to the nested adapter. The same index is
 * used when a grandchild is tapped, to pick the extras passed to OverSingleSelectActivity.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.OverSingleSelectActivity;
import com.selvolio.edu_student.improve.view.CustomExpandableListView;

import java.util.List;

public class ThreeExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Group titles; one entry per top-level row, in the same order as mChilds.
     */
    private List<String> mGroups;
    /**
     * One list of child titles per group, so mChilds.get(g) must exist for every group index g.
     */
    private List<List<String>> mChilds;
    /**
     * Replaced on every getChildView call, so it only holds the nested adapter built most
     * recently.
     */
    private ThreeGrandExpandableAdapter expandableAdapter;
    /**
     * mGrandChilds, ctbIds, mGrandOccurTimes and mGrandovercomeTimes are parallel. The outer index
     * is the flattened child position across all groups, and the inner index is the grandchild
     * position. The click handler reads the other three at the same pair that mGrandChilds
     * displays, so they need matching shapes.
     */
    private List<List<String>> mGrandChilds;
    private List<List<String>> ctbIds;
    private List<List<String>> mGrandOccurTimes;
    private List<List<String>> mGrandovercomeTimes;
    /**
     * Sent to the detail screen as the subjectCode extra, converted to a decimal string.
     */
    private int code;

    public ThreeExpandableAdapter(Context context, int code, List<String> groups,
                                  List<List<String>> childs,
                                  List<List<String>> GrandChilds,
                                  List<List<String>> ctbIds,
                                  List<List<String>> mGrandOccurTimes,
                                  List<List<String>> mGrandovercomeTimes) {
        this.mContext = context;
        this.code = code;
        this.mGroups = groups;
        this.mChilds = childs;
        this.mGrandChilds = GrandChilds;
        this.ctbIds = ctbIds;
        this.mGrandOccurTimes = mGrandOccurTimes;
        this.mGrandovercomeTimes = mGrandovercomeTimes;

        // The inflater is taken from the context's system service once and reused for group and
        // child rows.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }



    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // The view is inflated only when none is recycled; the title and icon are always reset
        // below.
        if (view == null) { //用到时再创建,节省资源
            view = mLayoutInflater.inflate(R.layout.expandable_list_group_item, parent, false);
        }


        TextView text = (TextView) view.findViewById(R.id.sample_activity_list_group_item_text);
        text.setText(mGroups.get(groupPosition));

        ImageView expandedImage = (ImageView) view
                .findViewById(R.id.sample_activity_list_group_expanded_image);
        // The icon follows the expansion state on every bind: minus when expanded, plus when
        // collapsed.
        expandedImage.setImageResource(isExpanded ? R.drawable.minus : R.drawable.plus);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Log.e("ThreeExpandableAdapter","getChildrenCount方法执行几次："+mChilds.get(groupPosition).size());
        // Throws if mChilds has fewer entries than mGroups, since each group reads its own child
        // list.
        return mChilds.get(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChilds.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return childPosition;
    }



    /**
     * 注意项：convertView 是listview回收机制
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Starts at group 0's size, which is already the flat offset of group 1. Reading index 0
        // here requires mChilds to be non-empty whenever a child is drawn.
        int last_position = mChilds.get(0).size();
        // A recycled child row still carries the previous nested adapter and listener; both are
        // replaced below.
        if (convertView == null) { //已添加判空限
            convertView = mLayoutInflater.inflate(R.layout.fragment_diff_three_list, parent, false);
        }
        Log.e(childPosition + "ThreeExpandableAdapter", "二级页list数目：" + mChilds.get(groupPosition).size());
        Log.e(groupPosition + "ThreeExpandableAdapter", "groupPosition：" + groupPosition);
        Log.e("DifChineseListFragment", "ThreeExpandableAdapter的getChildView: " + groupPosition + "  childPosition: " + childPosition);

        Log.e(childPosition + "ThreeExpandableAdapter", "二级childPosition：" + childPosition);
        CustomExpandableListView expandableListView = (CustomExpandableListView) convertView
                .findViewById(R.id.three_ex_list);

        // Adds the sizes of groups 1 to groupPosition-1 on top of group 0's size. With child
        // counts [3, 2, 4], group 2 gets offset 3 + 2 = 5.
        if (groupPosition != 0) { //累加前面各组的子项数，得到底层集合中的下标
            for (int j = 1; j < groupPosition; j++) {
                last_position += mChilds.get(j).size();
                Log.e(childPosition + "ThreeExpandableAdapter", "遍历传入底层的J值：" + last_position);
            }
            Log.e(childPosition + "ThreeExpandableAdapter", "最后传入底层的J值：" + last_position);
            // Continuing the example, child 1 of group 2 reads flat row 5 + 1 = 6 of mGrandChilds.
            expandableAdapter = new ThreeGrandExpandableAdapter(mContext, mChilds.get(groupPosition).get(childPosition), mGrandChilds, last_position + childPosition);
        } else {
            // Group 0 has no earlier groups, so its flat index is just childPosition.
            expandableAdapter = new ThreeGrandExpandableAdapter(mContext, mChilds.get(groupPosition).get(childPosition), mGrandChilds, childPosition);
        }
        // The nested adapter is wrapped in the library's adapter before being set on the nested
        // list.
        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(expandableAdapter);
        expandableListView.setAdapter(wrapperAdapter);

        // The anonymous listener can only capture effectively final locals, and last_position is
        // changed above, so the offset is copied here.
        final int finalLast_position = last_position;
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View headerView, int position, int grandChildPosition, long id) {
                Intent mIntent = new Intent(mContext, OverSingleSelectActivity.class);
                // Uses the same flat-index formula as the nested adapter, so the extras match the
                // grandchild that was tapped.
                if (groupPosition != 0) {
                    Log.e("DifChineseListFragment", position + "adapter中的当前点击" + mGrandChilds.get(finalLast_position + childPosition).get(grandChildPosition) + grandChildPosition);
                    Log.e("DifChineseListFragment", position + "adapter中的当前点击ctbIDs：" + ctbIds.get(finalLast_position + childPosition).get(grandChildPosition));
                    Log.e("DifChineseListFragment", "groupPosition: " + groupPosition + "  childPosition: " + childPosition);
                    // Every extra is passed as a String taken from the parallel lists at the
                    // tapped flat row and grandchild.
                    mIntent.putExtra("knowledgeCode", ctbIds.get(finalLast_position + childPosition).get(grandChildPosition));
                    mIntent.putExtra("occurTimes",mGrandOccurTimes.get(finalLast_position + childPosition).get(grandChildPosition));
                    mIntent.putExtra("overcomeTimes",mGrandovercomeTimes.get(finalLast_position + childPosition).get(grandChildPosition));
                    mIntent.putExtra("subjectCode", "" + code);
                } else {
                    Log.e("DifChineseListFragment", position + "adapter中的当前点击" + mGrandChilds.get(childPosition).get(grandChildPosition) + grandChildPosition);
                    Log.e("DifChineseListFragment", position + "adapter中的当前点击ctbIDs：" + ctbIds.get(childPosition).get(grandChildPosition));
                    Log.e("DifChineseListFragment", "groupPosition: " + groupPosition + "  childPosition: " + childPosition);
                    mIntent.putExtra("knowledgeCode", ctbIds.get(childPosition).get(grandChildPosition));
                    mIntent.putExtra("occurTimes",mGrandOccurTimes.get(childPosition).get(grandChildPosition));
                    mIntent.putExtra("overcomeTimes",mGrandovercomeTimes.get(childPosition).get(grandChildPosition));
                    mIntent.putExtra("subjectCode", "" + code);
                }
                mIntent.putExtra("subjectCode", "" + code);
                mContext.startActivity(mIntent);
                // Returning true marks the tap as handled after the activity is started.
                return true;
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change if the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
