/*
 * Supplies a fixed four-entry menu, each entry pairing a string resource title with a drawable
 * icon, for the share-to-task list. The two parallel lists are filled once in the constructor and
 * read by position in getView, which recycles rows through a ViewHolder tag.
 */
package com.cn.privomex.model.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.privomex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享到任务的adapter
 * 
 */
public class SharedTaskAdapter extends BaseAdapter {

	/**
	 * The first list holds string ids and the second drawable ids, matched by index, so both must
	 * keep the same length and order.
	 */
	private List<Integer> list1, list2;
	private Context context;

	public SharedTaskAdapter(Context context) {

		this.context = context;
		list1 = new ArrayList<Integer>();
		list2 = new ArrayList<Integer>();

		list1.add(R.string.menu1);
		list1.add(R.string.menu2);
		list1.add(R.string.menu3);
		list1.add(R.string.menu4);

		list2.add(R.drawable.u_one);
		list2.add(R.drawable.u_two);
		list2.add(R.drawable.u_three);
		list2.add(R.drawable.u_four);

	}

	@Override
	public int getCount() {
		// The count comes from the title list alone, so an icon list shorter than it would make
		// getView fail.
		return list1.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the title's string resource id as an Integer, not the text.
		return list1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shared_task_item, null);
			vh.img = (ImageView) convertView.findViewById(R.id.share_qqspace);
			vh.title = (TextView) convertView.findViewById(R.id.shared_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The icon is set as the view's background, not its image source.
		vh.img.setBackgroundResource(list2.get(position));
		// The Integer unboxes to int, so setText resolves to the resource-id overload and shows
		// the localized title.
		vh.title.setText(list1.get(position));
		return convertView;
	}

	public final class ViewHolder {
		ImageView img;
		TextView title;
	}
}
