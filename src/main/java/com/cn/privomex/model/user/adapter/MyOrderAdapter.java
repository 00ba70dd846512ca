/*
 * Lists the user's orders, one row per order bean, in the order-list layout. getView recycles rows
 * through a ViewHolder tag, loads the book cover and writes the order number, book name, publisher
 * field and price. A tap on the row's refund label is handed to the OnrefundClickLister, along
 * with the position and order; that listener must be set first.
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
import com.cn.privomex.frame.bean.Myorderlistbean;

import java.util.ArrayList;

/**
 * 我的订单adapter
 * 
 */
public class MyOrderAdapter extends BaseAdapter {
	/**
	 * The caller's order list is kept by reference, not copied.
	 */
	private ArrayList<Myorderlistbean.orderlist> order;
	private OnrefundClickLister mrefundclick;

	public MyOrderAdapter(Context context, ArrayList<Myorderlistbean.orderlist> order) {
		this.context = context;
		this.order = order;
	}

	/**
	 * This is assigned in the constructor and used only to get a LayoutInflater for new rows.
	 */
	Context context;

	@Override
	public int getCount() {

		return order.size();
	}

	@Override
	public Object getItem(int position) {

		return order.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vholder = null;
		// A new row is inflated only when there is none to recycle; otherwise the views cached in
		// the tag are reused.
		if (convertView == null) {
			vholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_order_list, null);
			vholder.icon = (ImageView) convertView
					.findViewById(R.id.myorder_icon);
			vholder.name = (TextView) convertView.findViewById(R.id.myorder_name);
			vholder.num = (TextView) convertView.findViewById(R.id.myorder_nums);
			vholder.press = (TextView) convertView.findViewById(R.id.myorder_press);
			vholder.credits = (TextView) convertView
					.findViewById(R.id.myorder_credit);
			vholder.unfund = (TextView) convertView.findViewById(R.id.myorder_refund);
			convertView.setTag(vholder);
		} else {
			vholder = (ViewHolder) convertView.getTag();
		}
		// book_hover is passed as a complete URL, with no base path prepended and no empty check.
		// The image is cached in memory and on disk, falls back to the launcher icon, fades in and
		// keeps its aspect ratio.
		AQuery aq=new AQuery(convertView);
		aq.id(R.id.myorder_icon).image(order.get(position).getBook_hover(),
                true, true, 0, R.drawable.ic_launcher, null, AQuery.FADE_IN,
                AQuery.RATIO_PRESERVE);
		// The order number gets a fixed prefix, and book_money gets a fixed unit suffix through
		// string concatenation.
		vholder.num.setText("订单号:"+order.get(position).getOrder_sn());
		vholder.name.setText(order.get(position).getBook_name());
		vholder.press.setText(order.get(position).getCbs());
		vholder.credits.setText(order.get(position).getBook_money()+"学分");
		// Each bind replaces the refund listener, so a recycled row reports its current position.
		vholder.unfund.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap before setOnrefundClickLister throws, because the field is called without
				// a null check.
				mrefundclick.refundClick(v, position,order.get(position));
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView name;
		TextView credits;
		TextView press;
		TextView num;
		TextView unfund;

	}

	
	public void setOnrefundClickLister(OnrefundClickLister mrefundclick){
		this.mrefundclick=mrefundclick;
	}
	//接口回调，监听点击事件
	public interface OnrefundClickLister{
		
		void refundClick(View v,int position,Myorderlistbean.orderlist olist);
		
	}
}
