/*
 * Shows a credit ranking: each row has the user's avatar, nickname, credit amount and place. Every
 * getView call inflates a new credit_list row and ignores the recycled view. The place is derived
 * only from the row's position in the list, so the list must already be sorted in ranking order.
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
import com.cn.privomex.frame.bean.Credit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RankingAdapter extends BaseAdapter {
	private ArrayList<Credit.Val> creditVals;
	private Context context;
	private ImageLoader loader;
	private DisplayImageOptions options;

	public RankingAdapter(Context context, ArrayList<Credit.Val> creditVals,
			ImageLoader loader, DisplayImageOptions options) {
		this.context = context;
		this.creditVals = creditVals;
		this.loader = loader;
		this.options = options;
	}

	@Override
	public int getCount() {
		return creditVals.size();
	}

	@Override
	public Credit.Val getItem(int position) {
		return creditVals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.credit_list, null);
		holder.cl_head = (ImageView) convertView.findViewById(R.id.cl_head);
		holder.tv_nickname = (TextView) convertView
				.findViewById(R.id.tv_nickname);
		holder.cl_score = (TextView) convertView.findViewById(R.id.cl_score);
		holder.Ranking = (TextView) convertView.findViewById(R.id.Ranking);
		holder.tv_nickname.setText(creditVals.get(position).getNickname());
		// A fixed unit label is appended to the amount, e.g. 120 becomes "120" plus that label.
		holder.cl_score.setText(creditVals.get(position).getAmount() + "学分");
		// Place text is position plus one, with suffixes only for the top three: position 0 gives
		// "1st", 1 gives "2nd", 2 gives "3rd", and position 9 gives plain "10".
		if (position == 0) {
			holder.Ranking.setText((position + 1) + "st");
		} else if (position == 1) {
			holder.Ranking.setText((position + 1) + "nd");
		} else if (position == 2) {
			holder.Ranking.setText((position + 1) + "rd");
		} else {
			holder.Ranking.setText((position + 1) + "");
		}
		// The avatar URL is the fixed pictures base path followed by the thumb name.
		loader.displayImage("http://www.homework.example/api/Uploads/pictures/"
				+ creditVals.get(position).getThumb(), holder.cl_head, options);

		// The tag is set for the holder pattern, though this method never reads it back.
		convertView.setTag(holder);
		return convertView;

	}

	public class ViewHolder {
		public ImageView cl_head;
		public TextView tv_nickname;
		public TextView cl_score;
		public TextView Ranking;
	}

}
