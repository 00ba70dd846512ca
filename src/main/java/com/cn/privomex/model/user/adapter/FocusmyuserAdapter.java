/*
 * Feeds a ListView with the users the current user follows, one row per list entry, using the
 * shared friend-row layout. getView either inflates a new row or recycles an old one, keeping the
 * row's child views in a ViewHolder stored as the row's tag. It then fills the avatar, sex icon,
 * name, school and grade from the entry at that position. A tap on the row's action label is
 * passed, with its position and entry, to the OnFocusmyClickListener, which must be set before any
 * tap.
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
import com.cn.privomex.frame.bean.MyFocusfriend;
import com.cn.privomex.view.RoundImageView;

import java.util.ArrayList;

/**
 * 我的关注适配器
 * 
 * 
 */
public class FocusmyuserAdapter extends BaseAdapter {

	/**
	 * The constructor stores the caller's list itself, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<MyFocusfriend.Myfriend.focusfriend> myfouce;
	private Context context;
	private OnFocusmyClickListener focusmyfriend;

	public FocusmyuserAdapter(Context context, ArrayList<MyFocusfriend.Myfriend.focusfriend> myfouce) {
		this.context = context;
		this.myfouce = myfouce;
	}

	@Override
	public int getCount() {

		return myfouce.size();
	}

	@Override
	public Object getItem(int position) {

		return myfouce.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Row ids are just positions, so they shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A null convertView means there is no row to recycle: one is inflated and its children
		// are looked up once, while recycled rows take the holder from their tag. Inflating with a
		// null parent drops the layout root's XML layout params.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_friend_listview_item, null);
			vh.name = (TextView) convertView.findViewById(R.id.friend_name);
			vh.school = (TextView) convertView.findViewById(R.id.friend_school);
			vh.grade = (TextView) convertView.findViewById(R.id.myfriend_grade);
			vh.cancel = (TextView) convertView.findViewById(R.id.my_cancel);
			vh.head = (RoundImageView) convertView
					.findViewById(R.id.myfriend_head);
			vh.sex = (ImageView) convertView.findViewById(R.id.friend_sex);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A null or empty thumb skips the download and sets the launcher icon directly, which also
		// clears a picture left on a recycled row.
		if (myfouce.get(position).getThumb() != null
				&& !"".equals(myfouce.get(position).getThumb())) {
			AQuery aq = new AQuery(convertView);
			// The thumb file name is appended to the fixed upload path. AQuery caches the image in
			// memory and on disk, does not downscale it (width 0), falls back to the launcher
			// icon, fades it in and keeps its aspect ratio.
			aq.id(R.id.myfriend_head)
					.image(
							"http://www.app.example/zyapi/Uploads/pictures/"
									+ myfouce.get(position).getThumb(), true,
							true, 0, R.drawable.ic_launcher, null,
							AQuery.FADE_IN, AQuery.RATIO_PRESERVE);
		} else {
			vh.head.setImageResource(R.drawable.ic_launcher);
		}
		// "1" shows the male icon and "2" the female one. Any other value also shows the male
		// icon.
		if (myfouce.get(position).getSex() != null
				&& !"".equals(myfouce.get(position).getSex())) {
			if (myfouce.get(position).getSex().equals("1")) {
				vh.sex.setImageResource(R.drawable.man);
			} else if (myfouce.get(position).getSex().equals("2")) {

				vh.sex.setImageResource(R.drawable.woman);
			} else {
				vh.sex.setImageResource(R.drawable.man);
			}
		} else {
			vh.sex.setImageResource(R.drawable.man);
		}
		vh.name.setText(myfouce.get(position).getNickname());
		vh.school.setText(myfouce.get(position).getSchool());
		vh.grade.setText(myfouce.get(position).getGradename());
		// Every row gets the same fixed label; nothing in the entry changes it.
		vh.cancel.setText("关注");
		// A new listener replaces the one a recycled row held, so a tap reports this call's
		// position and entry.
		vh.cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// There is no null check, so a tap before setOnFocusmyClickListener throws a
				// NullPointerException.
				focusmyfriend.onfocusmy(v, position,
						myfouce.get(position));
			}

		});
		return convertView;
	}

	public final class ViewHolder {

		private TextView cancel;
		private TextView grade;
		private TextView name;
		private TextView school;
		private RoundImageView head;
		private ImageView sex;
	}

	public void setOnFocusmyClickListener(
			OnFocusmyClickListener focusmyfriend) {

		this.focusmyfriend = focusmyfriend;
	}

	// 定义接口
	public interface OnFocusmyClickListener {

		public void onfocusmy(View v, int position, MyFocusfriend.Myfriend.focusfriend mf);
	}

}
