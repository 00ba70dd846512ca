/*
 * Backs a grid with one picture cell per URL, taken from a single "|"-joined string. Each picture
 * loads through the Universal Image Loader into a recycled or newly inflated cell.
 */
package com.cn.privomex.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cn.privomex.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One picture cell per URL; the URLs come joined by "|".
 */
public class NoScrollGridAdapter extends BaseAdapter {

    private final Context context;
    private final String[] urls;

    public NoScrollGridAdapter(Context context, String urls) {
        this.context = context;
        // An empty string gives no cells instead of split's single empty element. For example,
        // "a|b" gives two cells. The pipe is escaped because split takes a regex.
        this.urls = urls.isEmpty() ? new String[0] : urls.split("\\|");
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public String getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scrollgridview_item, parent, false);
        }
        ImageLoader.getInstance().displayImage(urls[position], (ImageView) convertView.findViewById(R.id.answer_image));
        return convertView;
    }
}
