/*
 * Shows a grid of videos for one category, named by the "title" and "gengduo" extras of the
 * starting intent. onCreate sets up image loading and calls getMoreVideoData, which posts
 * "gengduo" through the shared Volley queue. A reply with a non-empty "val" is parsed by fastjson
 * into MoreVideo, and getMoreVideoAnaly appends its items to moreVideoVals. It then sends message
 * 1, and the handler builds the adapter over that list. onStart adds item clicks that open
 * SingleVideoDetailActivity when Util.checkUserLogin returns true, and otherwise call Util.gettag.
 */
package com.cn.privomex.model.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.cn.privomex.frame.bean.MoreVideo;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.home.adapter.MoreVideoAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoActivity extends Activity implements View.OnClickListener {
	private RelativeLayout back,noDataView;
	GridView video_grid;
	TextView videoType;
	private String title, gengduo;
	/**
	 * Each parsed reply adds to this list. It backs the adapter, and item click positions index
	 * into it.
	 */
	private ArrayList<MoreVideo.Val> moreVideoVals = new ArrayList<MoreVideo.Val>();
	private MoreVideoAdapter moreVideoAdapter;
	private ImageLoader loader;
	private DisplayImageOptions options;

	/**
	 * Created on the main thread, so handleMessage can touch views. Message 1 builds a new adapter
	 * over the whole list each time it arrives.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				moreVideoAdapter = new MoreVideoAdapter(AllVideoActivity.this,
						moreVideoVals, loader, options);
				video_grid.setAdapter(moreVideoAdapter);
				break;
			default:
				break;
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//ImageLoader加载
		loader = ImageLoader.getInstance();
		//图片加载信息
		options = new DisplayImageOptions.Builder().showImageOnLoading(//
				R.drawable.no_img).showImageForEmptyUri(R.drawable.no_img)//
				.showImageOnFail(R.drawable.no_img).cacheInMemory(true)//
				.cacheOnDisk(true).considerExifParams(true)//
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setContentView(R.layout.activity_all_vidwo);
		noDataView = (RelativeLayout) findViewById(R.id.rel_no_data);
		back = (RelativeLayout) findViewById(R.id.back_allvideo);
		back.setOnClickListener(this);
		video_grid = (GridView) findViewById(R.id.hot_video_grid);
		Intent i = getIntent();
		// The intent must carry extras, or getExtras returns null and this line throws; a missing
		// key yields a null title or category.
		title = i.getExtras().getString("title");
		gengduo = i.getExtras().getString("gengduo");

		videoType = (TextView) findViewById(R.id.tv_VideoType);
		videoType.setText(title);

		// 加载更多视频数据
		getMoreVideoData();
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_allvideo:
			finish();
			break;

		default:
			break;
		}
	}

	// 更多视频数据的获取方法Volley
	public void getMoreVideoData() {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("gengduo", gengduo);
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getAllcat(), new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						try {
							// getString throws JSONException if "val" is absent. That case is
							// caught below, so nothing is shown and the no-data view is not
							// switched.
							if (response != null
									&& !"".equals(response.getString("val"))) {
								//初始化FastJson加载视频信息
								Log.i("999",response.toString()+"----getMoreVideoData"+gengduo);
								MoreVideo moreVideo = JSON.parseObject(
										response.toString(), MoreVideo.class);
								getMoreVideoAnaly(moreVideo);// 解析更多视频Json对象
							} else {
								Toast.makeText(AllVideoActivity.this, "暂无数据",
										Toast.LENGTH_LONG).show();
								Util.changeDataViewVisible(true,video_grid,noDataView);
								// With null, no items are added, but message 1 is still sent, so
								// the grid gets an adapter over whatever the list already holds.
								getMoreVideoAnaly(null);// 解析更多视频Json对象
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(AllVideoActivity.this, "请求失败", 1).show();
					}
				}, params);
		mQueue.add(request);
	}

	/************************** 更多视频Json解析器 *************************************/
	private void getMoreVideoAnaly(MoreVideo moreVideo) {
		Message msg = new Message();

		// Both branches send the same message; they differ only in whether items were appended
		// first.
		if (moreVideo != null && moreVideo.getVal() != null) {
			for (int i = 0; i < moreVideo.getVal().size(); i++) {
				moreVideoVals.add(moreVideo.getVal().get(i));
			}
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/********************************************************************************/

	protected void onStart() {
		super.onStart();
        // Set in onStart, so each time the activity starts again a new listener replaces the
        // previous one.
        video_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//检查是否已登录本软件账号
				if(Util.checkUserLogin(AllVideoActivity.this)){
					Intent i = new Intent(AllVideoActivity.this,
							SingleVideoDetailActivity.class);
					// The position indexes moreVideoVals directly, which matches because the
					// handler builds the grid's adapter over this same list.
					Log.i("999", moreVideoVals.get(position).getId() + "---------allvideo");
					// Concatenating with "" turns a null title into the text "null" rather than a
					// null extra.
					i.putExtra("title",moreVideoVals.get(position).getTitle() + "");
					i.putExtra("id", moreVideoVals.get(position).getId());
					startActivity(i);
				}else{
					//如果没有登录，打开登录界面
					Util.gettag(AllVideoActivity.this);
				}
			}
		});
	}

}
