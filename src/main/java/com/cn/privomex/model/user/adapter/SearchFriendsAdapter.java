/*
 * Shows friend-search results in the shared friend-row layout. Each row also shows whether the
 * current user already follows that person. getView reuses the ViewHolder from a recycled row's
 * tag or inflates a new row, then fills the avatar, sex icon, name, school, grade and follow
 * label. Taps on that label go to the OnCancelsearchClickListener set through
 * setOnCancelsearchClickListener, which receives the view, position and result entry.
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
import com.cn.privomex.frame.bean.Searchfriend;
import com.cn.privomex.view.RoundImageView;

import java.util.ArrayList;

/**
 * 查询到好友的条目，adapter
 * 
 * 
 */
public class SearchFriendsAdapter extends BaseAdapter {

	/**
	 * The search results are held by reference, so a new search needs the list updated and
	 * notifyDataSetChanged called.
	 */
	private ArrayList<Searchfriend.Search> search;
	private Context context;
	private OnCancelsearchClickListener cancelfriend;

	public SearchFriendsAdapter(Context context, ArrayList<Searchfriend.Search> search) {

		this.context = context;
		this.search = search;
	}

	@Override
	public int getCount() {

		return search.size();
	}

	@Override
	public Object getItem(int position) {

		return search.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions, not user ids, so they change when the result list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in a holder set as the tag.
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
		// The remote avatar is fetched only for a non-empty thumb; otherwise the launcher icon is
		// set right away, which also resets a recycled row.
		if (search.get(position).getThumb() != null
				&& !"".equals(search.get(position).getThumb())) {
			
			AQuery aq = new AQuery(convertView);
			// The file name follows a fixed upload path, and the image is cached in memory and on
			// disk. A failed load shows the launcher icon, and the image fades in with its aspect
			// ratio kept.
			aq.id(R.id.myfriend_head).image(
					"http://www.app.example/zyapi/Uploads/pictures/"
							+ search.get(position).getThumb(), true, true, 0,
					R.drawable.ic_launcher, null, AQuery.FADE_IN,
					AQuery.RATIO_PRESERVE);

		}else{

			vh.head.setImageResource(R.drawable.ic_launcher);
		}
		// "1" means the male icon and "2" the female icon. Any other value also shows the male
		// icon.
		if (search.get(position).getSex() != null
				&& !"".equals(search.get(position).getSex())) {
			if (search.get(position).getSex().equals("1")) {

				vh.sex.setImageResource(R.drawable.man);
			} else if (search.get(position).getSex().equals("2")) {

				vh.sex.setImageResource(R.drawable.woman);
			} else {
				vh.sex.setImageResource(R.drawable.man);
			}

		} else {

			vh.sex.setImageResource(R.drawable.man);
		}
		vh.name.setText(search.get(position).getNickname());
		vh.school.setText(search.get(position).getSchool());
		vh.grade.setText(search.get(position).getGradename());
		// Calling equals on the literal lets a null is_guanzhu fall through safely to the follow
		// label. Only "1" selects the unfollow label, so "0", empty or null all give the follow
		// label.
		if ("1".equals(search.get(position).getIs_guanzhu())) {
			
			vh.cancel.setText("取消关注");
		} else {
			vh.cancel.setText("关注");
		}

		// The label is rebound on every call, so a recycled row never keeps an old follow state or
		// listener.
		vh.cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A tap before a listener is set throws a NullPointerException, since the field is
				// used directly.
				cancelfriend.oncancel(v, position,
						search.get(position));
			}

		});

		return convertView;
	}

	public final class ViewHolder {

		public TextView cancel;
		private TextView grade;
		private TextView name;
		private TextView school;
		private RoundImageView head;
		private ImageView sex;
	}

	public void setOnCancelsearchClickListener(
			OnCancelsearchClickListener cancelUser) {

		this.cancelfriend = cancelUser;
	}

	// 定义接口
	public interface OnCancelsearchClickListener {

		public void oncancel(View v, int position, Searchfriend.Search mf);
	}

}
