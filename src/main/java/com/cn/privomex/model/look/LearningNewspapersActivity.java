/*
 * Shows a list of study newspapers fetched from the server. onCreate builds the image options and
 * looks up the views before queuing one request. The request's listener parses the JSON into
 * BaoKan, getNewsPaperAnaly copies the entries into baokanVals, and message 1 makes the handler
 * build a fresh NewsPapersAdapter over that list. The back bar only closes the activity.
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
import com.cn.privomex.frame.bean.BaoKan;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.look.adapter.NewsPapersAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习报刊
 * 
 */
public class LearningNewspapersActivity extends Activity implements View.OnClickListener {
	private RelativeLayout back;
	ListView newspaperList;
	private NewsPapersAdapter newsPaperAdapter;// 学习报刊适配器
	private RelativeLayout noDataView;
	private ImageLoader loader;
	private DisplayImageOptions options;
	private ArrayList<BaoKan.Val> baokanVals = new ArrayList<BaoKan.Val>();

	// 设置Handler通知UI主线程更新UI
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 主线程更新UI
				newsPaperAdapter = new NewsPapersAdapter(LearningNewspapersActivity.this, baokanVals, loader, options);
				newspaperList.setAdapter(newsPaperAdapter);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn_newpapers);
		
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_img)
				.showImageForEmptyUri(R.drawable.no_img).showImageOnFail(R.drawable.no_img).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		newspaperList = (ListView) findViewById(R.id.newspapers_list);
		noDataView = (RelativeLayout) findViewById(R.id.rel_no_data);

		// Runs after the views are looked up, because the empty-response branch uses newspaperList
		// and noDataView.
		getNewsPaper();
	}

	/**
	 * 获取报刊
	 * 
	 */
	private void getNewsPaper() {
		// 取得应用的请求队列
		RequestQueue mQueue = MyApplication.getRequestQueue();

		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getBaokan(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				try {
					// A missing "val" key makes getString throw; the exception is only printed and
					// the screen stays unchanged, while an empty "val" takes the else branch.
					if (response != null && !response.getString("val").equals("")) {
						// 设置获取到的数据
						Log.i("999", response.toString() + "----getNewsPaper");

						// 解析json数据
						BaoKan baokan = JSON.parseObject(response.toString(), BaoKan.class);
						getNewsPaperAnaly(baokan);
					} else {
						Toast.makeText(LearningNewspapersActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
						// 切换到没有数据的布局
						Util.changeDataViewVisible(true, newspaperList, noDataView);
						// Null still clears baokanVals and sends message 1; for example, a reply
						// with val "" gives the toast, the no-data view and an adapter with zero
						// rows.
						getNewsPaperAnaly(null);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(LearningNewspapersActivity.this, "请求失败", Toast.LENGTH_LONG).show();

			}
		}, null);

		mQueue.add(request);
	}

	/**
	 * 解析报刊数据
	 */
	private void getNewsPaperAnaly(final BaoKan baokan) {
		Message msg = new Message();
		// Clearing first makes each response replace earlier entries instead of appending to them.
		baokanVals.clear();
		// 分析数据

		if (baokan != null && baokan.getVal() != null) {
			for (int i = 0; i < baokan.getVal().size(); i++) {
				baokanVals.add(baokan.getVal().get(i));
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}

	}

}
