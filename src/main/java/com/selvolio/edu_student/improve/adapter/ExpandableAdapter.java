/*
 * Adapts the caller's group and child string lists to an ExpandableListView. Group rows and child
 * rows each inflate their own layout, and recycled views are reused. A group row shows a minus
 * icon while expanded and a plus icon while collapsed.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;

import java.util.List;

/**
 * Two-level list of names: groups and, per group, its children (mChilds.get(i) belongs to
 * mGroups.get(i)). Both lists are the caller's live lists; call notifyDataSetChanged after
 * changing them. Child clicks are left to the list's OnChildClickListener.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<String> mGroups;
    private List<List<String>> mChilds;

    public ExpandableAdapter(Context context, List<String> groups, List<List<String>> childs) {
        this.mContext = context;
        this.mGroups = groups;
        this.mChilds = childs;
        // The inflater is taken once from the context's system service and reused for every row.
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
        // Ids are simply positions, which matches hasStableIds reporting false below.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // A recycled view is reused as it is and only its text and icon are reset, so every bound
        // field must be set again on each call.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.expandable_list_group_item, parent, false);
        }
        TextView text = (TextView) view.findViewById(R.id.sample_activity_list_group_item_text);
        text.setText(mGroups.get(groupPosition));

        ImageView expandedImage = (ImageView) view.findViewById(R.id.sample_activity_list_group_expanded_image);
        // The icon is set from isExpanded on every call, because a recycled row may come from a
        // group in the other state.
        expandedImage.setImageResource(isExpanded ? R.drawable.minus : R.drawable.plus);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without a child list has no children.
        return groupPosition < mChilds.size() ? mChilds.get(groupPosition).size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChilds.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within their own group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.expandable_list_child_item, parent, false);
        }
        TextView text = (TextView) view.findViewById(R.id.sample_activity_list_child_item_text);
        // The text is looked up by both positions on every bind, so the child lists must still
        // hold what getChildrenCount last reported.
        text.setText(mChilds.get(groupPosition).get(childPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list's OnChildClickListener receives every child tap.
        return true;
    }
}
