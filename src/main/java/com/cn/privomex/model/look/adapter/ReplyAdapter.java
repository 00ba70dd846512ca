/*
 * Lists all replies to one post, one adapter_friends_dynamics_item row per reply, showing the
 * reply time, text, and the replier's nickname and avatar. Views are looked up and filled together
 * in the branch that creates the holder, and the method returns the row it just built. Item ids
 * come from parsing each reply's string id.
 */
package com.cn.privomex.model.look.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.bean.HuiFu;
import com.cn.privomex.frame.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ReplyAdapter extends BaseAdapter {
	/**
	 * The caller's list of replies, read on every call and never changed here.
	 */
	private ArrayList<HuiFu.Val> huifuVals;
	private Context context;
	private ImageLoader loader;
	private DisplayImageOptions options;
	public ReplyAdapter(Context context,ArrayList<HuiFu.Val> huifuVals,ImageLoader loader,
			DisplayImageOptions options) {
		this.context=context;
		this.huifuVals=huifuVals;
		this.loader=loader;
		this.options=options;
	}

	@Override
	public int getCount() {
		return huifuVals.size();
	}

	@Override
	public HuiFu.Val getItem(int position) {
		return huifuVals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A null or non-numeric reply id throws NumberFormatException.
		return Long.parseLong(huifuVals.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Always inflates a fresh row; recycled views are not reused
		if (holder == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_friends_dynamics_item, null);
			holder = new ViewHolder();
			holder.iv_huifu_themb = (ImageView) convertView
					.findViewById(R.id.iv_huifu_themb);
			holder.tv_huifu_addtime = (TextView) convertView
					.findViewById(R.id.tv_huifu_addtime);
			holder.tv_huifu_content = (TextView) convertView
					.findViewById(R.id.tv_huifu_content);
			holder.tv_huifu_nickname = (TextView) convertView
					.findViewById(R.id.tv_huifu_nickname);
			holder.iv_huifu_themb = (ImageView) convertView
					.findViewById(R.id.iv_huifu_themb);
			holder.tv_huifu_addtime = (TextView) convertView
					.findViewById(R.id.tv_huifu_addtime);
			holder.tv_huifu_content = (TextView) convertView
					.findViewById(R.id.tv_huifu_content);
			holder.tv_huifu_nickname = (TextView) convertView
					.findViewById(R.id.tv_huifu_nickname);
			// The add time is passed through Util.formatTime before display.
			holder.tv_huifu_addtime.setText(Util.formatTime(huifuVals.get(position).getAddtime()));
			holder.tv_huifu_content.setText(huifuVals.get(position).getHuifu());
			// Each reply must carry a user; its nickname and thumb are read without a null check.
			holder.tv_huifu_nickname.setText(huifuVals.get(position).getUser().getNickname());
			// The avatar URL is the fixed pictures base path followed by the user's thumb name.
			loader.displayImage("http://www.homework.example/api/Uploads/pictures/"+huifuVals.get(position).getUser().getThumb(), holder.iv_huifu_themb, options);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Holds the child views of one reply row.
	 */
	public static class ViewHolder {
		public ImageView iv_huifu_themb;
		public TextView tv_huifu_content;
		public TextView tv_huifu_addtime;
		public TextView tv_huifu_nickname;
		public LinearLayout linear_huifu;

	}
}
