/*
 * Shows the logged-in user's friend updates in a list. onCreate reads the user id. For "-1" it
 * only shows a login toast; otherwise it calls getFriendDynamics. The response is checked for an
 * empty val of exactly "[]". Parsed data is copied into friendDysVals, and message 1 goes to the
 * handler, which builds a new FriendDynamicsAdapter with the shared image loader and options. Only
 * the empty case calls Util.changeDataViewVisible, passing true with the list and the no-data
 * view.
 */
package com.cn.privomex.model.look;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.cn.privomex.frame.bean.FriendDynamics;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.look.adapter.FriendDynamicsAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习商城
 * 
 */
public class LearnMallActivity extends Activity implements View.OnClickListener {

	private RelativeLayout back;

	ListView lst_friends_dynamics;
	FriendDynamicsAdapter adapter;
	private ImageLoader loader;
	private DisplayImageOptions options;
	RelativeLayout noDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn_mall);
		loader = ImageLoader.getInstance();
		// These image options are passed to every FriendDynamicsAdapter built here, so each row
		// image uses the no_img placeholder while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_img)
				.showImageForEmptyUri(R.drawable.no_img)
				.showImageOnFail(R.drawable.no_img).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		back = (RelativeLayout) findViewById(R.id.mall_back);
		back.setOnClickListener(this);
		lst_friends_dynamics = (ListView) findViewById(R.id.learn_mall_list);
		noDataView = (RelativeLayout) findViewById(R.id.rel_no_data);
		String userid = Util.getUserid(this);
		// A userid of "-1" means not logged in; it leads only to the login toast and no request.
		if (!"-1".equals(userid)) {
			getFriendDynamics(userid);
		} else if ("-1".equals(userid)) {
			Toast.makeText(LearnMallActivity.this, "请先登录", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mall_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取好友动态
	 * 
	 * @param userid
	 */
	private ArrayList<FriendDynamics.Val> friendDysVals = new ArrayList<FriendDynamics.Val>();
	/**
	 * Posts only the userid as a request parameter.
	 */
	private void getFriendDynamics(String userid) {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getShowalldongtai(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							
							// A missing val field throws JSONException, which is caught and only
							// printed, so the list stays as it was.
							if (response != null
									&& !response.getString("val").equals("[]")) {
								Log.i("999", response.toString()+"----getFriendDynamics");
								FriendDynamics friendDys = JSON.parseObject(
										response.toString(),
										FriendDynamics.class);
								getFriendDynamicsAnaly(friendDys);
							} else {
								Toast.makeText(LearnMallActivity.this, "暂无数据",
										Toast.LENGTH_LONG).show();
								Util.changeDataViewVisible(true,lst_friends_dynamics,noDataView);
								// Passing null clears friendDysVals and still posts message 1, so
								// the list is rebuilt empty.
								getFriendDynamicsAnaly(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(LearnMallActivity.this, "请求失败",
								Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request);
	}
	/**
	 * Created with the activity, so it runs on the main thread and can replace the list adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Builds a fresh adapter on each message, over the same friendDysVals list,
					// which was just refilled.
					adapter = new FriendDynamicsAdapter(
							LearnMallActivity.this, friendDysVals, loader,
							options);
					lst_friends_dynamics.setAdapter(adapter);
					break;
				default:
					break;
			}
		}
	};
	/**
	 * 好友动态数据解析
	 */
	private void getFriendDynamicsAnaly(final FriendDynamics friendDys) {
		// Both branches post message 1, so a null val gives the same result as no data.
		Message msg = new Message();
		// Clearing first means each response replaces the rows instead of appending to them.
		friendDysVals.clear();
		if (friendDys != null && friendDys.getVal() != null) {
			for (int i = 0; i < friendDys.getVal().size(); i++) {
				friendDysVals.add(friendDys.getVal().get(i));
			}
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	/**
	 * Declares a single toReplay callback with no arguments.
	 */
	public interface toReplayLisenter {
		public void toReplay();
	}

}
