package com.cn.privomex.model.shop.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.cn.privomex.R;

/**
 * The recharge list: credits and price per row, from the string array recharge_items.
 */
public class RechargeAdapter extends ArrayAdapter<String> {

    public RechargeAdapter(Context context) {
        super(context, R.layout.adapter_recharge_items, R.id.recharge,
                context.getResources().getStringArray(R.array.recharge_items));
    }
}
