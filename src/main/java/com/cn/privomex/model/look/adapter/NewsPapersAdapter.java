/*
 * Binds newspaper entries to rows built from adapter_newspaper_item, each showing a title, an
 * input time and a cover image. getView reuses a recycled row when one is given and fills every
 * field on each bind, so no stale data survives reuse. The thumb value goes to the image loader
 * unchanged, so it must already be a full image URI.
 */
package com.cn.privomex.model.look.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.bean.BaoKan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewsPapersAdapter extends BaseAdapter {

	
	private ArrayList<BaoKan.Val> baokanVals;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader loader;
	public NewsPapersAdapter(Context context,ArrayList<BaoKan.Val> baokanVals,ImageLoader loader,
			DisplayImageOptions options) {
		this.context=context;
		this.baokanVals=baokanVals;
		this.loader=loader;
		this.options=options;
	}
	@Override
	public int getCount() {
		return baokanVals.size();
	}

	@Override
	public Object getItem(int position) {
		return baokanVals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are parsed from strings; a null or non-numeric id throws NumberFormatException.
		return Long.parseLong(baokanVals.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is kept as the view's tag; new and reused rows are bound alike.
		ViewHolder holder;
		if(null==convertView){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_newspaper_item, null);
			holder.iv_newspaper=(ImageView) convertView.findViewById(R.id.iv_newspaper);
			holder.tv_inputtime=(TextView) convertView.findViewById(R.id.tv_inputtime);
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// The input time is shown as received, without formatting.
		holder.tv_inputtime.setText(baokanVals.get(position).getInputtime());
		holder.tv_title.setText(baokanVals.get(position).getTitle());
		loader.displayImage(baokanVals.get(position).getThumb(), holder.iv_newspaper,options);
		return convertView;
	}
	/**
	 * Holds the three child views of one row, found once at inflation.
	 */
	public  class ViewHolder{
		public ImageView iv_newspaper;
		public TextView tv_title;
		public TextView tv_inputtime;
	}
}
