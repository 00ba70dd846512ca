/*
 * Shows Mymodify.modifyinfo entries as city_item rows, writing each entry's name into citytext.
 * The caller's list is kept by reference. getItem returns the entry object itself, so a click
 * handler can take the chosen entry straight from the adapter.
 */
package com.cn.privomex.model.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.bean.Mymodify;

import java.util.ArrayList;

/**
 * Regions to choose from, one name per row.
 */
public class MymodifyAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Mymodify.modifyinfo> regions;

    public MymodifyAdapter(Context context, ArrayList<Mymodify.modifyinfo> regions) {
        this.context = context;
        this.regions = regions;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Mymodify.modifyinfo getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are recycled, and only the text is reset on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.citytext)).setText(regions.get(position).getName());
        return convertView;
    }
}
