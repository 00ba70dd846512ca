/*
 * Shows ten fixed subject icons in adapter_home_tab cells, each paired with the home_subjects name
 * at the same index. The cell count comes from ICONS, not from the names, so home_subjects needs
 * at least ten entries or getView fails on a short array. getItem returns the drawable id, not the
 * name.
 */
package com.cn.privomex.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.privomex.R;

/**
 * The home tab's subject grid: one icon and name per subject, in the order of HomeFragment.subjectVals.
 */
public class TypeAdapter extends BaseAdapter {

    /**
     * The index order must match home_subjects. For example, position 3 shows shouye_wuli next to
     * names[3].
     */
    private static final int[] ICONS = {R.drawable.shouye_yuwen, R.drawable.shouye_shuxue,
            R.drawable.shouye_yingyu, R.drawable.shouye_wuli, R.drawable.shouye_huaxue,
            R.drawable.shouye_shengwu, R.drawable.shouye_zhengzhi, R.drawable.shouye_lishi,
            R.drawable.shouye_dili, R.drawable.shouye_qita};

    private Context context;
    private String[] names;

    public TypeAdapter(Context context) {
        this.context = context;
        this.names = context.getResources().getStringArray(R.array.home_subjects);
    }

    @Override
    public int getCount() {
        return ICONS.length;
    }

    @Override
    public Integer getItem(int position) {
        return ICONS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells get both the icon and the name set again, so no old cell content stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_tab, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.subject_pricture)).setImageResource(ICONS[position]);
        ((TextView) convertView.findViewById(R.id.subject_name)).setText(names[position]);
        return convertView;
    }
}
