/*
 * Shows the details of one order. onCreate reads the "orderid" and "userid" extras and queues a
 * request with both when orderid is non-empty, then binds the views in init. The response listener
 * parses the reply as Myorderlistbean and fills the views from its first entry: receiver, phone,
 * address, book name, publisher, credits, order number, a shipping status label, and the cover
 * image loaded through AQuery.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.bean.Myorderlistbean;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderItemDetialsActivity extends Activity implements View.OnClickListener{

	private RelativeLayout back;
	
	private TextView username;  		// 收货人名字
	private TextView userphone;			// 收货人的手机号
	private TextView address;			// 收货地址
	private TextView name;				// 教材名称
	private TextView press;				// 出版社
	private TextView credits;			// 教材学分
	private TextView ordernum;			// 订单号
	private ImageView icon;				// 商品图标
	private TextView receive;			// 发货
	
	/**
	 * Order id from the "orderid" extra; it is sent as the "id" parameter.
	 */
	private String id = null;
	private String userid = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_order_item_details);
		id = getIntent().getStringExtra("orderid");
		userid = getIntent().getStringExtra("userid");
		// A missing or empty order id skips the request, and the views keep their layout content.
		if(id == null || "".equals(id)){
			Log.d("111", "不加载");
		}else{
			getorderdetaildata(userid,id);
		}
		// init binds every view that the response listener writes to.
		init();
	}

	private void init() {
		back = (RelativeLayout) findViewById(R.id.orderdetail_back);
		username = (TextView) findViewById(R.id.goodsofname);
		userphone = (TextView) findViewById(R.id.orderdetail_phone);
		address = (TextView) findViewById(R.id.orderdetail_address);
		name = (TextView) findViewById(R.id.grade_book_name);
		press = (TextView) findViewById(R.id.order_press);
		credits = (TextView) findViewById(R.id.order_credit);
		ordernum = (TextView) findViewById(R.id.orderdetail_ordernum);
		receive = (TextView) findViewById(R.id.orderdetail_receive);
		icon = (ImageView) findViewById(R.id.orderdetail_icon);
		
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderdetail_back:
			finish();
			break;

		default:
			break;
		}
	}
	// 查看订单详情
	private void getorderdetaildata(String userid, String id) {
		final RequestQueue mQueue = MyApplication.getRequestQueue();		// Volley请求队列
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("id", id);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getOrderinfo(), // 存储地址的接口
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						Log.d("111", "获取数据"+userinfo);
						Myorderlistbean info = JSON.parseObject(userinfo, Myorderlistbean.class); 
						// 返回中没有订单时不更新界面
						if(info == null || info.getVal() == null || info.getVal().isEmpty()){
							return;
						}
						// Only the first entry of val is shown; any other entries are ignored.
						username.setText("收货人:"+info.getVal().get(0).getShr());
						userphone.setText(info.getVal().get(0).getTel());
						address.setText("收货地址:"+info.getVal().get(0).getAddress());
						Log.d("111", "收货地址："+info.getVal().get(0).getAddress());
						name.setText(info.getVal().get(0).getBook_name());
						press.setText(info.getVal().get(0).getCbs());
						// Credits show the raw book_money value followed by the credit unit text.
						credits.setText(info.getVal().get(0).getBook_money()+"学分");
						ordernum.setText("订单号:"+info.getVal().get(0).getOrder_sn());
						// The status string is compared with "0" and "1": "0" shows not shipped,
						// "1" shows shipped, and any other value shows received.
						if(info.getVal().get(0).getPs_status().equals("0")){
							receive.setText("未发货");
						}else if(info.getVal().get(0).getPs_status().equals("1")){
							receive.setText("已发货");
						}else{
							receive.setText("已收货");
						}
						// The image is cached both in memory and on file, a target width of 0
						// keeps its full size, and ic_launcher is the fallback if loading fails.
						AQuery aq = new AQuery(OrderItemDetialsActivity.this);
						// animId -1, ratio Float.MAX_VALUE
						((AQuery)aq.id(R.id.orderdetail_icon)).image(info.getVal().get(0).getBook_hover(), true, true, 0, R.drawable.ic_launcher, null, -1,
								Float.MAX_VALUE);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request only shows a toast, and the fields keep their layout
						// text.
						Toast.makeText(OrderItemDetialsActivity.this, "请求失败", Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request);
	}
	
}
