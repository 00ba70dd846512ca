/*
 * Shows one shop book's details. onCreate reads the book id from the launching Intent and binds
 * the views, and when the id is non-empty it posts a book_id request through the shared Volley
 * queue. The response fills the cover, name, publisher, description and credit price. The back
 * area finishes the screen, and the buy button opens PaidActivity without passing the book id.
 */
package com.cn.privomex.model.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.cn.privomex.frame.bean.Shopbookdetailbean;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopBookDetailsActivity extends Activity implements View.OnClickListener{

	Button btn_buy;
	private ImageView icon;
	private TextView name;
	private TextView press;
	private TextView text;
	private TextView credits;
	private RelativeLayout back;
	private String bookid = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_bookdetails);
		// getStringExtra yields null when the extra is absent; both null and an empty id skip the
		// request, and the views keep their layout content.
		bookid = getIntent().getStringExtra("bookid");
		// init runs first so the view fields are bound before any response callback writes to
		// them.
		init();
		if(bookid != null && !"".equals(bookid)){
			getBookData(bookid);
		}else{
			Log.d("111","id为空");
		}
	}
	private void init() {
		btn_buy = (Button) findViewById(R.id.shop_buy);
		icon = (ImageView)findViewById(R.id.shopbookdetail_icon);
		name = (TextView)findViewById(R.id.shopbookdetail__name);
		press = (TextView)findViewById(R.id.shopbookdetail__press);
		text = (TextView)findViewById(R.id.shopbookdetail_text);
		credits = (TextView)findViewById(R.id.shopbookdetail_credits);
		back = (RelativeLayout)findViewById(R.id.shopbookdetail_back);
		btn_buy.setOnClickListener(this);
		back.setOnClickListener(this);
		
	}
	private void getBookData(String bookid) {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("book_id",bookid );
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getShop_book_info(),	//请求的连接
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {// 请求成功，返回反馈的参数
						String userinfo = response.toString();
						// The JSON object is turned back into text and parsed by fastjson into the
						// bean; a missing val section shows a no-data toast and leaves every view
						// unchanged.
						Shopbookdetailbean info = JSON.parseObject(userinfo, Shopbookdetailbean.class);
						if (info == null || info.getVal() == null) {
							Toast.makeText(ShopBookDetailsActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
							return;
						}
						AQuery ad=new AQuery(ShopBookDetailsActivity.this);
						// AQuery loads the cover URL into the icon; the two true flags turn on its
						// memory and file caches, 0 means no target width, ic_launcher is the
						// fallback, and the image fades in with its aspect ratio kept.
						ad.id(R.id.shopbookdetail_icon).image(info.getVal().getBook_hover(), true, true, 0, R.drawable.ic_launcher, null, AQuery.FADE_IN,AQuery.RATIO_PRESERVE);
						name.setText(info.getVal().getBook_name());
						press.setText(info.getVal().getCbsname());
						text.setText(info.getVal().getDescription());
						// The credit price gets the 学分 suffix appended, so a book_money of 20
						// reads 20学分.
						credits.setText( info.getVal().getBook_money() + "学分");
						
						Log.i("111", "获取内容："+userinfo);
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any network or parse failure shows only this toast; the views stay as
						// laid out.
						Toast.makeText(ShopBookDetailsActivity.this, "请求失败", Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request);
	}
	@Override
	public void onClick(View v) {
		Intent it;
		switch(v.getId()){
		case R.id.shopbookdetail_back:
			finish();
			break;
		case R.id.shop_buy:
			// The purchase screen is started with no extras, so it learns nothing about which book
			// was chosen.
			it = new Intent(ShopBookDetailsActivity.this,PaidActivity.class);
			startActivity(it);
			break;
		}
		
	}
	

}
