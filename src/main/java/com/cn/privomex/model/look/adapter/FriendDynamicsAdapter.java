/*
 * Binds a list of friend posts to rows built from adapter_friends_dynamics for a ListView-style
 * widget. Rows are reused: a ViewHolder is filled once when a row is inflated, kept as the view's
 * tag, and every later bind resets each field, so a reused row never keeps another post's text or
 * visibility. Each row shows the poster's time, text, nickname and avatar, an optional post
 * picture, and at most the first reply. Tapping the reply label opens ReplayActivity with the
 * post's fields as intent extras. The constructor stores the caller's list itself, so count and
 * items always read its current contents.
 */
package com.cn.privomex.model.look.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.bean.FriendDynamics;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.model.look.ReplayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FriendDynamicsAdapter extends BaseAdapter {

	/**
	 * The caller's list, shared by reference; the adapter reads it but never changes it.
	 */
	private ArrayList<FriendDynamics.Val> friendDysVals;
	private Context context;
	private ImageLoader loader;
	private DisplayImageOptions options;
	public FriendDynamicsAdapter(Context context,
			ArrayList<FriendDynamics.Val> friendDysVals, ImageLoader loader,
			DisplayImageOptions options) {
		this.context = context;
		this.friendDysVals = friendDysVals;
		this.loader = loader;
		this.options = options;
	}


	@Override
	public int getCount() {
		// The list must not be null; an empty list yields no rows.
		return friendDysVals.size();
	}

	@Override
	public FriendDynamics.Val getItem(int position) {
		return friendDysVals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The string id is parsed each call, so a null or non-numeric id throws
		// NumberFormatException here.
		return Long.parseLong(friendDysVals.get(position).getId());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with no parent means the layout's root layout params are not applied; the
			// list sets its own.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_friends_dynamics, null);
			holder = new ViewHolder();
			holder.tv_reply = (TextView) convertView
					.findViewById(R.id.tv_reply);
			holder.iv_themb = (ImageView) convertView
					.findViewById(R.id.iv_themb);
			holder.iv_huifu_themb = (ImageView) convertView
					.findViewById(R.id.iv_huifu_themb);
			holder.iv_contentpic = (ImageView) convertView
					.findViewById(R.id.iv_contentpic);
			holder.tv_addtime = (TextView) convertView
					.findViewById(R.id.tv_addtime);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			holder.tv_huifu_addtime = (TextView) convertView
					.findViewById(R.id.tv_huifu_addtime);
			holder.tv_huifu_content = (TextView) convertView
					.findViewById(R.id.tv_huifu_content);
			holder.tv_huifu_nickname = (TextView) convertView
					.findViewById(R.id.tv_huifu_nickname);
			holder.linear_huifu = (LinearLayout) convertView
					.findViewById(R.id.linear_huifu);
			// Storing the holder lets a recycled row skip the findViewById lookups on later binds.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The raw add time goes through Util.formatTime before it is shown.
		holder.tv_addtime.setText(Util.formatTime(friendDysVals.get(position).getAddtime()));
		holder.tv_content.setText(friendDysVals.get(position).getContent());
		holder.tv_nickname.setText(friendDysVals.get(position).getNickname());
		
		// A null or empty picture name hides the picture view; any other value shows it.
		if("".equals(friendDysVals.get(position).getPic())||friendDysVals.get(position).getPic()==null){
			holder.iv_contentpic.setVisibility(View.GONE);
		}else{
			holder.iv_contentpic.setVisibility(View.VISIBLE);
		}
		
		// The avatar URL is the fixed pictures base path followed by the thumb name; a null thumb
		// is appended as the text "null".
		loader.displayImage("http://www.homework.example/api/Uploads/pictures/"+friendDysVals.get(position).getThumb(), holder.iv_themb, options);
		if("http://www.homework.example/api/Uploads/dongtaipic/"+friendDysVals.get(position).getPic()!=""){
			loader.displayImage("http://www.homework.example/api/Uploads/dongtaipic/"+friendDysVals.get(position).getPic(), holder.iv_contentpic, options);
		}else{
			holder.iv_contentpic.setVisibility(View.GONE);
		}
		
		// Only the first reply is shown. A post with no replies hides the reply block.
		if(friendDysVals.get(position).getHuifu()!=null&&friendDysVals.get(position).getHuifu().size()>0){
			holder.linear_huifu.setVisibility(View.VISIBLE);
			holder.tv_huifu_content.setText(friendDysVals.get(position).getHuifu().get(0).getHuifu());
			holder.tv_huifu_addtime.setText(Util.formatTime(friendDysVals.get(position).getHuifu().get(0).getAddtime()));
			// The first reply must carry a user, since its nickname and avatar are read from it
			// without a null check.
			holder.tv_huifu_nickname.setText(friendDysVals.get(position).getHuifu().get(0).getUser().getNickname());
			loader.displayImage("http://www.homework.example/api/Uploads/pictures/"+friendDysVals.get(position).getHuifu().get(0).getUser().getThumb(), holder.iv_huifu_themb, options);
		}else{
			holder.linear_huifu.setVisibility(View.GONE);
		}
		// Set on every bind, so the listener reads the position this row shows now.
		holder.tv_reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Extras keys: "themb" holds the poster's thumb name and "aid" holds the poster's
				// uid.
				Intent i=new Intent(context, ReplayActivity.class);
				i.putExtra("themb", friendDysVals.get(position).getThumb());
				i.putExtra("addtime", friendDysVals.get(position).getAddtime());
				i.putExtra("content", friendDysVals.get(position).getContent());
				i.putExtra("pic", friendDysVals.get(position).getPic());
				i.putExtra("nickname", friendDysVals.get(position).getNickname());
				i.putExtra("id", friendDysVals.get(position).getId());
				i.putExtra("aid", friendDysVals.get(position).getUid());
				context.startActivity(i);
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row; filled only when the row is created, then reused
	 * through the view's tag.
	 */
	public static class ViewHolder {
		public TextView tv_reply;
		public ImageView iv_themb;
		public ImageView iv_huifu_themb;
		public ImageView iv_contentpic;
		public TextView tv_addtime;
		public TextView tv_content;
		public TextView tv_nickname;
		public TextView tv_huifu_content;
		public TextView tv_huifu_addtime;
		public TextView tv_huifu_nickname;
		public LinearLayout linear_huifu;

	}

}
