/*
 * Lists the user's study history, one row per record, in a layout with four text fields and a
 * time. getView reuses a recycled row's ViewHolder tag or inflates a new row and caches its views.
 * It then writes the book, chapter, lesson and title fields and the formatted add time of the
 * record at that position.
 */
package com.cn.privomex.model.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.bean.Userstudy;
import com.cn.privomex.frame.util.Util;

import java.util.ArrayList;

/**
 * 我的学习
 * 
 */
public class UserstudyAdapter extends BaseAdapter {

	/**
	 * The records list is kept by reference, and every getView call indexes it by position.
	 */
	private ArrayList<Userstudy.study> study;
	private Context context;

	public UserstudyAdapter(Context context, ArrayList<Userstudy.study> study) {

		this.context = context;
		this.study = study;
	}

	@Override
	public int getCount() {

		return study.size();
	}

	@Override
	public Object getItem(int position) {

		return study.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are the positions themselves, so they shift if records are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		// Without a recycled row, one is inflated and its five text views are looked up once and
		// stored in the tag.
		if (convertView == null) {

			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_userstudy_item, null);
			vh.title1 = (TextView) convertView.findViewById(R.id.study1);
			vh.title2 = (TextView) convertView.findViewById(R.id.study2);
			vh.title3 = (TextView) convertView.findViewById(R.id.study3);
			vh.title4 = (TextView) convertView.findViewById(R.id.study4);
			vh.time = (TextView) convertView.findViewById(R.id.study_time);
			convertView.setTag(vh);

		} else {

			vh = (ViewHolder) convertView.getTag();
		}
		// The four title fields map, in order, to shuben, zhangjie, lession and title on the
		// record.
		vh.title1.setText(study.get(position).getShuben());
		vh.title2.setText(study.get(position).getZhangjie());
		vh.title3.setText(study.get(position).getLession());
		vh.title4.setText(study.get(position).getTitle());
		// The raw addtime goes through Util.formatAllTime before display, so its format depends on
		// that helper.
		vh.time.setText(Util.formatAllTime(study.get(position).getAddtime()));

		return convertView;
	}

	public final class ViewHolder {

		private TextView title1;
		private TextView title2;
		private TextView title3;
		private TextView title4;
		private TextView time;
	}
}
