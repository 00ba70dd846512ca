/*
 * Shows topic titles in a grid and marks one cell as selected with a different background. The
 * selected index is held in clickTemp and changed through setSelection; getView compares each
 * position to it while binding.
 */
package com.cn.privomex.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.bean.Topic;

import java.util.ArrayList;

public class TopicGridViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Topic.Val> topicVals;
    /**
     * Index of the highlighted cell; it starts at 0, so the first topic is marked until
     * setSelection is called.
     */
    private int clickTemp = 0;

    public TopicGridViewAdapter(Context context, ArrayList<Topic.Val> topicVals) {
        this.context = context;
        this.topicVals = topicVals;
    }

    /**
     * Only stores the index; the cells change only when getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setSelection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return topicVals.size();
    }

    @Override
    public Topic.Val getItem(int i) {
        return topicVals.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The topic id string is parsed as the row id; a null or non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(topicVals.get(i).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_item, null);
            holder.img = (RelativeLayout) convertView.findViewById(R.id.backgroud_topic);
            holder.topic_title = (TextView) convertView.findViewById(R.id.topic_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.topic_title.setText(topicVals.get(position).getTitle());
        // Both branches set a background, so a recycled cell never keeps the mark from its
        // previous position.
        if (clickTemp == position) {
            holder.img.setBackgroundResource(R.drawable.select_off);
        } else {
            holder.img.setBackgroundResource(R.drawable.select_on);
        }
        return convertView;
    }

    public final class ViewHolder {
        RelativeLayout img;
        TextView topic_title;
    }
}
