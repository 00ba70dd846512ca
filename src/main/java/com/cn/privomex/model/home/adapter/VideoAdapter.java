/*
 * Supplies rows for newly added videos: a thumbnail and a title read straight from each item, in
 * the shared video row layout. The thumbnail is loaded by the shared ImageLoader with the options
 * given to the constructor. Rows are recycled through the ViewHolder in each view's tag, so both
 * values are set again on every call.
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
import com.cn.privomex.frame.bean.NewVideo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NewVideo.Val> newVideokVals;
    private ImageLoader loader;
    private DisplayImageOptions options;

    public VideoAdapter(Context context, ArrayList<NewVideo.Val> newVideokVals, ImageLoader loader, DisplayImageOptions options) {
        this.context = context;
        this.newVideokVals = newVideokVals;
        this.loader = loader;
        this.options = options;
    }

    @Override
    public int getCount() {
        return newVideokVals.size();
    }

    @Override
    public NewVideo.Val getItem(int position) {
        return newVideokVals.get(position);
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
        String[] VideoArr = new String[newVideokVals.size()];
        VideoArr[position] = newVideokVals.get(position).getThumb();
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
        holder.viedo_name.setText(newVideokVals.get(position).getTitle() + "");
        // Runs on every bind, so a recycled row's picture is replaced with this row's thumbnail.
        loader.displayImage(VideoArr[position], holder.video_pricture, options);
        return convertView;
    }

    public final class ViewHolder {
        ImageView video_pricture;
        TextView viedo_name;
    }

}
