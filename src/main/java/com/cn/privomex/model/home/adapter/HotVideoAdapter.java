/*
 * Supplies video rows showing a thumbnail and a title, both read from each item's nested data
 * object. The thumbnail is loaded by the shared ImageLoader with the options given to the
 * constructor. Rows are recycled through the ViewHolder stored in each view's tag, so both values
 * are set again on every call.
 */
package com.cn.privomex.model.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.bean.HotVideo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HotVideoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HotVideo.Video> hotVideokVals;
    private ImageLoader loader;
    private DisplayImageOptions options;

    public HotVideoAdapter(Context context, ArrayList<HotVideo.Video> hotVideokVals, ImageLoader loader, DisplayImageOptions options) {
        this.context = context;
        this.hotVideokVals = hotVideokVals;
        this.loader = loader;
        this.options = options;
    }

    @Override
    public int getCount() {
        return hotVideokVals.size();
    }

    @Override
    public HotVideo.Video getItem(int position) {
        return hotVideokVals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The video's id string is parsed as the row id; a null or non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(hotVideokVals.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The array spans the whole list, but only this position's slot is set and read; it just
        // holds this row's thumbnail URL.
        String[] VideoArr = new String[hotVideokVals.size()];
        VideoArr[position] = hotVideokVals.get(position).getData().getThumb();
        Log.i("999", hotVideokVals.get(position).getData().getThumb());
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
        // Appending "" turns a null title into the text "null" instead of passing null to setText.
        holder.viedo_name.setText(hotVideokVals.get(position).getData().getTitle() + "");
        // Runs on every bind, so a recycled row's picture is replaced with this row's thumbnail.
        loader.displayImage(VideoArr[position], holder.video_pricture, options);
        return convertView;
    }

    public final class ViewHolder {
        ImageView video_pricture;
        TextView viedo_name;
    }
}
