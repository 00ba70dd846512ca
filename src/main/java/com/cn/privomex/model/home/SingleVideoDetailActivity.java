/*
 * Shows one video's detail screen: it reads an id and title from the launching intent, asks the
 * server for that video's info, plays the returned video in a MyVideoView and fills two pager
 * pages, an answer list and a score page with a comment form. Volley reply listeners fill the
 * shared lists array and scorearray, then post a what code to handler. The handler builds the
 * answer adapter for 2 or the comment adapter for 3, and rebuilds the pager for 1. Submitting a
 * score posts to the server and, when val comes back as "1", requests the video info again so the
 * comment list is fetched anew. A checkbox switches to a landscape, full-height player, a popup
 * offers sharing, and player errors bring up a failure view and rebuild the controller.
 */
package com.cn.privomex.model.home;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.bean.Topic;
import com.cn.privomex.frame.bean.Vidioinfobean;
import com.cn.privomex.frame.share.QqShare;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.home.adapter.AnswerAdapter;
import com.cn.privomex.model.home.adapter.CommentAdapter;
import com.cn.privomex.model.home.adapter.RecommendListAdapter;
import com.cn.privomex.model.home.adapter.TopicGridViewAdapter;
import com.cn.privomex.model.viewpagers.WorkingConditionAdapter;
import com.cn.privomex.view.MyVideoView;
import com.cn.privomex.view.SListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** * 单个视频详情界面 */
public class SingleVideoDetailActivity extends Activity implements OnClickListener, OnErrorListener, PlatformActionListener {

	/**
	 * ca_answer and ca_score act as the two page tabs. They must be looked up before initViewPager
	 * runs, because it puts them into views.
	 */
	private RelativeLayout ca_back, ca_share, answer, score, topic;
	private String catid;
	AnswerAdapter adapter;
	CommentAdapter scoreadapter;
	TextView cate_title;
	/** 页面视图的集合 */
	ArrayList<View> viewpagers;
	/** 存储首页标签的数组，方便切换字体和背景 */
	ArrayList<RelativeLayout> views;
	/** 主视图Viewpager */
	ViewPager vp;
	/** 上一次选中的页面位置 */
	private int lastPosition = 0;
	/** 视频 */
	MyVideoView vv;
	/**
	 * edistr and scorenums keep the text and summed score from the most recent tap on the submit
	 * button.
	 */
	String edistr;
	String scorenums;
	/**
	 * Current video id: set from the intent, replaced when a topic grid cell is tapped, and read
	 * both when a score is submitted and when the info is requested again.
	 */
	private String id = null;
	String title;
	/** 存储专题的集合 */
	private ArrayList<Topic.Val> topicVals = new ArrayList<Topic.Val>();
	/**
	 * Rows of the answer list; getAnswer clears it and then adds at most one info object.
	 */
	private ArrayList<Vidioinfobean.info> array = new ArrayList<Vidioinfobean.info>();
	private ArrayList<Vidioinfobean.info> coayArray = new ArrayList<Vidioinfobean.info>();

	/**
	 * Score page widgets, reassigned to the new inflated views each time scoreView runs.
	 */
	SListView scorelist;
	View a_view;
	EditText contextedt;
	ListView recommend_list, students_comment, answer_list;
	RelativeLayout rel_no_data_answer;
	RatingBar rb_one, rb_two, rb_three;
	TextView tv_one, tv_two, tv_three;
	Platform platform;
	private String userid; // 用户id
	GridView topic_gv;
	// 播放控制器
	MediaController mControl;
	RelativeLayout relative_bottom,relative_top;
	FrameLayout relative_video;
	/**
	 * Layout params of the video frame, fetched again on each toggle. The cast only works while
	 * the frame's parent is a LinearLayout.
	 */
	LinearLayout.LayoutParams relativeParams;
	private CheckBox ck_videoscreen;
	private RelativeLayout rel_videoFail;
	private RelativeLayout rel_videoLoading;
	//评分集合
	ArrayList<Vidioinfobean.info.didioinfo3> scorearray=  new ArrayList<Vidioinfobean.info.didioinfo3>();

	// 分享弹出窗口
	private PopupWindow sharepopupWindow;
	/** 分享窗口的视图 */
	private View shareview;

	/**
	 * videoInfo is sent before initVideo sets vv. This works because the Volley reply is delivered
	 * later on the main thread, after onCreate has returned. With no id, the screen shows only the
	 * title and an idle player.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_video_detail);
		cate_title = (TextView) findViewById(R.id.cate_title);
		// Inflated here rather than in answerView, so the answer list and its no-data view exist
		// before the pager is built and are the same views each time it is rebuilt.
		a_view = LayoutInflater.from(this).inflate(R.layout.fragment_answerview, null);
		rel_videoLoading = (RelativeLayout) findViewById(R.id.rel_videoLoading);
		rel_videoFail = (RelativeLayout) findViewById(R.id.rel_videoFail);
		relative_bottom = (RelativeLayout) findViewById(R.id.relative_bottom);
		relative_top=(RelativeLayout) findViewById(R.id.relative_top);
		relative_video = (FrameLayout) findViewById(R.id.relative_video);
		ca_back = (RelativeLayout) findViewById(R.id.ca_back);
		ca_back.setOnClickListener(this);
		ca_share = (RelativeLayout) findViewById(R.id.ca_share);
		ca_share.setOnClickListener(this);
		rel_no_data_answer = (RelativeLayout)a_view.findViewById(R.id.rel_no_data_answer);
		answer_list = (ListView)a_view.findViewById(R.id.answer_list);
		answer = (RelativeLayout) findViewById(R.id.ca_answer);
		answer.setOnClickListener(this);
		score = (RelativeLayout) findViewById(R.id.ca_score);
		score.setOnClickListener(this);
		vp = (ViewPager) findViewById(R.id.ca_viewpager);
		initViewPager();
		getIntent();
		userid = Util.getUserid(this);
		id = getIntent().getStringExtra("id");
		title=getIntent().getStringExtra("title");
		cate_title.setText(title);
		if (id != null && !"".equals(id)) {
			videoInfo(id, userid);
		}else{
			Log.d("111", "id为空，不获取视频信息");
		}
		// 初始化播放器
		initVideo();
		toggleVideo();
		
	}

	// 批量修改字体和背景
	private void tabChange(int position, int lastPosition) {
		// The guard skips positions past the last tab. With position 1 and lastPosition 0, tab 1
		// turns white and tab 0 grey; selecting the page that is already current changes nothing.
		if (views.size() - 1 >= position) {
			// 判断是否已经滑动到了那个位置，如果不是才进行批量修改
			if (position != lastPosition) {
				views.get(position).setBackgroundColor(Color.parseColor("#FFFFFF"));
				views.get(lastPosition).setBackgroundColor(Color.parseColor("#DDDDDD"));
			}
		}

	}

	// 初始化主视图
	public void initViewPager() {
		// Both lists are rebuilt on every call. A rebuild from handler message 1 therefore
		// inflates a new score page and points the score widget fields at it, while the answer
		// page stays the same a_view.
		views = new ArrayList<RelativeLayout>();
		viewpagers = new ArrayList<View>();
		views.add(answer);
		views.add(score);
		viewpagers.add(answerView());
		viewpagers.add(scoreView());
		WorkingConditionAdapter pageAdapter = new WorkingConditionAdapter(this, viewpagers);
		vp.setAdapter(pageAdapter);
		vp.addOnPageChangeListener(new MyPageListener());
	}

	public class MyPageListener implements OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// 流程：触发-》判断切换以到那个界面了-》切换背景、字体颜色颜色-》然后从新赋值（方便下次使用）
			tabChange(position, lastPosition);
			// Stored after tabChange so the next selection knows which tab to grey out.
			lastPosition = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Tab clicks only move the pager; the tab colours then change through MyPageListener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ca_back:
			finish();
			break;
		case R.id.ca_share:
			sharePopupwindow(v);
			break;
		case R.id.ca_answer:
			vp.setCurrentItem(0);
			break;
		case R.id.ca_score:
			vp.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 专题板块的视图
	 * 
	 * @return t_view
	 */
	public View topicView() {
		// The grid shows topicVals as it stands when this runs. A tap loads that topic's video
		// into this same screen and marks the tapped cell as selected.
		View t_view = LayoutInflater.from(this).inflate(R.layout.fragment_topicview, null);
		topic_gv = (GridView) t_view.findViewById(R.id.topic_gv);
		final TopicGridViewAdapter tgva = new TopicGridViewAdapter(this, topicVals);
		topic_gv.setAdapter(tgva);
		topic_gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				// Overwriting the field means later score submissions and reloads refer to the
				// chosen topic.
				id = topicVals.get(position).getId();
				videoInfo(id, userid);
				tgva.setSelection(position);
				tgva.notifyDataSetChanged();

			}
		});
		return t_view;
	}

	/**
	 * 答疑板块的视图
	 * 
	 * @return a_view
	 */
	public View answerView() {
		return a_view;
	}

	/**
	 * 评分板块的视图
	 * 
	 * @return s_view
	 */
	public View scoreView() {
		// The submit button checks the comment text and the current id before sending the ratings
		// through getupdate.
		View s_view = LayoutInflater.from(this).inflate(R.layout.fragment_score, null);
		scorelist = (SListView) s_view.findViewById(R.id.student_comment);
		tv_one = (TextView) s_view.findViewById(R.id.one_score);
		tv_two = (TextView) s_view.findViewById(R.id.two_score);
		tv_three = (TextView) s_view.findViewById(R.id.three_score);

		rb_one = (RatingBar) s_view.findViewById(R.id.star01);
		rb_two = (RatingBar) s_view.findViewById(R.id.star02);
		rb_three = (RatingBar) s_view.findViewById(R.id.star03);

		// 内容
		contextedt = (EditText) s_view.findViewById(R.id.edt_sh);
		// 提交按钮
		Button update = (Button) s_view.findViewById(R.id.score_update);
		// All three bars start at 4; each score label changes only when its own bar's rating
		// changes.
		rb_one.setRating(4f);
		rb_two.setRating(4f);
		rb_three.setRating(4f);
		rb_one.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				tv_one.setText(String.valueOf(rating) + "分");

			}
		});
		rb_two.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				tv_two.setText(String.valueOf(rating) + "分");
			}
		});
		rb_three.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				tv_three.setText(String.valueOf(rating) + "分");
			}
		});
		update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edistr = contextedt.getText().toString().trim();
				float one = rb_one.getRating();
				float two = rb_two.getRating();
				float three = rb_three.getRating();
				// The score sent is the sum of the three ratings as text; for example, 4 + 4 + 3.5
				// gives "11.5".
				scorenums = String.valueOf(one + two + three);
				Log.d("111", "输入的内容：" + edistr);
				Log.d("111", "评星总数：" + scorenums);
				// Empty content is rejected first, then a missing id, each with its own toast;
				// only after both checks pass is the score posted.
				if (edistr != null && !"".equals(edistr)) {
					if (id != null && !"".equals(id)) {
						getupdate(id, userid, edistr, scorenums);
					}else{
						Toast.makeText(SingleVideoDetailActivity.this, "无记录不可评论", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(SingleVideoDetailActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return s_view;
	}

	/**
	 * 相关推荐的视图
	 * 
	 * @return r_view
	 */
	public View recommendView() {
		// Builds the related-video list page, whose adapter is given only the context.
		View r_view = LayoutInflater.from(this).inflate(R.layout.fragment_recommendview, null);
		recommend_list = (ListView) r_view.findViewById(R.id.recommend_list);
		recommend_list.setAdapter(new RecommendListAdapter(this));
		return r_view;
	}

	/**
	 * 分享弹出窗口
	 * 
	 * @param parent
	 */
	public void sharePopupwindow(View parent) {
		// 分享窗口布局
		shareview = LayoutInflater.from(this).inflate(R.layout.activity_share_popupwindow, null);
		// 窗口
		RelativeLayout share_wai = (RelativeLayout) shareview.findViewById(R.id.share_wai_r);
		// Tapping the outer area closes the popup; each share option below also dismisses it after
		// starting its share.
		share_wai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharepopupWindow.dismiss();
			}
		});

		// 新浪微博
		ImageView share_sina = (ImageView) shareview.findViewById(R.id.share_sina);
		share_sina.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Weibo and WeChat shares report back through this activity's onComplete, onError
				// and onCancel, while the two QQ options go through QqShare instead.
				ShareSDK.initSDK(SingleVideoDetailActivity.this);
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setText("测试分享的文本");
				platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				platform.setPlatformActionListener(SingleVideoDetailActivity.this);
				platform.share(sp);
				sharepopupWindow.dismiss();
			}
		});

		// 分享到‘手机QQ’
		ImageView share_qq = (ImageView) shareview.findViewById(R.id.share_qq);
		share_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QqShare q_s = new QqShare(SingleVideoDetailActivity.this);
				q_s.qq();
				sharepopupWindow.dismiss();
			}
		});

		ImageView share_qqk = (ImageView) shareview.findViewById(R.id.share_qqk);
		share_qqk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QqShare q_s = new QqShare(SingleVideoDetailActivity.this);
				q_s.qqZone();
				sharepopupWindow.dismiss();
			}
		});

		// 微信好友
		ImageView share_weixin = (ImageView) shareview.findViewById(R.id.share_weixin);
		share_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareSDK.initSDK(SingleVideoDetailActivity.this);
				Platform.ShareParams wechat = new Platform.ShareParams();
				wechat.setTitle("分享标题");
				wechat.setText("分享文本");
				wechat.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
				wechat.setUrl("http://mob.com");
				wechat.setShareType(Platform.SHARE_WEBPAGE);
				Platform weixin = ShareSDK.getPlatform(SingleVideoDetailActivity.this, Wechat.NAME);
				weixin.setPlatformActionListener(SingleVideoDetailActivity.this);
				weixin.share(wechat);
				sharepopupWindow.dismiss();
			}
		});
		RelativeLayout share_off = (RelativeLayout) shareview.findViewById(R.id.share_rlt_off);
		share_off.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharepopupWindow.dismiss();
			}
		});
		// A new full-screen popup is built on every share click and placed at the top left of the
		// share button's parent.
		sharepopupWindow = new PopupWindow(shareview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 设置可以点击
		sharepopupWindow.setOutsideTouchable(true);
		sharepopupWindow.setFocusable(true);
		sharepopupWindow.showAtLocation((View) parent.getParent(), Gravity.LEFT | Gravity.TOP, 0, 0);

	}

	/**
	 * 专题列表
	 */
	public void getTopic(String userid, String catid) {
		// Each call adds its request to the app's one queue.
		RequestQueue mQueue = MyApplication.getRequestQueue();
		// Sends catid and userid to the video-list address. A reply with a non-empty val is parsed
		// into a Topic; any other reply clears the topics. Both paths end in getTopicAnaly.
		Map<String, String> params = new HashMap<String, String>();
		params.put("catid", catid);
		params.put("userid", userid);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getVideolist(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response != null && response.has("val") && !response.getString("val").equals("")) {
								Log.i("111", "获取的信息：" + response.toString() + "-------------------getTopic");
								Topic topic = JSON.parseObject(response.toString(), Topic.class);
								getTopicAnaly(topic);
							} else {
								// /如果返回的数据为空，不需要解析，但是要清空集合
								Toast.makeText(SingleVideoDetailActivity.this, "暂无数据", 1).show();
								getTopicAnaly(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(SingleVideoDetailActivity.this, "请求失败", 1).show();
					}
				}, params);
		mQueue.add(request);

	}

	/**
	 * 对接收的信息进行解析
	 * 
	 * @param topic
	 */
	public void getTopicAnaly(Topic topic) {
		// topicVals is replaced by a fresh list rather than cleared, then filled from topic.
		// Message 1 is posted in both the empty and the filled case, which makes handler rebuild
		// the pager.
		Message msg = new Message();
		topicVals = new ArrayList<Topic.Val>();
		if (topic == null || topic.getVal() == null) {
			// 如果数据为空，那么清空集合，发送信息
			msg.what = 1;
			handler.sendMessage(msg);
			return;
		}
		// 如果数据不为null，则添加到集合
		for (int i = 0; i < topic.getVal().size(); i++) {
			topicVals.add(topic.getVal().get(i));
		}
		// 无论有没有数据都要发送数据，然后初始化界面
		msg.what = 1;
		handler.sendMessage(msg);
		// The topic is logged back as JSON only after the message has been posted.
		String val = JSON.toJSONString(topic);
		Log.i("999", val);
	}

	/**
	 * 接收初始化界面及刷新列表的Handler，用于控制
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handler() with no looper binds to the thread that creates the activity. These cases
			// therefore run on the main thread, after the code that posted them has returned.
			switch (msg.what) {
			// 初始化界面
			case 1:
				initViewPager();
				break;
			case 2:
				try {
					// This assignment makes both fields refer to the same list, so clearing array
					// in getAnswer also empties coayArray.
					coayArray = array;
					// A new adapter is set each time instead of the old one being updated. It
					// shows array, which holds the single info object from getAnswer.
					adapter = new AnswerAdapter(getApplicationContext(), array);
					answer_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					Log.d("111", "获取失败");
				}
				break;
			case 3:
				try {
					Log.d("111", "添加数据");
					// Shows scorearray as filled by getscoredata; this adapter is likewise
					// replaced on every message 3.
					scoreadapter = new CommentAdapter(getApplicationContext(), scorearray);
					scorelist.setAdapter(scoreadapter);
					scoreadapter.notifyDataSetChanged();
				} catch (Exception e) {
					Log.d("111", "获取失败");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 发送请求参数
	 */
	private void videoInfo(String id, String userid) {
		// The loading view is shown here and hidden again by setVideo, or when the reply has no
		// video info or fails.
		rel_videoLoading.setVisibility(View.VISIBLE);
		// The cast requires the loading image's background to be an AnimationDrawable; the
		// animation is started on every request.
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
        AnimationDrawable  animationDrawable = 
               (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("userid", userid);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getVideoinfo(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("999", "视频信息：" + response.toString());
						try {
							// A missing "val" counts as an empty one.
							if (response != null && response.has("val") && !response.getString("val").equals("")) {
								// Steps run in this order: the video is started first, then the
								// answer list is filled, then the comments.
								Vidioinfobean info = JSON.parseObject(response.toString(), Vidioinfobean.class);
								setVideo(info.getVal().getVideo());
								Log.i("999", "视频信息：" + response.toString());
								// Answers are listed only when daan is non-empty; otherwise the
								// answer list is swapped for its no-data view.
								if (info.getVal().getDaan()!= "" && info.getVal().getDaan()!= null && !info.getVal().getDaan().equals( "")) {
									getAnswer(info);
								}else{
									Util.changeDataViewVisible(true, answer_list, rel_no_data_answer);
								}
								 getscoredata(info);
							} else {
								Toast.makeText(SingleVideoDetailActivity.this, "暂无数据", 1).show();
								rel_videoLoading.setVisibility(View.INVISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(SingleVideoDetailActivity.this, "请求失败", 1).show();
						rel_videoLoading.setVisibility(View.INVISIBLE);
					}
				}, params);
		mQueue.add(request);
	}

	/**
	 * 获取专家解析
	 * 
	 * @param topic
	 */
	public void getAnswer(Vidioinfobean topic) {
		// array is cleared first. Message 2 is posted whether or not topic has a val, so a reply
		// without one leaves an empty answer list.
		array.clear();
		if (topic == null || topic.getVal() == null) {
			// 如果数据为空，那么清空集合，发送信息
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		} else {
			// 如果数据不为null，则添加到集合
			array.add(topic.getVal());
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}

	}
	
	
	
	
	/**
	 * 获取评分信息
	 * @param topic
	 */
	private void getscoredata(Vidioinfobean topic) {
		// Comments are copied one by one into scorearray. Message 3 is posted only when topic and
		// its val are present.
		scorearray.clear();
		if (topic != null && topic.getVal() != null) {
			if (topic.getVal().getComment()!= null && !"".equals( topic.getVal().getComment())) {
				for (int i = 0; i < topic.getVal().getComment().size(); i++) {
					scorearray.add(topic.getVal().getComment().get(i));
				}
			}else{
				Log.d("111", "评分为空");
			}
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 提交评论成绩
	 */
	private void getupdate(String ids, String userids, String content, String score) {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", ids);
		params.put("userid", userids);
		params.put("content", content);
		params.put("score", score);
		// Success means val equals "1". optString gives an empty string when val is missing, so
		// that case counts as failure.
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getPf(), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("111", "视频信息：" + response.toString());
						// 取返回的 val 作为结果标志
						String result = response.optString("val");
						Log.d("111", "取出的值"+result);
						if (result.equals("1")) {
							contextedt.setText("");
							// The request goes out again with the fields id and userid, not the
							// parameters that were sent, so the comment list is fetched anew.
							videoInfo(id, userid);
							Toast.makeText(SingleVideoDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SingleVideoDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(SingleVideoDetailActivity.this, "请求失败", 1).show();
					}
				}, params);
		mQueue.add(request);

	}

	public void setVideo(String videoUri) {
		// A null or empty path shows the failure view and rebuilds the player controller instead
		// of playing.
		if (videoUri != "" && videoUri != null && !videoUri.equals( "")) {
			// 接口返回的是相对路径，需要拼接才能调用
			Uri uri = Uri.parse("http://www.media.example/" + videoUri);
			vv.setVideoURI(uri);
			vv.start();
			rel_videoFail.setVisibility(View.INVISIBLE);
			rel_videoLoading.setVisibility(View.INVISIBLE);
		} else {
			Toast.makeText(SingleVideoDetailActivity.this, "该视频已被删除或不存在!", 1).show();
			Util.changeDataViewVisible(true, rel_videoLoading, rel_videoFail);
			initVideo();
		}

	}

	/**
	 * Each call fetches the same view, gives it a new MediaController and makes this activity its
	 * error listener. setVideo and onError call it again to reset the player after a failure.
	 */
	public void initVideo() {
		// 初始化播放器
		vv = (MyVideoView) findViewById(R.id.vv_show);
		// 1.添加播放控制器
		mControl = new MediaController(this);
		// 设置间距
		mControl.setPadding(0, 0, 0, 0);
		// 将播放控制器设置给播放器
		vv.setMediaController(mControl);
		vv.setOnErrorListener(this);
	}

	public void toggleVideo() {
		ck_videoscreen = (CheckBox) findViewById(R.id.ck_videoscreen);
		ck_videoscreen.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means full screen: landscape, top and bottom bars hidden, and the video
				// frame stretched to match its parent.
				if (isChecked) {
					relativeParams = (LinearLayout.LayoutParams) relative_video.getLayoutParams();
					
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					relative_top.setVisibility(View.GONE);
					relative_bottom.setVisibility(View.GONE);
					relativeParams.height = LayoutParams.MATCH_PARENT;
					// Switching mode keeps playback where it was.
					relative_video.setLayoutParams(relativeParams);
				} else {
					relativeParams = (LinearLayout.LayoutParams) relative_video.getLayoutParams();
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					relative_top.setVisibility(View.VISIBLE);
					relative_bottom.setVisibility(View.VISIBLE);
					// Back in portrait, the frame gets a fixed height of 400; LayoutParams heights
					// are in pixels.
					relativeParams.height=400;
					relative_video.setLayoutParams(relativeParams);
				}

			}
		});
	}

	/**
	 * 当播放器出现错误的时候，会回调此方法
	 *
	 * @param mp
	 * @param what
	 * @param extra
	 * @return value：true：表示我们自己处理错误 false：系统处理错误
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		boolean value = false;
		// Both branches show the failure view and return true, so VideoView shows no error dialog
		// of its own. Only the toast text differs for this one code pair.
		if (what == 263 && extra == 1003) {
			Toast.makeText(SingleVideoDetailActivity.this, "视频数据非法", 1).show();
			value = true;
			Util.changeDataViewVisible(true, rel_videoLoading, rel_videoFail);
		} else {
			Toast.makeText(SingleVideoDetailActivity.this, "未知错误", 1).show();
			Util.changeDataViewVisible(true, rel_videoLoading, rel_videoFail);
			value = true;
		}
		// 重新设置状态，并非异常处理机制
		initVideo();
		return value;
	}

	@Override
	public void onCancel(Platform sharePlatform, int action) {
		// The share callbacks only log; nothing on screen changes.
		Log.d("111", "分享取消");
	}

	@Override
	public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> data) {
		Log.d("111", "分享成功");

	}

	@Override
	public void onError(Platform sharePlatform, int action, Throwable throwable) {
		Log.d("111", "分享失败");

	}
}
