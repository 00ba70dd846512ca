/*
 * Hosts a menu screen whose five rows open other activities, two of them only for logged-in users,
 * and holds code to fetch hot videos and this week's hot books into two grids. BaseFragment drives
 * setup through init, setLayout (which picks fragment_look) and initWidget (which builds the image
 * options and wires the rows). Each fetch parses its JSON, appends the entries to a public list,
 * then posts to one shared handler whose message code selects the grid: 1 for videos, 2 for books.
 */
package com.cn.privomex.model.look;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.cn.privomex.frame.base.BaseFragment;
import com.cn.privomex.frame.bean.Book;
import com.cn.privomex.frame.bean.HotVideo;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.home.adapter.BookAdapter;
import com.cn.privomex.model.home.adapter.HotVideoAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LookFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout look_invite_friends, look_learn_mall, look_learning_newspapers, look_exchange_learning,
	look_learning_list;
	// 热门视频
	private GridView lookHotVideoGrid;
	HotVideoAdapter hotVideoAdapter;// 热门视频
	// 本周热门
	private GridView homeHotBookGrid;
	BookAdapter hotBookAdapter;// 热销图书适配器
	private ImageLoader loader;
	private DisplayImageOptions options;
	/**
	 * Public, and never cleared by the parsing methods, so each successful fetch appends to
	 * whatever earlier fetches left; two fetches of 2 items each give 4 entries.
	 */
	public ArrayList<Book.Val> hotBookVals = new ArrayList<Book.Val>();
	public ArrayList<HotVideo.Video> hotVideoVals = new ArrayList<HotVideo.Video>();

	// 设置Handler通知UI主线程更新UI
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 主线程更新UI
				hotVideoAdapter = new HotVideoAdapter(getActivity(), hotVideoVals, loader, options);
				lookHotVideoGrid.setAdapter(hotVideoAdapter);
				break;
			case 2:
				// 主线程更新UI
				hotBookAdapter = new BookAdapter(getActivity(), hotBookVals, loader, options);
				homeHotBookGrid.setAdapter(hotBookAdapter);
				break;
			}
		}
	};

	@Override
	public void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);

	}

	@Override
	public void setLayout(Bundle savedInstanceState) {
		super.setLayout(savedInstanceState);
		this.setLayoutId(R.layout.fragment_look);
	}

	@Override
	public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        // Views are found through root, the view passed in by the base class, rather than through
        // the activity.
        loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_img)
				.showImageForEmptyUri(R.drawable.no_img).showImageOnFail(R.drawable.no_img).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		look_invite_friends = (RelativeLayout) root.findViewById(R.id.look_invite_friends);
		look_invite_friends.setOnClickListener(this);

		look_learn_mall = (RelativeLayout) root.findViewById(R.id.look_learn_mall);
		look_learn_mall.setOnClickListener(this);

		look_learning_newspapers = (RelativeLayout) root.findViewById(R.id.look_learning_newspapers);
		look_learning_newspapers.setOnClickListener(this);

		look_exchange_learning = (RelativeLayout) root.findViewById(R.id.look_exchange_learning);
		look_exchange_learning.setOnClickListener(this);

		look_learning_list = (RelativeLayout) root.findViewById(R.id.look_learning_list);
		look_learning_list.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case builds its own Intent; rows without a login check open for any user.
		Intent intent = null;
		switch (v.getId()) {
		// 邀请好友
		case R.id.look_invite_friends:
			intent = new Intent(getActivity(), InviteFriendsActivity.class);
			startActivity(intent);
			break;
		// 学情商城
		case R.id.look_learn_mall:
			// The mall and the coin exchange open only when Util.checkUserLogin passes; otherwise
			// Util.gettag is called with the activity and nothing is started.
			if (Util.checkUserLogin(getActivity())) {
				intent = new Intent(getActivity(), LearnMallActivity.class);
				startActivity(intent);
			} else {
				Util.gettag(getActivity());
			}
			break;
		// 学习报刊
		case R.id.look_learning_newspapers:
			intent = new Intent(getActivity(), LearningNewspapersActivity.class);
			startActivity(intent);
			break;
		// 兑换学易币
		case R.id.look_exchange_learning:
			if (Util.checkUserLogin(getActivity())) {
				intent = new Intent(getActivity(), ExchangeLearningActivity.class);
				startActivity(intent);
			} else {
				Util.gettag(getActivity());
			}
			break;
		// 学情功能排行榜
		case R.id.look_learning_list:
			intent = new Intent(getActivity(), LearnListActivity.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 获取热门视频
	 * 
	 */
	public void getHotVideo() {
		// 取得应用的请求队列
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		// The limit is sent as the string "2" because the request takes a Map of strings.
		params.put("limit", "2");
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getHotVideo(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				try {
					// A missing "val" key throws JSONException, which is only printed, so no
					// message reaches the handler; an empty "val" still sends message 1 through
					// the null path.
					if (response != null && !response.getString("val").equals("")) {
						// 设置获取到的数据
						Log.i("999", response.toString() + "----getSubjectBook");

						// 解析json数据
						HotVideo h = JSON.parseObject(response.toString(), HotVideo.class);
						getHotVideoAnaly(h);
					} else {
						Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_LONG).show();
						// With null, getHotVideoAnaly adds nothing but still sends message 1,
						// rebinding the grid to the current list.
						getHotVideoAnaly(null);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_LONG).show();

			}
		}, params);

		mQueue.add(request);
	}

	/**
	 * 解析热门视频数据
	 */
	public void getHotVideoAnaly(HotVideo hotVideo) {
		Message msg = new Message();
		// 分析数据
		if (hotVideo != null && hotVideo.getVal() != null) {
			for (int i = 0; i < hotVideo.getVal().size(); i++) {
				hotVideoVals.add(hotVideo.getVal().get(i));
			}
			msg.what = 1;
			// 发送消息通知UI线程更新UI组建
			handler.sendMessage(msg);
			return;
		}

		msg.what = 1;
		// 发送消息通知UI线程更新UI组建
		handler.sendMessage(msg);
	}

	/**
	 * 获取本周热门
	 * 
	 */
	public void getHotBook() {
		// 取得应用的请求队列
		RequestQueue mQueue = MyApplication.getRequestQueue();

		// Same request shape as getHotVideo: the shared queue, limit=2, and a listener that parses
		// into a bean before handing it to the Analy method.
		Map<String, String> params = new HashMap<String, String>();
		params.put("limit", "2");

		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getHotBook(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				try {
					if (response != null && !response.getString("val").equals("")) {
						// 解析json数据
						Book book = JSON.parseObject(response.toString(), Book.class);
						getHotBookAnaly(book);
						Log.i("999", response.toString() + "----getHotBook");
						// The parsed Book is serialized back to JSON only for logging, after the
						// grid update has already been posted.
						String val = JSON.toJSONString(book);
						Log.i("999", val);
					} else {
						Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_LONG).show();
						getHotBookAnaly(null);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_LONG).show();

			}
		}, params);

		mQueue.add(request);
	}

	/**
	 * 解析本周热门图书数据
	 * 
	 */
	public void getHotBookAnaly(Book book) {
		// Mirrors getHotVideoAnaly with code 2; both branches send the same message, so they
		// differ only in whether entries were appended first.
		Message msg = new Message();

		// 分析数据

		if (book != null && book.getVal() != null) {
			for (int i = 0; i < book.getVal().size(); i++) {
				hotBookVals.add(book.getVal().get(i));
			}
			// 发送消息通知UI线程更新UI组建
			msg.what = 2;
			handler.sendMessage(msg);
			return;
		}

		msg.what = 2;
		// 发送消息通知UI线程更新UI组建
		handler.sendMessage(msg);
	}
}
