/*
 * Supplies video rows with a thumbnail and a title read straight from each item, using the same
 * row layout as the other video adapters. The thumbnail is loaded by the shared ImageLoader with
 * the given options. Rows are recycled through the ViewHolder in each view's tag.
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
import com.cn.privomex.frame.bean.MoreVideo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MoreVideoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MoreVideo.Val> moreVideokVals;
    private ImageLoader loader;
    private DisplayImageOptions options;

    public MoreVideoAdapter(Context context, ArrayList<MoreVideo.Val> moreVideokVals, ImageLoader loader, DisplayImageOptions options) {
        this.context = context;
        this.moreVideokVals = moreVideokVals;
        this.loader = loader;
        this.options = options;
    }

    @Override
    public int getCount() {
        return moreVideokVals.size();
    }

    @Override
    public MoreVideo.Val getItem(int position) {
        return moreVideokVals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; callers should use the position
        // instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Sized to the whole list on every call, yet only this position's slot is set and read; it
        // holds this row's thumbnail URL.
        String[] VideoArr = new String[moreVideokVals.size()];
        VideoArr[position] = moreVideokVals.get(position).getThumb();
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_video, null);
            holder.video_pricture = (ImageView) convertView.findViewById(R.id.video_pricture);
            holder.viedo_name = (TextView) convertView.findViewById(R.id.video_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending "" turns a null title into the text "null".
        holder.viedo_name.setText(moreVideokVals.get(position).getTitle() + "");
        loader.displayImage(VideoArr[position], holder.video_pricture, options);
        return convertView;
    }

    public final class ViewHolder {
        ImageView video_pricture;
        TextView viedo_name;
    }
}
