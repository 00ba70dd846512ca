/*
 * Lists book type names in a simple one-line row, for a picker such as a popup. Rows are recycled
 * through the ViewHolder stored in each view's tag, so only the name is set again on each call.
 */
package com.cn.privomex.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.bean.BookType;

import java.util.ArrayList;

public class PopBookTypeAdapter extends BaseAdapter {

    private Context context;
    ArrayList<BookType.Val> typeVals;

    public PopBookTypeAdapter(Context context, ArrayList<BookType.Val> typeVals) {
        this.context = context;
        this.typeVals = typeVals;
    }

    @Override
    public int getCount() {
        return typeVals.size();
    }

    @Override
    public Object getItem(int i) {
        return typeVals.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The type id string is parsed as the row id; a null or non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(typeVals.get(i).getTypeid());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending "" shows a null name as "null".
        holder.title.setText(typeVals.get(position).getName()+"");
        return convertView;
    }

    public final class ViewHolder {
        TextView title;
    }
}
