/*
 * Fills recommend_list_item rows, one per entry of recommend_items. With only a layout id and no
 * text view id, ArrayAdapter requires that layout's root to be a TextView.
 */
package com.cn.privomex.model.home.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.cn.privomex.R;

/**
 * Recommended videos, from the string array recommend_items.
 */
public class RecommendListAdapter extends ArrayAdapter<String> {

    public RecommendListAdapter(Context context) {
        super(context, R.layout.recommend_list_item, context.getResources().getStringArray(R.array.recommend_items));
    }
}
