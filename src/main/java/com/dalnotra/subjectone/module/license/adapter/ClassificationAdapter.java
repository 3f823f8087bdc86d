/*
 * Expandable-list adapter for the classification screen. Groups are fixed at construction, while
 * children arrive later through setChildData, which swaps the whole nested list and redraws. Row
 * views are recycled and refilled on each call. The static group binder lets a header outside the
 * list share the group row's look. Child rows show each item's title and question count.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.SpecialItem;
import com.dalnotra.subjectone.module.license.model.SpecialGroup;

import java.util.List;

/**
 * Classification sections (groups) and their special items (children, loaded on demand).
 */
public class ClassificationAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<SpecialGroup> groups;
    /**
     * Indexed like groups: entry i holds the children of group i, and a missing or null entry
     * means no children yet.
     */
    private List<List<SpecialItem>> childData;

    public ClassificationAdapter(Context context, List<SpecialGroup> groups, List<List<SpecialItem>> childData) {
        this.context = context;
        this.groups = groups;
        this.childData = childData;
    }

    /**
     * Keeps the passed reference rather than a copy, so later edits to that list show up on the
     * next redraw.
     */
    public void setChildData(List<List<SpecialItem>> childData) {
        this.childData = childData;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // These guards let groups whose children are not loaded yet report none: with 5 groups and
        // only 2 child lists, group 3 reports 0.
        if (childData == null || groupPosition >= childData.size() || childData.get(groupPosition) == null) {
            return 0;
        }
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects positions within what getChildrenCount reported; unlike that method it has no
        // null checks.
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds is false, so the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classification_group_item_list, parent, false);
        }
        bindGroup(convertView, groups.get(groupPosition), isExpanded);
        return convertView;
    }

    /**
     * Fills a group row; the docking header uses the same layout and is filled here too.
     */
    public static void bindGroup(View view, SpecialGroup group, boolean expanded) {
        ((ImageView) view.findViewById(R.id.iv_group_icon)).setImageResource(group.getIconRes());
        ((TextView) view.findViewById(R.id.tv_group_title)).setText(group.getTitle());
        ((ImageView) view.findViewById(R.id.iv_group_arrow)).setImageResource(
                expanded ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classification_child_item, parent, false);
        }
        // The count text is the number followed by a suffix, so a count of 12 shows "12题".
        SpecialItem item = childData.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_child_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_child_count)).setText(item.getQuestionCount() + "题");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
