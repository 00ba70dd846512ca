/*
 * One adapter_mynew_item row per my_news entry. As with any ArrayAdapter given only a layout id,
 * that layout's root must be a TextView.
 */
package com.cn.privomex.model.user.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.cn.privomex.R;

/**
 * My messages, from the string array my_news.
 */
public class MyNewAdapter extends ArrayAdapter<String> {

    public MyNewAdapter(Context context) {
        super(context, R.layout.adapter_mynew_item, context.getResources().getStringArray(R.array.my_news));
    }
}
