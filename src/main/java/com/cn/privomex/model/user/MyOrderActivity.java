/*
 * Shows a user's order list under four status tabs. onCreate reads the "userid" extra and, when it
 * is non-empty, queues a Volley request. The response goes to getorderinfo, which copies it into
 * orderarray and posts message 1 to handler; handler then wraps orderarray in a new MyOrderAdapter
 * on the list. Tab clicks only recolour the tab labels and underline views through tabChange, with
 * the current tab kept in lastPosition. Tapping an order opens OrderItemDetialsActivity with that
 * order's id and the user id.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.bean.Myorderlistbean;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.user.adapter.MyOrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyOrderActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private RelativeLayout back_myorder;
	private ListView order_lst;
	
	private TextView to_be_paid;		// 待付款
	private TextView non_delivery;		// 未发货
	private TextView goods_to_be_received;// 待收货
	
	private TextView completed;			// 已完成
	
	private TextView line_one;			// 底部第一条线
	private TextView line_two;
	private TextView line_three;
	private TextView line_four;
	
	/**
	 * Index into both text and lines, from 0 to 3; it starts at 0, the first tab.
	 */
	private int lastPosition = 0;		// 上一次选中的栏目
	
	/**
	 * text and lines are filled in the same order, so index n in each refers to the same tab;
	 * tabChange depends on this pairing.
	 */
	ArrayList<TextView> text;
	ArrayList<TextView> lines;
	
	private String userid = null;
	
	MyOrderAdapter orderadapter;
	
	/**
	 * The network callback and the adapter share this list, because the adapter is built over it;
	 * list positions in onItemClick therefore index it directly.
	 */
	ArrayList<Myorderlistbean.orderlist> orderarray = new ArrayList<Myorderlistbean.orderlist>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		userid = getIntent().getStringExtra("userid");
		Log.d("111", "userid:"+userid);
		// With no user id no request is made, so the list never gets an adapter.
		if(userid == null || "".equals(userid)){
			Log.d("111", "id为空");
		}else{
			getorderdata(userid);
		}
		back_myorder = (RelativeLayout) findViewById(R.id.order_back);
		back_myorder.setOnClickListener(this);
		
		order_lst = (ListView) findViewById(R.id.order_list);
		order_lst.setOnItemClickListener(this); 
		
		to_be_paid = (TextView) findViewById(R.id.to_be_paid);
		to_be_paid.setOnClickListener(this);
		
		non_delivery = (TextView) findViewById(R.id.non_delivery);
		non_delivery.setOnClickListener(this);
		
		goods_to_be_received = (TextView) findViewById(R.id.goods_to_be_received);
		goods_to_be_received.setOnClickListener(this);
		
		completed = (TextView) findViewById(R.id.completed);
		completed.setOnClickListener(this);
		
		line_one = (TextView) findViewById(R.id.line01);
		line_two = (TextView) findViewById(R.id.line02);
		line_three = (TextView) findViewById(R.id.line03);
		line_four = (TextView) findViewById(R.id.line04);
		
		text = new ArrayList<TextView>();
		text.add(to_be_paid);
		text.add(non_delivery);
		text.add(goods_to_be_received);
		text.add(completed);
		
		lines = new ArrayList<TextView>();
		lines.add(line_one);
		lines.add(line_two);
		lines.add(line_three);
		lines.add(line_four);
		
	}

	/**
	 * Message 1 is the only message acted on, and each one builds a fresh adapter over orderarray.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				orderadapter = new MyOrderAdapter(getApplicationContext(), orderarray);
				order_lst.setAdapter(orderadapter);
				// The refund callback only logs the position it receives.
				orderadapter.setOnrefundClickLister(new MyOrderAdapter.OnrefundClickLister() {
					
					@Override
					public void refundClick(View v, int position, Myorderlistbean.orderlist orderbean) {
						Log.d("111", "取消订单"+position);
					}
				});
				break;

			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_back:
			finish();
			break;
		case R.id.to_be_paid:
			// tabChange gets the old lastPosition before it is overwritten so it can clear the
			// previous tab; going from tab 0 to tab 2, for example, colours line03 and makes
			// line01 transparent.
			tabChange(0, lastPosition);
			lastPosition = 0;
			break;
		case R.id.non_delivery:
			tabChange(1, lastPosition);
			lastPosition = 1;
			break;
		case R.id.goods_to_be_received:
			tabChange(2, lastPosition);
			lastPosition = 2;
			break;
		case R.id.completed:
			tabChange(3, lastPosition);
			lastPosition = 3;
			break;
		default:
			break;
		}
	}

	private void tabChange(int position, int lastPosition) {
		
		// The bound check keeps position within the four underlines. A click on the tab that is
		// already selected (position equal to lastPosition) changes nothing, so the same view is
		// never highlighted and then cleared.
		if((lines.size()-1) >= position){
			// 点击其他栏目的时候,上一次出现的线隐藏
			if(position != lastPosition){
				// 点击哪一个栏目的时候，找到栏目对应的滚动线出现
				lines.get(position)
						.setBackgroundColor(Color.parseColor("#77B4FC"));
				
				// 并且把上一次选择的那条线隐藏
				lines.get(lastPosition)
						.setBackgroundColor(Color.parseColor("#00000000"));
				// 点击栏目字体颜色出现
				text.get(position)
						.setTextColor(Color.parseColor("#77B4FC"));
				// 并且把上一次字体颜色隐藏
				text.get(lastPosition)
						.setTextColor(Color.parseColor("#000000"));
			}
		}
	}

	// 订单项目的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		Intent it = new Intent(this,OrderItemDetialsActivity.class);
		// pos comes straight from the list, which matches orderarray because the adapter shows it
		// in order.
		it.putExtra("orderid", orderarray.get(pos).getId());
		it.putExtra("userid", userid);
		startActivity(it);
	}
	//请求订单列表数据
	private void getorderdata(String id){
		final RequestQueue mQueue = MyApplication.getRequestQueue();		// Volley请求队列
		Map<String, String> params = new HashMap<String, String>();
		// The user id is the only parameter sent to the server.
		params.put("userid", id);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getOrderlist(), // 存储地址的接口
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						// The response object is turned back into a string so that fastjson can
						// map it onto Myorderlistbean.
						Myorderlistbean info = JSON.parseObject(userinfo, Myorderlistbean.class);
						getorderinfo(info);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MyOrderActivity.this, "请求失败", Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request);
	}
	private void getorderinfo(Myorderlistbean orderinfo) {
		// The list is cleared first, so a reply with no val leaves it empty; in that case no
		// message is sent and no adapter is built.
		orderarray.clear();
		if(orderinfo == null ||orderinfo.getVal() == null){
			return ;
		}
		// Entries are copied in server order, which is the order the list shows.
		for(int i=0; i<orderinfo.getVal().size(); i++){
			orderarray.add(orderinfo.getVal().get(i));
		}
		Message msg = new Message();
		msg.what =1;
		// The adapter is created in handler, not here.
		handler.sendMessage(msg);
	}
}
