/*
 * Plays the video of a chosen topic in a category and shows three swipeable pages beside it: a
 * grid of topics, the answer text, and a list of user comments with a three-star rating form.
 * onCreate reads catid and title from the intent, asks the server for the category's topics and
 * prepares the video view. The topic reply fills topicVals and posts message 1; handling that
 * message builds the pager and requests the first topic's details. A non-empty details reply sets
 * the video URI and may post messages 2 and 3, which rebind the answer and comment lists to the
 * shared array and scorearray. Submitting a comment sends the summed stars with the text, and on
 * success reloads the same topic's details.
 */
package com.cn.privomex.model.home;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

/**
 * Acts as the click listener for the back, share and three tab buttons, as the video's error
 * listener, and as the result callback for ShareSDK platforms.
 */
public class CheetaeAntelopeActivity extends Activity implements View.OnClickListener,MediaPlayer.OnErrorListener,PlatformActionListener{
	TextView tv_one,tv_two,tv_three,cate_title;
	
	RatingBar rb_one,rb_two,rb_three;
	ViewPager vp;
	EditText contextedt;
	GridView topic_gv;
	ListView recommend_list,answer_list;
	ListView students_comment;
	ArrayList<View> viewpagers;
	private RelativeLayout ca_back,ca_share,rel_videoFail,
	rel_videoLoading,rel_check_img,rel_no_data_score,rel_no_data_answer,rel_no_data_topic;
	private PopupWindow sharepopupWindow;
	private View shareview;
	String scorenums,edistr;
	MediaController mControl;
	MyVideoView vv;
	Platform platform;//分享
	/**
	 * Index of the page that was selected last, starting at 0 to match the pager's first page, so
	 * tabChange knows which tab to grey out.
	 */
	private int lastPosition = 0;
	/**
	 * Id of the topic whose details are shown. It is null until topicView or a grid tap sets it,
	 * and both the comment submit and getupdate's reload read it.
	 */
	private String id=null;
	private String userid;
	private RelativeLayout topic,answer,score;
	private CheckBox ck_videoscreen;
	/**
	 * Replaced, not cleared, by getTopicAnaly on each topic reply; topicView reads whichever list
	 * is current when it builds its adapter.
	 */
	private ArrayList<Topic.Val> topicVals=new ArrayList<Topic.Val>();
	/**
	 * Holds at most one item, the current topic's details, and is shared with the adapter built
	 * for message 2.
	 */
	private ArrayList<Vidioinfobean.info> array = new ArrayList<Vidioinfobean.info>();
	/**
	 * Comments of the current topic, shared with the adapter built for message 3 and cleared at
	 * the start of every getscoredata.
	 */
	ArrayList<Vidioinfobean.info.didioinfo3> scorearray=new ArrayList<Vidioinfobean.info.didioinfo3>();
	/**
	 * Tab headers in page order: 0 topic, 1 answer, 2 comment. Null until initViewPager runs.
	 */
	ArrayList<RelativeLayout> views;
	LinearLayout.LayoutParams relativeParams;
	RelativeLayout relative_bottom;
	RelativeLayout relative_top;
	FrameLayout relative_video;
	View t_view,a_view,s_view;
	CommentAdapter scoreadapter;//评论的适配器
	AnswerAdapter adapter;
	private SListView scorelist;//评论
	private String catid;
	private String title;
	ScrollView scl_score;
	/**
	 * Created while the activity is being constructed, so it handles messages on that thread,
	 * after the request callback that posted them has returned. Message 1 builds the pager, 2
	 * binds the answer list and 3 binds the comment list; any other value of what is ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				initViewPager();
				break;
			case 2://解析答案
				try {
					// A new adapter is made on each message over the same list, so the page always
					// shows the latest details item.
					adapter= new AnswerAdapter(getApplicationContext(), array);
					answer_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					Log.d("111", "获取失败");
				}
				break;
			case 3://评论评分
				try {
					Log.d("111", "添加数据");
					scoreadapter= new CommentAdapter(getApplicationContext(), scorearray);
					scorelist.setAdapter(scoreadapter);
					scoreadapter.notifyDataSetChanged();
				} catch (Exception e) {
					Log.d("111", "获取失败");
				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_a_c);
		cate_title=(TextView)findViewById(R.id.cate_title);
		relative_bottom=(RelativeLayout)findViewById(R.id.relative_bottom);
		relative_top=(RelativeLayout)findViewById(R.id.relative_top);
		relative_video=(FrameLayout)findViewById(R.id.relative_video);
		// The three page views are inflated before anything looks up their children, because the
		// lists, the grid and the no-data panels below sit inside them and not in the activity
		// layout.
		a_view=LayoutInflater.from(this).inflate(R.layout.fragment_answerview, null);
		t_view=LayoutInflater.from(this).inflate(R.layout.fragment_topicview, null);
		s_view=LayoutInflater.from(this).inflate(R.layout.fragment_score, null);
		 rel_no_data_topic = (RelativeLayout)t_view.findViewById(R.id.rel_no_data_topic);
		 rel_no_data_answer = (RelativeLayout)a_view.findViewById(R.id.rel_no_data_answer);
		 rel_no_data_score = (RelativeLayout)s_view.findViewById(R.id.rel_no_data_score);
		 rel_videoLoading = (RelativeLayout)this.findViewById(R.id.rel_videoLoading);
		 rel_videoFail = (RelativeLayout)this.findViewById(R.id.rel_videoFail);
		 scl_score=(ScrollView)s_view.findViewById(R.id.scl_score);
		answer_list=(ListView) a_view.findViewById(R.id.answer_list);
		scorelist=(SListView)s_view.findViewById(R.id.student_comment);
		topic_gv=(GridView) t_view.findViewById(R.id.topic_gv);
		ca_back=(RelativeLayout)findViewById(R.id.ca_back);
		ca_back.setOnClickListener(this);
		ca_share=(RelativeLayout)findViewById(R.id.ca_share);
		ca_share.setOnClickListener(this);//分享
		topic=(RelativeLayout)findViewById(R.id.ca_topic);
		topic.setOnClickListener(this);//专题
		answer=(RelativeLayout)findViewById(R.id.ca_answer);
		answer.setOnClickListener(this);//答案评分
		score=(RelativeLayout)findViewById(R.id.ca_score);
		score.setOnClickListener(this);//评论
		vp=(ViewPager)findViewById(R.id.ca_viewpager);
		userid=Util.getUserid(this);
		//初始化控件
		catid=getIntent().getStringExtra("catid");
		title=getIntent().getStringExtra("title");
		cate_title.setText(title);
		// getTopic only queues a request, so initVideo and toggleVideo run first and vv is set
		// before any details reply can reach setVideo.
		getTopic(userid, catid);
		initVideo();
		toggleVideo();
	}
	

	public class MyPageListener implements ViewPager.OnPageChangeListener{
		
		@Override
		public void onPageScrollStateChanged(int state) {
			 
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position){
			// Runs for swipes and for setCurrentItem from the tab clicks alike. lastPosition is
			// updated only after tabChange, so tabChange can still reset the old tab.
			tabChange(position, lastPosition);
			lastPosition=position;

		}
		
	}
	/**
	 * 上方的专题，答案，评论
	 * @param position
	 * @param lastPosition
	 */
	private void tabChange(int position,int lastPosition){
		// Does nothing when the page is unchanged or lies beyond the tab list. Example: moving
		// from page 0 to page 2 paints the comment tab white and the topic tab grey, and then
		// lastPosition becomes 2.
		if (views.size()-1 >= position && position != lastPosition) {
			views.get(position).setBackgroundColor(Color.parseColor("#FFFFFF"));
			views.get(lastPosition).setBackgroundColor(Color.parseColor("#DDDDDD"));
		}
	}
	
	public void initViewPager() {
		 // The page order here must match the indices used in onClick and the order of views that
		 // tabChange uses.
		 views=new ArrayList<RelativeLayout>();
		viewpagers=new ArrayList<View>();
		views.add(topic);
		views.add(answer);
		views.add(score);
		// topicView has a side effect: when topics exist, it selects the first one and requests
		// its details.
		viewpagers.add(topicView());
		viewpagers.add(answerView());
		viewpagers.add(scoreView());
		WorkingConditionAdapter pageAdapter=new WorkingConditionAdapter(this,viewpagers);
		vp.setAdapter(pageAdapter);
		vp.addOnPageChangeListener(new MyPageListener());
	}

	@Override
	public void onClick(View v) {
		// The tabs map to pages 0, 1 and 2. Setting the page fires onPageSelected, which recolours
		// the tabs.
		switch (v.getId()) {
		case R.id.ca_back:
			finish();
			break;
		case R.id.ca_share://分享
			sharePopupwindow(v);
			break;
		case R.id.ca_topic:
			vp.setCurrentItem(0);
			break;
		case R.id.ca_answer:
			vp.setCurrentItem(1);
			break;
		case R.id.ca_score:
			vp.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 专题视图
	 */
	public View topicView(){
		// A new adapter is built on each call over the current topicVals, which getTopicAnaly has
		// just replaced, so the grid shows the newest reply.
		final TopicGridViewAdapter tgva= new TopicGridViewAdapter(this, topicVals);
		topic_gv.setAdapter(tgva);
		// With an empty list no topic is selected, id keeps its earlier value and no details are
		// requested.
		if (topicVals.size()>0) {
			tgva.setSelection(0);
			id=topicVals.get(0).getId();
			videoInfo(id,userid);
		}
		tgva.notifyDataSetChanged();
		topic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//解析视频
				CheetaeAntelopeActivity.this.id=topicVals.get(position).getId();
				videoInfo(CheetaeAntelopeActivity.this.id, userid);
				Log.i("999", topicVals.get(position).getTitle()+"-------topicView");
				cate_title.setText(topicVals.get(position).getTitle());
				tgva.setSelection(position);
				tgva.notifyDataSetChanged();
			}
		});
		
		return t_view;
	}
	/**
	 * 答案
	 */
	public View answerView(){

		return a_view;
	}
	/**
	 * 评论
	 * @return 
	 */
	public View scoreView(){
		// Looks up the rating widgets again on each call and resets all three bars to 4 stars.
		tv_one=(TextView)s_view.findViewById(R.id.one_score);
		tv_two=(TextView)s_view.findViewById(R.id.two_score);
		tv_three=(TextView)s_view.findViewById(R.id.three_score);
		rb_one=(RatingBar)s_view.findViewById(R.id.star01);
		rb_two=(RatingBar)s_view.findViewById(R.id.star02);
		rb_three=(RatingBar)s_view.findViewById(R.id.star03);
		contextedt=(EditText)s_view.findViewById(R.id.edt_sh);
		Button update=(Button)s_view.findViewById(R.id.score_update);//提交
		rb_one.setRating(4);
		rb_two.setRating(4);
		rb_three.setRating(4);
		rb_one.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// The rating prints in float form, so 3.5 stars reads 3.5分 and 4 stars reads 4.0分.
				tv_one.setText(rating+"分");
			}
		});
		rb_two.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				tv_two.setText(rating+"分");
			}
		});
		rb_three.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				tv_three.setText(rating+"分");
			}
		});
		//提交评分
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 edistr=contextedt.getText().toString().trim();//评论内容
				float one=rb_one.getRating();
				float two=rb_two.getRating();
				float three=rb_three.getRating();
				// The score is sent as the text of the three bars' sum. For example, 4, 4 and 3.5
				// stars give "11.5", and three 4s give "12.0".
				scorenums=String.valueOf(one+two+three);//总分
				Log.d("111", "输入的内容："+edistr);
				Log.d("111", "评星总数："+scorenums);
				// A comment needs non-empty trimmed text and a set topic id. Otherwise only a
				// toast is shown and nothing is sent.
				if (edistr!=null&&!"".equals(edistr)) {
					if (id!=""&&id!=null) {
						getupdate(id, userid, edistr, scorenums);
					}else {
						Toast.makeText(CheetaeAntelopeActivity.this, "无记录不可评论", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(CheetaeAntelopeActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return s_view;
	}
	
		
	/**
	 * 相关推荐
	 */
	public View recommendView(){
		// Inflates a new view and adapter on each call. This view is not one of the pager's three
		// pages.
		View r_view=LayoutInflater.from(this).inflate(R.layout.fragment_recommendview, null);
		recommend_list=(ListView)r_view.findViewById(R.id.recommend_list);
		recommend_list.setAdapter(new RecommendListAdapter(this));
		return r_view;
	}
	/**
	 * 分享
	 * @param parent
	 */
	public void sharePopupwindow(View parent){
		// Each call inflates a new layout and replaces sharepopupWindow. The close handlers read
		// that field, so they dismiss the window that was just shown.
		shareview=LayoutInflater.from(this).inflate(R.layout.activity_share_popupwindow, null);
		//取消
	      RelativeLayout share_wai=(RelativeLayout) shareview.findViewById(R.id.share_wai_r);
	        share_wai.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sharepopupWindow.dismiss();
				}
			});
	    //新浪分享
	         ImageView share_sina=(ImageView)shareview.findViewById(R.id.share_sina);
	         share_sina.setOnClickListener(new View.OnClickListener() {
				
				@SuppressWarnings({ "deprecation", "unused" })
				@Override
				public void onClick(View v) {
					// ShareSDK is initialised before the platform is fetched. The activity is set
					// as the listener so that onCancel, onComplete and onError below receive the
					// outcome.
					ShareSDK.initSDK(CheetaeAntelopeActivity.this);
					 Platform.ShareParams sp = new Platform.ShareParams();
					 sp.setText("测试分享的文本");
					 platform =ShareSDK.getPlatform(SinaWeibo.NAME);
					 platform.setPlatformActionListener(CheetaeAntelopeActivity.this); // 设置分享事件回调
					 // 执行分享
					 platform.share(sp);
					
					sharepopupWindow.dismiss();
				}
			});
	           //QQ分享
	         ImageView share_qq=(ImageView)shareview.findViewById(R.id.share_qq);
	         share_qq.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// QQ and QQ Zone sharing go through QqShare, and the popup closes right after
					// the call.
					QqShare q_s=new QqShare(CheetaeAntelopeActivity.this);
					q_s.qq();
					sharepopupWindow.dismiss();
				}
			});
	         //QQ空间
	         ImageView share_qqk=(ImageView)shareview.findViewById(R.id.share_qqk);
	         share_qqk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					QqShare q_s=new QqShare(CheetaeAntelopeActivity.this);
					q_s.qqZone();
					sharepopupWindow.dismiss();
				}
			});
	       //微信分享
	         ImageView share_weixin=(ImageView)shareview.findViewById(R.id.share_weixin);
	         share_weixin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					  ShareSDK.initSDK(CheetaeAntelopeActivity.this);
						Platform.ShareParams wechat = new Platform.ShareParams();
						wechat.setTitle("分享标题");
						wechat.setText("分享文本");
						wechat.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
						wechat.setUrl("http://mob.com");
						// Shared as a web page with a title, text, image and link, in the same way
						// as the Weibo branch: init, get the platform, set the listener, then
						// share.
						wechat.setShareType(Platform.SHARE_WEBPAGE);
						Platform weixin = ShareSDK.getPlatform(CheetaeAntelopeActivity.this, Wechat.NAME);
						weixin.setPlatformActionListener(CheetaeAntelopeActivity.this); // 设置分享事件回调
						weixin.share(wechat);
						sharepopupWindow.dismiss();
				}
			});
	       //关闭
	         RelativeLayout share_off=(RelativeLayout)shareview.findViewById(R.id.share_rlt_off);
	         share_off.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sharepopupWindow.dismiss();
				}
			});
	         // Full screen in both directions, with outside touches allowed and focus taken. It is
	         // placed at the top-left of the clicked view's parent with no offset.
	         sharepopupWindow=new PopupWindow(shareview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	         sharepopupWindow.setOutsideTouchable(true);
	         sharepopupWindow.setFocusable(true);
	         sharepopupWindow.showAtLocation((View)parent.getParent(), Gravity.LEFT|Gravity.TOP, 0, 0);//显示在左上角
	}
	
	public void getTopic(String userid,String catid){
		// Each call adds its request to the app's one queue.
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("catid", catid);
		params.put("userid", userid);
		// Posts catid and userid. A usable reply fills the topics; otherwise each page's content
		// and no-data panel are passed to Util.changeDataViewVisible with true.
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getVideolist(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try{
							// An empty string, "[]" or a missing "val" key counts as no data.
							if(response!=null&&response.has("val")&&!response.getString("val").equals("")&&!response.getString("val").equals("[]")){
							Log.i("111", "获取的信息："+response.toString()+"-------------------getTopic");
							Topic topic = JSON.parseObject(response.toString(),Topic.class);
							getTopicAnaly(topic);
						}else {
							Toast.makeText(CheetaeAntelopeActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
							Util.changeDataViewVisible(true, scl_score, rel_no_data_score);
							Util.changeDataViewVisible(true, topic_gv, rel_no_data_topic);
							Util.changeDataViewVisible(true, answer_list, rel_no_data_answer);
							// Passing null still posts message 1, so the pager and its pages are
							// built even when there are no topics.
							getTopicAnaly(null);
						}
						}catch(JSONException e){
							e.printStackTrace();
							
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a failed request no message is posted, so the pager is not built on
						// this path.
						Toast.makeText(CheetaeAntelopeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request);
	}
	
	/**
	 * Copies the reply's topics into a new list and posts message 1 in both branches. Building the
	 * pager is left to the handler, so it runs after this callback returns.
	 */
	public void getTopicAnaly(Topic topic){
		Message msg = new Message();
		topicVals =new ArrayList<Topic.Val>();
		if(topic!=null&&topic.getVal()!=null){
			for (int i = 0; i < topic.getVal().size(); i++) {
				topicVals.add(topic.getVal().get(i));
			}
			msg.what = 1;
			handler.sendMessage(msg);
			String val=JSON.toJSONString(topic);
			Log.i("999", val);
		}else{
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	
	//视频详情
	private void videoInfo(String id, String userid) {
		// Shows the loading overlay and starts its frame animation, which needs the ImageView's
		// background to be an AnimationDrawable for the cast to succeed. The overlay is hidden
		// again by setVideo, by an empty reply or by a failed request.
		rel_videoLoading.setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("userid", userid);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getVideoinfo(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// 获取视频详情
						Log.i("111", "视频信息：" + response.toString());
						try {
							// A non-empty val is parsed as one topic's details. The video is set
							// first, then the answer, then the comments.
							if(response!=null&&response.has("val")&&!response.getString("val").equals("")){
								Vidioinfobean vid = JSON.parseObject(response.toString(),Vidioinfobean.class);
								Log.d("111", "添加数据："+vid.getVal().getDaan());
								setVideo(vid.getVal().getVideo());
								// A null or empty answer text shows the answer page's no-data
								// panel and skips getAnswer, so message 2 is not posted and the
								// answer list keeps its previous adapter.
								if (vid.getVal().getDaan()!=""&&vid.getVal().getDaan()!=null&&!vid.getVal().getDaan().equals("")) {
									Util.changeDataViewVisible(false, answer_list, rel_no_data_answer);
									getAnswer(vid);//答案解析
								}else {
									Util.changeDataViewVisible(true, answer_list, rel_no_data_answer);
								}
								getscoredata(vid);//获取评分
							}else{
								Toast.makeText(CheetaeAntelopeActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
								rel_videoLoading.setVisibility(View.INVISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(CheetaeAntelopeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
						rel_videoLoading.setVisibility(View.INVISIBLE);
					}
				}, params);
		mQueue.add(request);
	}
	
	//获取解析
	public void getAnswer(Vidioinfobean topic) {
		// Clears the shared list and adds the single details object. Message 2 is posted in both
		// branches, so an empty list is rebound too.
		array.clear();
		if (topic != null && topic.getVal() != null) {
				array.add(topic.getVal());
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
		}else {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}
	
	//获取用户评分
	private void getscoredata(Vidioinfobean topic) {
		// Cleared first. Message 3 is posted only when val exists, so with a null val the list is
		// emptied but not rebound.
		scorearray.clear();
		
		if (topic != null && topic.getVal() != null) {
			
			// A null comment list only logs, and message 3 still rebinds the list, which is now
			// empty.
			if (topic.getVal().getComment()!=null&&!"".equals(topic.getVal().getComment())) {
				
				for (int i = 0; i < topic.getVal().getComment().size(); i++) {
					
					scorearray.add(topic.getVal().getComment().get(i));
				}
			}else {
				Log.d("111", "评分为空");
			}
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}
	
	//评论
	private void getupdate(String ids, String userids,String content,String score) {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", ids);
		params.put("userid", userids);
		params.put("content", content);
		params.put("score", score);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getPf(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("111", "视频信息：" + response.toString());
						// Success is a "val" of 1, as in {"val":1}. Anything else means no reset,
						// no refresh and no toast.
						String result=response.optString("val");
						Log.d("111", "取出的值"+result);
						if (result.equals("1")) {
							contextedt.setText("");
							// Reloads the current topic's details, so the new comment reaches the
							// list through getscoredata and message 3.
							videoInfo(id, userid);
							Toast.makeText(CheetaeAntelopeActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(CheetaeAntelopeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request);
	}
	
	
//视频
public void setVideo(String videoUri){
	// A null or empty name shows the failure panel and a toast instead of playing. A valid name is
	// appended to a fixed base address.
	if (videoUri!=""&&videoUri!=null&&!videoUri.equals("")) {
		Uri uri=Uri.parse("http://www.media-host.example/"+videoUri);
		vv.setVideoURI(uri);
		vv.start();
		// Playback is started straight after the URI is set, so the logged isPlaying value is
		// taken before the stream has had time to prepare.
		boolean play = vv.isPlaying();//判断是否在播放
		Log.i("999", play+"isplaying-------------<");
		rel_videoFail.setVisibility(View.INVISIBLE);
		rel_videoLoading.setVisibility(View.INVISIBLE);
	}else {
		Toast.makeText(this, "该视频已被删除或不存在!", Toast.LENGTH_LONG).show();
		Util.changeDataViewVisible(true, rel_videoLoading, rel_videoFail);
		// initVideo looks up vv again and attaches a fresh MediaController along with this
		// activity as the error listener.
		initVideo();
	}
}


/**
 * Must run before setVideo, because it assigns vv. Each call replaces mControl.
 */
public void initVideo() {
	vv = (MyVideoView) findViewById(R.id.vv_show);
	mControl = new MediaController(this);
	mControl.setPadding(0, 0, 0, 0);
	vv.setMediaController(mControl);
	vv.setOnErrorListener(this);
	mControl.isShowing();
}
/**
 * 全屏开关
 */
public void toggleVideo() {
	ck_videoscreen = (CheckBox) findViewById(R.id.ck_videoscreen);

	ck_videoscreen
			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					Log.i("999", "vv.getDuration();" + vv.getDuration());
					int percentage=vv.getBufferPercentage();
					Log.i("999", percentage+"buffer---------------<");
					if (isChecked) {
						relativeParams = (LinearLayout.LayoutParams) relative_video
								.getLayoutParams();
						// Full screen: landscape, top and bottom bars hidden, video height
						// MATCH_PARENT. Playback goes on where it was.
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						relative_top.setVisibility(View.GONE);
						relative_bottom.setVisibility(View.GONE);
						relativeParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
						relative_video.setLayoutParams(relativeParams);

					} else {
						// Unchecking restores portrait, shows both bars and sets the video height
						// to 400 pixels, the unit that LayoutParams uses. Both branches need
						// relative_video's parent to be a LinearLayout for the cast.
						relativeParams = (LinearLayout.LayoutParams) relative_video
								.getLayoutParams();
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						relative_top.setVisibility(View.VISIBLE);
						relative_bottom.setVisibility(View.VISIBLE);
						relativeParams.height = 400;
						relative_video.setLayoutParams(relativeParams);
					}
				}
			});

}

/**
 * 如果播放视频出错的处理方式
 */
@Override
public boolean onError(MediaPlayer mp, int what, int extra) {
	boolean fag=false;
	// The named pair and every other pair take the same steps except for the toast text: show the
	// failure panel, re-run initVideo and return true. Returning true tells MediaPlayer that the
	// error was handled, so its completion listener is not called.
	if (what==263&&extra==1003) {
			Toast.makeText(this, "视频数据非法", Toast.LENGTH_LONG).show();
			 fag = true;
			Util.changeDataViewVisible(true, rel_videoLoading, rel_videoFail);
	}else {
		Toast.makeText(this, "未知错误", Toast.LENGTH_LONG).show();
		Util.changeDataViewVisible(true, rel_videoLoading, rel_videoFail);
		fag=true;
	}
	initVideo();
	return fag;
}


//分享取消回调的方法
@Override
public void onCancel(Platform platform, int action) {
	// All three share callbacks only log, so a ShareSDK share shows the user no result on screen.
	Log.d("111", "分享取消");
}

//分享成功回调的方法
@Override
public void onComplete(Platform platform, int action,
		HashMap<String, Object> data) {
	Log.d("111", "分享成功");
}

//分享失败回调的方法
@Override
public void onError(Platform platform, int action, Throwable throwable) {
	Log.d("111", "分享失败");
}
}
