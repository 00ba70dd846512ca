/*
 * Shows a grid of homework items for the user id passed in the launching intent. init binds the
 * views and immediately requests the list from HttpUrlManage.getCylist(). The fastjson-parsed
 * reply fills array, and handler message 1 then sets a new UserhomeworkAdapter on the grid.
 * Tapping a cell opens BookDetailsActivity with that item's catid.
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
import android.widget.GridView;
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
import com.cn.privomex.frame.bean.Userhomework;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.home.BookDetailsActivity;
import com.cn.privomex.model.user.adapter.UserhomeworkAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的作业
 * 
 */
public class MyHomeWorkActivity extends Activity implements View.OnClickListener {
	private RelativeLayout myhomework_back;
	private GridView grid;
	private String userid = null;
	UserhomeworkAdapter adapter;
	/**
	 * Filled only by getInfohomework and read by the grid click handler, so click positions match
	 * the adapter built from it.
	 */
	ArrayList<Userhomework.homeworkinfo> array = new ArrayList<Userhomework.homeworkinfo>();
	/**
	 * Runs on the UI thread it was created on; message 1 is the only case handled.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new UserhomeworkAdapter(getApplicationContext(),
						array);
				grid.setAdapter(adapter);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhomework);
		userid = getIntent().getStringExtra("userid");
		Log.d("111", "userid" + userid);
		init();
	}

	private void init() {
		myhomework_back = (RelativeLayout) this
				.findViewById(R.id.myhomework_back);
		grid = (GridView) this.findViewById(R.id.user_gridwork);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(getApplicationContext(),
						BookDetailsActivity.class);
				// catid arrives as a string and must parse as an int; a non-numeric value makes
				// parseInt throw NumberFormatException.
				it.putExtra("catid",
						Integer.parseInt(array.get(position).getCatid()));
				startActivity(it);
			}
		});
		myhomework_back.setOnClickListener(this);
		// Loaded once here, not in onResume, so the grid is not refreshed when the user returns to
		// this screen.
		cylist(userid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myhomework_back:
			finish();
			break;
		}
	}

	private void cylist(String userid) {
		RequestQueue mQueue = MyApplication.getRequestQueue();

		Map<String, String> params = new HashMap<String, String>();

		// The key here is userid, while the friends screen sends uid; a failed request only shows
		// a long toast.
		params.put("userid", userid);
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getCylist(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						Userhomework info = JSON.parseObject(userinfo,
								Userhomework.class);
						getInfohomework(info);
						Log.i("111", "获取内容：" + userinfo);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MyHomeWorkActivity.this, "请求失败", 1)
								.show();
					}
				}, params);
		mQueue.add(request);
	}

	private void getInfohomework(Userhomework work) {
		// Clearing first makes each reply replace the list. With a null reply or a null val no
		// message is sent, so the grid keeps whatever adapter it already had.
		array.clear();
		if (work != null && work.getVal() != null) {
			for (int i = 0; i < work.getVal().size(); i++) {
				array.add(work.getVal().get(i));
			}
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
}
