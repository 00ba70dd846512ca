/*
 * Backs the friends list with the same row layout and fill logic as the followed-users list. Each
 * call to getView reuses a recycled row's ViewHolder tag or inflates a new row, then writes the
 * avatar, sex icon, name, school and grade of the entry at that position. A tap on the row's
 * action label is passed, with the position and entry, to the OnCancelfriendClickListener set
 * through setOnCancelfriendClickListener.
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
 * 我的好友适配器
 * 
 * 
 */
public class MyFriendsAdapter extends BaseAdapter {

	/**
	 * The list passed to the constructor is kept by reference, and getCount and getView read it on
	 * every call.
	 */
	private ArrayList<MyFocusfriend.Myfriend.focusfriend> myfouce;
	private Context context;
	private OnCancelfriendClickListener cancelfriend;

	public MyFriendsAdapter(Context context,
			ArrayList<MyFocusfriend.Myfriend.focusfriend> focusfriend) {

		this.context = context;
		this.myfouce = focusfriend;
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

		// Ids equal positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Only a fresh row pays for inflation and findViewById; recycled rows keep their holder in
		// the view tag.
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
		// Avatars load only for a non-empty thumb; otherwise the launcher icon is set at once so a
		// recycled row does not keep the last user's picture.
		if (myfouce.get(position).getThumb() != null
				&& !"".equals(myfouce.get(position).getThumb())) {
			AQuery aq = new AQuery(convertView);
			// The file name is joined to the fixed upload path. The image is cached in memory and
			// on file, has no target width, falls back to the launcher icon, fades in and keeps
			// its ratio.
			aq.id(R.id.myfriend_head)
					.image(
							"http://www.app.example/zyapi/Uploads/pictures/"
									+ myfouce.get(position).getThumb(), true,
							true, 0, R.drawable.ic_launcher, null,
							AQuery.FADE_IN, AQuery.RATIO_PRESERVE);
		} else {
			vh.head.setImageResource(R.drawable.ic_launcher);
		}
		// "1" means the male icon and "2" the female icon. Any other value also shows the male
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
		// The label keeps whatever text the layout gives it, because only its click is wired here.
		vh.cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The click handler calls the listener field without a null check, so
				// setOnCancelfriendClickListener must run before any tap.
				cancelfriend.oncancel(v, position,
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

	public void setOnCancelfriendClickListener(
			OnCancelfriendClickListener cancelUser) {

		this.cancelfriend = cancelUser;
	}

	// 定义接口
	public interface OnCancelfriendClickListener {

		public void oncancel(View v, int position, MyFocusfriend.Myfriend.focusfriend mf);
	}

}
