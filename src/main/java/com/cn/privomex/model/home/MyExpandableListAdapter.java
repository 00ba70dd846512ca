/*
 * Feeds an expandable list. Its groups are the titles in list order, and its children are the
 * lessons the map holds under each title. Both kinds of row are TextViews built in code, not
 * inflated, and share one helper that differs only in left indent. A title missing from the map
 * simply has no children.
 */
package com.cn.privomex.model.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cn.privomex.frame.bean.BookCate;

import java.util.ArrayList;
import java.util.Map;

/**
 * A book's chapters (groups, by title) and their lessons (children).
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<String> titles;
    /**
     * Keyed by chapter title, so two chapters with the same title share one lesson list.
     */
    private Map<String, ArrayList<BookCate.Val.Lession>> lessons;

    public MyExpandableListAdapter(Context context, ArrayList<String> titles,
            Map<String, ArrayList<BookCate.Val.Lession>> lessons) {
        this.context = context;
        this.titles = titles;
        this.lessons = lessons;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no map entry reports zero children instead of throwing.
        ArrayList<BookCate.Val.Lession> list = lessons.get(titles.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public BookCate.Val.Lession getChild(int groupPosition, int childPosition) {
        // There is no null check here. The list always calls this only for positions below
        // getChildrenCount, which is 0 when the entry is missing.
        return lessons.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since only the child position is returned. That is
        // allowed because hasStableIds is false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list not to rely on these position-based ids to keep rows across data
        // changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = row(convertView, 48);
        view.setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        TextView view = row(convertView, 72);
        view.setText(getChild(groupPosition, childPosition).getCatname());
        return view;
    }

    /** A text row indented by the given dp. */
    private TextView row(View convertView, int indent) {
        // A recycled view is reused only if it is a TextView; anything else is replaced by a new
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 2, a group is indented 96 px and a child 144 px, each
        // with 24 px above and below.
        view.setPadding((int) (indent * density), (int) (12 * density), 0, (int) (12 * density));
        // The size is 16 in the default unit, scaled pixels, so it follows the user's font-size
        // setting.
        view.setTextSize(16);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True lets child rows be clicked, so a child-click listener on the list receives them.
        return true;
    }
}
