/*
 * Shows the credit leaderboard in a pull-to-refresh list. onCreate enables pull-to-load and calls
 * getCreditRanking. Its response, whether a failure or not, first stops the list's refresh and
 * load-more indicators. It then refills creditVals and posts message 1. The handler rebuilds the
 * RankingAdapter and scrolls back to XListView's postionScroll. A pull-down refresh and a pull-up
 * load-more both reload the whole ranking.
 */
package com.cn.privomex.model.look;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.cn.privomex.frame.bean.Credit;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.look.adapter.RankingAdapter;
import com.cn.privomex.refresh.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习排行榜
 * 
 */
public class LearnListActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {

	private RelativeLayout back;

	private RankingAdapter adapter;
	private ImageLoader loader;
	private DisplayImageOptions options;
	/**
	 * Listener and pull-load are set before the first request, so the user can reload as soon as
	 * the screen appears.
	 */
	private XListView ranking_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn_list);
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.no_img)
		.showImageForEmptyUri(R.drawable.no_img)
		.showImageOnFail(R.drawable.no_img).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		back = (RelativeLayout) findViewById(R.id.list_back);
		back.setOnClickListener(this);
		ranking_list = (XListView) findViewById(R.id.total_list);
		ranking_list.setXListViewListener(this);
		ranking_list.setPullLoadEnable(true);
		getCreditRanking();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 积分排行榜
	 */
	private ArrayList<Credit.Val> creditVals = new ArrayList<Credit.Val>();
	/**
	 * The same request serves the first load, refresh and load-more, and it carries no page or
	 * offset.
	 */
	private void getCreditRanking() {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getXfphb(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Called before parsing, so the indicators stop even if getString later
						// throws.
						onLoad(true);
						try {
							// Here an empty ranking is a val of exactly "", unlike the "[]"
							// checked on the other screens. A missing val is caught and only
							// printed.
							if(response!=null&&!response.getString("val").equals("")){
							Log.i("999", response.toString()+"----getCreditRanking");
							Credit credit = JSON.parseObject(response.toString(),
									Credit.class);
							getCreditRankingAnaly(credit);
							}else{
								Toast.makeText(LearnListActivity.this, "暂无数据",
										Toast.LENGTH_LONG).show();
								getCreditRankingAnaly(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(LearnListActivity.this, "请求失败",
								Toast.LENGTH_LONG).show();
						// The error path also stops the indicators, so a failed pull never leaves
						// the spinner running.
						onLoad(true);
					}
				}, null);
		mQueue.add(request);
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new RankingAdapter(LearnListActivity.this,
						creditVals, loader, options);
				ranking_list.setAdapter(adapter);
				// After the adapter is replaced, moves the list to the position stored in
				// XListView's postionScroll field.
				ranking_list.setSelection(ranking_list.postionScroll);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 排行榜数据解析
	 * 
	 * @param credit
	 */
	private void getCreditRankingAnaly(final Credit credit) {
		// Both branches post message 1, so no data and a null val both show an empty ranking.
		// Clearing first stops reloads from appending duplicates.
		Message msg = new Message();
		creditVals.clear();
		if (credit != null && credit.getVal() != null) {
			for (int i = 0; i < credit.getVal().size(); i++) {
				creditVals.add(credit.getVal().get(i));
			}
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	/**
	 * Always passes true to stopLoadMore; its meaning is set inside XListView.
	 */
	private void onLoad(boolean mbool) {
		ranking_list.stopRefresh();
		ranking_list.stopLoadMore(mbool);
	}
	@Override
	public void onRefresh() {
		getCreditRanking();
	}

	@Override
	public void onLoadMore() {
		// Loads the same full list as onRefresh, so a pull-up replaces the rows instead of adding
		// to them.
		getCreditRanking();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking that the repeat count is 0 means a held back key calls finish only once.
		// Returning false marks the event as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

}
