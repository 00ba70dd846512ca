/*
 * Binds a list of book entries to item views that each show a cover image, a price and a name. The
 * list passed to the constructor is kept by reference, so getCount, getItem and getView all read
 * that same list. getView reuses recycled views through a holder stored in the view's tag, and
 * loads the cover through AQuery.
 */
package com.cn.privomex.model.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cn.privomex.R;
import com.cn.privomex.frame.bean.Shopbooklistbean;

import java.util.ArrayList;

public class ShopMoreBookAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Shopbooklistbean.booklist> shopbook;

	@Override
	public int getCount() {
		return shopbook.size();
	}

	@Override
	public Object getItem(int position) {
		return shopbook.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so an id follows the slot and not the book when
		// the list changes.
		return position;
	}

	public ShopMoreBookAdapter(Context context, ArrayList<Shopbooklistbean.booklist> shopbook) {
		this.context = context;
		this.shopbook = shopbook;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view is inflated only when none is offered for reuse; otherwise the holder saved
		// in its tag saves the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			// With no parent passed, the layout root's own layout parameters are not applied; the
			// list sizes the cell instead.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_gride_lesson_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.shopbook_icon);
			holder.price = (TextView) convertView.findViewById(R.id.shopbook_price);
			holder.name = (TextView) convertView.findViewById(R.id.shopbook_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AQuery aq = new AQuery(convertView);
		// Loads the cover URL with memory and file caching, no target width, the launcher icon as
		// fallback, a fade-in and the aspect ratio kept.
		aq.id(R.id.shopbook_icon).image(shopbook.get(position).getBook_hover(), true, true, 0,
				R.drawable.ic_launcher, null, AQuery.FADE_IN, AQuery.RATIO_PRESERVE);
		// The number is turned into a string and followed by a fixed unit suffix.
		holder.price.setText(shopbook.get(position).getBook_money()+"学分");
		holder.name.setText(shopbook.get(position).getBook_name());
		return convertView;
	}

	private class ViewHolder {
		private ImageView icon;
		private TextView price;
		private TextView name;
	}

}
