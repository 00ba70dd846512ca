/*
 * Lists grade names in a simple one-line row, for a picker such as a popup. Every call inflates a
 * new row, so convertView is never reused, and the holder put in the tag is not read back here.
 */
package com.cn.privomex.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.bean.BookGrade;

import java.util.ArrayList;

public class PopAdapter extends BaseAdapter {

    private Context context;
    ArrayList<BookGrade.Val> gradeVals;

    public PopAdapter(Context context, ArrayList<BookGrade.Val> gradeVals) {
        this.context = context;
        this.gradeVals = gradeVals;
    }

    @Override
    public int getCount() {
        return gradeVals.size();
    }

    @Override
    public Object getItem(int i) {
        return gradeVals.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The grade id string is parsed as the row id; a null or non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(gradeVals.get(i).getGradeid());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        // Appending "" shows a null name as "null".
        holder.title.setText(gradeVals.get(position).getName()+"");
        convertView.setTag(holder);
        return convertView;
    }
    public final class ViewHolder {
        TextView title;
    }

}
