/*
 * Lists a user's learned items, and each one opens a video detail screen. onCreate stores the
 * "userid" extra and calls init, which binds the back button and the list, sets the item click and
 * then requests the list. The response is parsed into Userstudy and copied into array by
 * getInfostudy. handler message 1 then sets a new UserstudyAdapter over array.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.bean.Userstudy;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.home.SingleVideoDetailActivity;
import com.cn.privomex.model.user.adapter.UserstudyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyStudyNoteActivity extends Activity implements View.OnClickListener{
	private RelativeLayout back_myorder;
	private ListView list;
	private String userid = null;
	
	/**
	 * This is the backing list for the adapter, and item clicks index it by list position.
	 */
	ArrayList<Userstudy.study> array = new ArrayList<Userstudy.study>();
	UserstudyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mystudy_note);
		userid = getIntent().getStringExtra("userid");
		init();
		
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new UserstudyAdapter(getApplicationContext(), array);
				list.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};
	private void init() {
		back_myorder = (RelativeLayout) findViewById(R.id.back_myorder);
		list = (ListView) findViewById(R.id.studylist);
		// The tapped entry's id and title are passed to SingleVideoDetailActivity as the "id" and
		// "title" extras.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent it = new Intent(getApplicationContext(), SingleVideoDetailActivity.class);
				it.putExtra("id", array.get(position).getId());
				it.putExtra("title", array.get(position).getTitle());
				startActivity(it);
			}
		});
		back_myorder.setOnClickListener(this);
		
		// The request is made only after the list and its click listener are bound.
		studylist(userid);
	}
	
	private void studylist(String id) {
		final RequestQueue mQueue = MyApplication.getRequestQueue();		// Volley请求队列
		
		Map<String, String> params = new HashMap<String, String>();
		// userid goes out exactly as read from the intent, because this class does no empty check.
		params.put("userid", id);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getLearned(), // 存储地址的接口
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						// fastjson maps the response text onto Userstudy.
						Userstudy info = JSON.parseObject(userinfo, Userstudy.class); 
						getInfostudy(info);
						Log.i("111", "获取内容："+userinfo);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MyStudyNoteActivity.this, "请求失败", Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request);
	}
	private void getInfostudy(Userstudy study) {
		Message msg = new Message();
		// array is cleared before results are copied. A message is sent even when val is missing,
		// so the list then shows an empty adapter instead of old entries.
		array.clear();
		if(study == null || study.getVal() == null){
			msg.what =1;
			handler.sendMessage(msg);
			return;
		}
		for(int i=0; i<study.getVal().size(); i++){
			array.add(study.getVal().get(i));
		}
		// handler builds the adapter from the filled array.
		msg.what = 1;
		handler.sendMessage(msg);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_myorder:
			finish();
			break;

		default:
			break;
		}
	}
}
