/*
 * Shows the user's homework categories, one row each, with a category name and a remote image.
 * getView inflates a row only when none is recycled, keeps the two views in a ViewHolder tag and
 * then binds the entry at the given position.
 */
package com.cn.privomex.model.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cn.privomex.R;
import com.cn.privomex.frame.bean.Userhomework;

import java.util.ArrayList;

/**
 * 我的作业
 * 
 */
public class UserhomeworkAdapter extends BaseAdapter {

	private ArrayList<Userhomework.homeworkinfo> work;
	private Context context;

	/**
	 * The list is stored by reference, so its size drives getCount until it is replaced or
	 * changed.
	 */
	public UserhomeworkAdapter(Context context, ArrayList<Userhomework.homeworkinfo> work) {

		this.context = context;
		this.work = work;
	}

	@Override
	public int getCount() {

		return work.size();
	}

	@Override
	public Object getItem(int position) {

		return work.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		// Only new rows are inflated and searched for their child views; recycled rows supply them
		// from the tag.
		if (convertView == null) {

			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_homework_item, null);

			vh.title = (TextView) convertView.findViewById(R.id.work_name);
			vh.image = (ImageView) convertView.findViewById(R.id.work_image);
			convertView.setTag(vh);

		} else {

			vh = (ViewHolder) convertView.getTag();
		}

		vh.title.setText(work.get(position).getCatname());
		// getImage is used as a full URL with no empty check. AQuery caches the image in memory
		// and on disk, shows the launcher icon on failure, fades it in and keeps its aspect ratio.
		AQuery aq = new AQuery(convertView);
		aq.id(R.id.work_image).image(work.get(position).getImage(), true, true,
				0, R.drawable.ic_launcher, null, AQuery.FADE_IN,
				AQuery.RATIO_PRESERVE);

		return convertView;
	}

	public final class ViewHolder {

		private TextView title;
		private ImageView image;
	}
}
