/*
 * Builds a home screen that shows an image carousel, a category grid and four grids for hot and
 * new videos and books. initWidget sets up the views and reads the carousel URLs from the hosting
 * activity's intent. If the network is up, it sends five Volley requests through the shared
 * application queue. Each success callback parses the JSON with fastjson, appends the entries to a
 * public list and posts a numbered message to handler, which builds an adapter over that list.
 * Click listeners set in onStart read the same lists by position to start detail or listing
 * activities. Subject results are stored for taps on the category grid but are never bound to an
 * adapter.
 */
package com.cn.privomex.model.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.cn.privomex.frame.app.net.NetWork;
import com.cn.privomex.frame.base.BaseFragment;
import com.cn.privomex.frame.bean.Book;
import com.cn.privomex.frame.bean.HotVideo;
import com.cn.privomex.frame.bean.NewVideo;
import com.cn.privomex.frame.bean.Subject;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.home.adapter.BookAdapter;
import com.cn.privomex.model.home.adapter.HotVideoAdapter;
import com.cn.privomex.model.home.adapter.TypeAdapter;
import com.cn.privomex.model.home.adapter.VideoAdapter;
import com.cn.privomex.view.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Passed unchanged to ImageCycleView.setImageResources; nothing in this class changes it from
	 * 0.
	 */
	public int stype = 0;
	// 轮播图地址
	ArrayList<String> url = new ArrayList<String>();
	public ArrayList<String> hotView_Grid = new ArrayList<String>();
	private GridView homeTabGrid;
	private GridView homeHotVideoGrid, homeNewVideoGrid;
	private GridView homeHotBookGrid;
	private GridView homeNewBookGrid;

	/**
	 * Each placeholder is handed, with its grid, to Util.changeDataViewVisible when that section's
	 * response has an empty val.
	 */
	private RelativeLayout rel_hotvideo_nodata;
	private RelativeLayout rel_newvideo_nodata;
	private RelativeLayout rel_hotbook_nodata;
	private RelativeLayout rel_newbook_nodata;

	TextView more_hot_video;
	TextView more_new_video;
	TextView more_hot_book;
	TextView more_new_book;

	private ImageCycleView vp_img;

	TypeAdapter typeAdapter;
	VideoAdapter newVideoAdapter;
	HotVideoAdapter hotVideoAdapter;
	BookAdapter newBookAdapter;
	BookAdapter hotBookAdapter;

	// 图书类别数据
	public ArrayList<Subject.Val> subjectVals = new ArrayList<Subject.Val>();
	// 最新视频下的数据
	public ArrayList<NewVideo.Val> newVideoVals = new ArrayList<NewVideo.Val>();
	// 热门视频下的数据
	public ArrayList<HotVideo.Video> hotVideoVals = new ArrayList<HotVideo.Video>();
	// 获取新书的数据
	public ArrayList<Book.Val> newBookVals = new ArrayList<Book.Val>();
	// 获取热门书的数据
	public ArrayList<Book.Val> hotBookVals = new ArrayList<Book.Val>();

	/**
	 * Created once in initWidget and shared by all four adapters, so initWidget must run before
	 * handler receives any message.
	 */
	private ImageLoader loader;
	private DisplayImageOptions options;

	SwipeRefreshLayout refresh;

	@Override
	public void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
	}

	@Override
	public void setLayout(Bundle savedInstanceState) {
		super.setLayout(savedInstanceState);
		setLayoutId(R.layout.fragment_home);
	}

	@Override
	public void initWidget(View view, Bundle savedInstanceState) {
		super.initWidget(view, savedInstanceState);

		// All three image states (loading, empty URI, failure) show no_img, and RGB_565 stores 2
		// bytes per pixel instead of the 4 used by ARGB_8888.
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_img)
				.showImageForEmptyUri(R.drawable.no_img)
				.showImageOnFail(R.drawable.no_img).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// 轮播图地址从 Intent 中获取
		Object[] cobjs = (Object[]) getActivity().getIntent()
				.getSerializableExtra("url");
		// The extra must be an Object array whose elements are all Strings, because each element
		// is cast before it is added to url.
		for (int i = 0; i < cobjs.length; i++) {
			String s = (String) cobjs[i];
			url.add(s);
		}

		refresh = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
		refresh.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// A pull only shows a toast and stops the spinner at once; no request is sent again, so
		// the lists keep their first contents.
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Toast.makeText(getActivity(), "刷新", Toast.LENGTH_SHORT).show();
				refresh.setRefreshing(false);
			}
		});

		homeTabGrid = (GridView) view.findViewById(R.id.grid_home_tab);
		homeHotVideoGrid = (GridView) view.findViewById(R.id.grid_home_video);
		homeNewVideoGrid = (GridView) view.findViewById(R.id.grid_home_video2);
		homeHotBookGrid = (GridView) view.findViewById(R.id.home_hot_book);
		homeNewBookGrid = (GridView) view.findViewById(R.id.home_new_book);
		rel_hotvideo_nodata = (RelativeLayout) view
				.findViewById(R.id.rel_hotvideo_no_data);
		rel_newvideo_nodata = (RelativeLayout) view
				.findViewById(R.id.rel_newvideo_no_data);
		rel_hotbook_nodata = (RelativeLayout) view
				.findViewById(R.id.rel_hotbook_no_data);
		rel_newbook_nodata = (RelativeLayout) view
				.findViewById(R.id.rel_newbook_no_data);

		// 顶部自动滚动图片
		vp_img = (ImageCycleView) view.findViewById(R.id.home_viewpager);
		// With zero URLs the carousel is left unconfigured, so mAdCycleViewListener is never
		// attached.
		if (url.size() > 0) {
			vp_img.setImageResources(url, mAdCycleViewListener, stype);
		}

		more_hot_video = (TextView) view.findViewById(R.id.home_video_all);
		more_hot_video.setOnClickListener(this);
		more_new_video = (TextView) view.findViewById(R.id.home_video_all2);
		more_new_video.setOnClickListener(this);
		more_hot_book = (TextView) view.findViewById(R.id.textView4);
		more_hot_book.setOnClickListener(this);
		more_new_book = (TextView) view.findViewById(R.id.textView6);
		more_new_book.setOnClickListener(this);

		// 图书类别 GridView
		homeTabGrid.setAdapter(new TypeAdapter(getActivity()));

		// 判断网络状态 无网络连接，提示
		if (NetWork.isNetworkAvailable(getActivity())) {
			// 发送网络请求获取图书类别（科目）
			getSubject();
			// 初始化热门视频
			getHotVideo();
			// 初始化最新视频
			getNewVideo();
			// 初始化热门图书
			getHotBook();

			// 初始化最新图书
			getNewBook();
		} else {
			// Without a network none of the five requests is sent, so every list stays empty and
			// only the category grid has an adapter.
			Toast.makeText(getActivity(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 轮播图的点击事件
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		// The position is shown exactly as ImageCycleView reports it, with nothing added.
		@Override
		public void onImageClick(int position, View imageView) {

			Toast.makeText(getActivity(), "你点击了第" + (position) + "张图片",
					Toast.LENGTH_LONG).show();
		}

	};

	@Override
	public void onStart() {
		super.onStart();
		// These listeners are attached on every start and rely on the grids found in initWidget
		// already existing.
		homeTabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 科目还没取到时点击不响应
				if (position >= subjectVals.size()) {
					return;
				}
				// subjectVals is in reversed order, so position indexes that reversed list. The
				// whole list is sent along so the next screen can use the same order.
				Intent it = new Intent(getActivity(), MoreBooksActivity.class);
				it.putExtra("catid", subjectVals.get(position).getCatid());
				it.putExtra("position", position);
				it.putExtra("subjectVals", subjectVals);
				startActivity(it);

			}
		});

		// 热门视频的页面点击
		homeHotVideoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Video taps open the detail screen only for a logged-in user; otherwise
				// Util.gettag is called instead. position maps straight into hotVideoVals because
				// the adapter wraps that same list.
				if (Util.checkUserLogin(getActivity())) {
					Intent i = new Intent(getActivity(),
							SingleVideoDetailActivity.class);
					i.putExtra("catid", hotVideoVals.get(position).getCatid());
					i.putExtra("id", hotVideoVals.get(position).getId());
					// For hot videos the title sits in the nested data object, whereas new videos
					// carry getTitle directly.
					i.putExtra("title", hotVideoVals.get(position).getData()
							.getTitle());
					startActivity(i);
				} else {
					Util.gettag(getActivity());
				}
			}
		});

		// 最新视频页面点击
		homeNewVideoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The login check runs twice here, once only for the log line, so any side effect
				// it has happens twice.
				Log.i("999", Util.checkUserLogin(getActivity())
						+ "-----------------onItemClick");
				boolean checkLogin = Util.checkUserLogin(getActivity());
				if (checkLogin) {
					Intent intent = new Intent(getActivity(),
							SingleVideoDetailActivity.class);
					intent.putExtra("catid", newVideoVals.get(position)
							.getCatid());
					intent.putExtra("id", newVideoVals.get(position).getId());
					intent.putExtra("title", newVideoVals.get(position)
							.getTitle());
					startActivity(intent);

				} else {
					Util.gettag(getActivity());
				}
			}
		});
		homeHotBookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						BookDetailsActivity.class);
				// Book catid is held as a String and parsed to an int, so a non-numeric value
				// throws NumberFormatException.
				intent.putExtra("catid",
						Integer.parseInt(hotBookVals.get(position).getCatid()));
				startActivity(intent);
			}
		});
		homeNewBookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						BookDetailsActivity.class);
				intent.putExtra("catid",
						Integer.parseInt(newBookVals.get(position).getCatid()));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each "more" link sends a title and a gengduo URL constant. The two video links open
		// AllVideoActivity and the two book links open ClassTypeActivity.
		switch (v.getId()) {
		case R.id.home_video_all:
			Intent it_home_video_all = new Intent(getActivity(),
					AllVideoActivity.class);
			it_home_video_all.putExtra("title", "热门视频");
			it_home_video_all.putExtra("gengduo", HttpUrlManage.gengduoHotVideo);
			startActivity(it_home_video_all);
			break;
		case R.id.home_video_all2:
			Intent it_home_video_all2 = new Intent(getActivity(),
					AllVideoActivity.class);
			it_home_video_all2.putExtra("title", "最新视频");
			it_home_video_all2.putExtra("gengduo", HttpUrlManage.gengduoNewVideo);
			startActivity(it_home_video_all2);
			break;
		case R.id.textView4:
			Intent hotBookIntent = new Intent(getActivity(),
					ClassTypeActivity.class);
			hotBookIntent.putExtra("title", "热门教材");
			hotBookIntent.putExtra("gengduo", HttpUrlManage.gengduoHotBook);
			startActivity(hotBookIntent);

			break;
		case R.id.textView6:
			Intent newBookIntent = new Intent(getActivity(),
					ClassTypeActivity.class);
			newBookIntent.putExtra("title", "最新上架");
			newBookIntent.putExtra("gengduo", HttpUrlManage.gengduoNewBook);
			startActivity(newBookIntent);
			break;
		}

	}

	// 获取热门视频
	public void getHotVideo() {
		// 得到RequestQueue对象
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		// Sent as a request parameter, so the server returns at most two hot videos.
		params.put("limit", "2");// 只显示两条热门视频
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getHotVideo(),
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						Log.i("999", response.toString() + "--->getHotVideo");
						try {
							// val read as a string must be neither "" nor "[]". If the key is
							// missing, getString throws JSONException, which is only printed, so
							// the section shows nothing.
							if (response != null
									&& !response.getString("val").equals("")
									&& !response.getString("val").equals("[]")) {
								HotVideo h = JSON.parseObject(
										response.toString(), HotVideo.class);

								getHotVideoAnaly(h);
							} else {
								Toast.makeText(getActivity(), "暂无数据",
										Toast.LENGTH_LONG).show();
								// Marks the section empty by passing the grid and its placeholder
								// to Util.changeDataViewVisible.
								Util.changeDataViewVisible(true, homeHotVideoGrid,
										rel_hotvideo_nodata );
								// This call has no effect, because getHotVideoAnaly's guard fails
								// on null.
								getHotVideoAnaly(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a request error only a toast appears; the grid gets no adapter and no
						// placeholder.
						Toast.makeText(getActivity(), "请求失败",
								Toast.LENGTH_LONG).show();
					}
				}, params);
		// Tagging with this fragment lets the queue cancel all of these requests together through
		// cancelAll(this).
		mQueue.add(request.setTag(this));

	}

	/**
	 * 视频分析
	 */
	public void getHotVideoAnaly(HotVideo h) {
		// Entries are appended to whatever the list already holds, so a second fetch without
		// clearing would show each item twice.
		if (h != null && h.getVal() != null) {
			for (int i = 0; i < h.getVal().size(); i++) {
				hotVideoVals.add(h.getVal().get(i));
			}
			Message msg = new Message();
			// what 0 selects the hot-video case in handler, which wraps hotVideoVals in a new
			// adapter.
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	// 获取最新视频
	public void getNewVideo() {
		// 得到RequestQueue对象
		RequestQueue mQueue = MyApplication.getRequestQueue();
		// Left empty, unlike the hot-video request, so no limit is sent.
		Map<String, String> params = new HashMap<String, String>();
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getNewVideo(),
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						Log.i("999", response.toString() + "---------getNewVideo");
						try {
							// Same emptiness test as getHotVideo: both "" and "[]" count as no
							// data.
							if (response != null
									&& !response.getString("val").equals("")
									&& !response.getString("val").equals("[]")) {
								NewVideo N = JSON.parseObject(
										response.toString(), NewVideo.class);
								getNewVideoAnaly(N);
							} else {
								Toast.makeText(getActivity(), "暂无数据",
										Toast.LENGTH_LONG).show();
								Util.changeDataViewVisible(true, homeNewVideoGrid,
										rel_newvideo_nodata);
								getNewVideoAnaly(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), "请求失败",
								Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request.setTag(this));
	}

	/**
	 * 解析视频数据
	 */
	public void getNewVideoAnaly(NewVideo N) {

		// Same append-then-notify pattern as getHotVideoAnaly, using message 1 for the new-video
		// grid.
		if (N != null && N.getVal() != null) {
			for (int i = 0; i < N.getVal().size(); i++) {
				newVideoVals.add(N.getVal().get(i));
			}
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			// The parsed object is serialized again only so it can be logged.
			String val = JSON.toJSONString(N);
			Log.i("999", val);
		}
	}

	// 获取热门图书
	public void getHotBook() {
		// 得到RequestQueue对象
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getHotBook(),
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						try {
							// Only "" counts as empty here. A "[]" value is parsed, leaves
							// hotBookVals empty and binds an adapter over zero items, and the
							// placeholder is not shown.
							if (response != null
									&& !response.getString("val").equals("")) {
								Book hotBook = JSON.parseObject(
										response.toString(), Book.class);
								getHotBookAnaly(hotBook);
							} else {
								Toast.makeText(getActivity(), "暂无数据",
										Toast.LENGTH_LONG).show();
								Util.changeDataViewVisible(true, homeHotBookGrid,
										rel_hotbook_nodata);
								getHotBookAnaly(null);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), "请求失败",
								Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request.setTag(this));
	}

	/**
	 * 解析热门图书数据
	 */
	public void getHotBookAnaly(Book hotBook) {

		// Appends to hotBookVals and posts message 2 for the hot-book grid.
		if (hotBook != null && hotBook.getVal() != null) {
			for (int i = 0; i < hotBook.getVal().size(); i++) {
				hotBookVals.add(hotBook.getVal().get(i));
			}
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Same flow as getHotBook, but with the new-book URL, its own grid and placeholder, and
	 * message 3.
	 */
	public void getNewBook() {
		// 得到RequestQueue对象
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getNewBook(),
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {

						try {
							if (response != null
									&& !response.getString("val").equals("")) {
								Book newBook = JSON.parseObject(
										response.toString(), Book.class);
								getNewBookAnaly(newBook);
							} else {
								Toast.makeText(getActivity(), "暂无数据",
										Toast.LENGTH_LONG).show();
								Util.changeDataViewVisible(true, homeNewBookGrid,
										rel_newbook_nodata);
								getNewBookAnaly(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), "请求失败",
								Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request.setTag(this));
	}

	/**
	 * 解析最新图书数据
	 */
	public void getNewBookAnaly(Book newBook) {

		// Appends to newBookVals and then posts message 3 so handler binds the new-book grid.
		if (newBook != null && newBook.getVal() != null) {
			for (int i = 0; i < newBook.getVal().size(); i++) {
				newBookVals.add(newBook.getVal().get(i));
			}

			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}

	// 获取图书类别科目
	public void getSubject() {
		// 得到RequestQueue对象
		RequestQueue mQueue = MyApplication.getRequestQueue();
		// null is passed instead of a parameter map, unlike the other four requests.
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getSubject(),
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {

						try {
							if (response != null
									&& !response.getString("val").equals("")) {
								Subject subject = JSON.parseObject(
										response.toString(), Subject.class);
								getSubjectAnaly(subject);
							} else {
								// Subjects have no placeholder view, so an empty result only shows
								// the toast.
								Toast.makeText(getActivity(), "暂无数据",
										Toast.LENGTH_LONG).show();
								getSubjectAnaly(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), "请求失败",
								Toast.LENGTH_LONG).show();
					}
				}, null);
		mQueue.add(request.setTag(this));
	}

	/**
	 * 解析刚请求回来的Subject图书类别
	 */
	public void getSubjectAnaly(Subject subject) {
		if (subject != null && subject.getVal() != null) {
			// Copies all but the last two entries. For example, 10 entries copy indices 0 to 7,
			// and fewer than 3 entries copy nothing. After the reverse, grid position 0 maps to
			// the last copied entry (index 7 in the example). No message is posted, so nothing is
			// rebound.
			for (int i = 0; i < subject.getVal().size() - 2; i++) {
				subjectVals.add(subject.getVal().get(i));
			}
			Collections.reverse(subjectVals);
		}
	}

	// handler处理数据
	private Handler handler = new Handler() {
		// what values 0 to 3 stand for hot video, new video, hot book and new book. Each case
		// builds a new adapter over the shared list, replacing any earlier one on that grid.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 把接收到的数据 放到适配器里面去
				hotVideoAdapter = new HotVideoAdapter(getActivity(),
						hotVideoVals, loader, options);
				homeHotVideoGrid.setAdapter(hotVideoAdapter);
				break;
			case 1:
				// 把接收到的数据 放到适配器里面去
				newVideoAdapter = new VideoAdapter(getActivity(), newVideoVals,
						loader, options);
				homeNewVideoGrid.setAdapter(newVideoAdapter);
				break;
			case 2:
				// 把接收到的数据 放到适配器里面去
				hotBookAdapter = new BookAdapter(getActivity(), hotBookVals,
						loader, options);
				homeHotBookGrid.setAdapter(hotBookAdapter);
				break;
			case 3:
				// 把接收到的数据 放到适配器里面去
				newBookAdapter = new BookAdapter(getActivity(), newBookVals,
						loader, options);
				homeNewBookGrid.setAdapter(newBookAdapter);
				break;
			}
		}
	};

}
