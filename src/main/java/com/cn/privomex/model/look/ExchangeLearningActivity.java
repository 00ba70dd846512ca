/*
 * Lets the user pick a grade from a drop-down popup and then shows the study updates for that
 * grade. onCreate binds the views and calls grade(), which starts the grade request and builds the
 * popup. The grade response fills gradeVals and posts message 1, which fills the popup list and
 * opens it. Choosing a row stores the grade id and, for a logged-in user, calls getStudyDys. That
 * response fills stuDyVals and posts message 2, which rebuilds the study list adapter. Both lists
 * are cleared and refilled on every response.
 */
package com.cn.privomex.model.look;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.cn.privomex.frame.bean.BookGrade;
import com.cn.privomex.frame.bean.FriendDynamics;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.home.adapter.PopAdapter;
import com.cn.privomex.model.look.adapter.FriendDynamicsAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeLearningActivity extends Activity implements
		View.OnClickListener {

	private RelativeLayout back;

	/**
	 * The grade popup and its views are all created in grade(), so they are null until onCreate
	 * has called it.
	 */
	View grade_view;
	LinearLayout g_pop;
	PopupWindow grade_pop;
	ListView grade_list;
	private PopAdapter adapter;

	private FriendDynamicsAdapter stuAdapter;
	String userid;
	/**
	 * Starts empty and is set only when a row in the grade popup is chosen.
	 */
	String gradeid = "";
	private ImageLoader loader;
	private DisplayImageOptions options;
	private RelativeLayout noDataView;
	private ListView study_list;
	private TextView title;
	private TextView tvNj;
	private RelativeLayout r_Lj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_learning);
		loader = ImageLoader.getInstance();
		// The same image options and loader are handed to FriendDynamicsAdapter for every study
		// list it builds.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_img)
				.showImageForEmptyUri(R.drawable.no_img)
				.showImageOnFail(R.drawable.no_img).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		noDataView = (RelativeLayout) findViewById(R.id.rel_no_data);
		study_list = (ListView) findViewById(R.id.study_list);
		title = (TextView) findViewById(R.id.title);
		tvNj = (TextView) findViewById(R.id.nj);
		back = (RelativeLayout) findViewById(R.id.back_morebook);
		back.setOnClickListener(this);
		r_Lj = (RelativeLayout) findViewById(R.id.r_lj);
		r_Lj.setOnClickListener(this);
		// Runs last because the popup listeners and the handler use tvNj and r_Lj, which must
		// already be bound.
		grade();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_morebook:
			finish();
			break;
		case R.id.r_lj:
			// grade_pop is never null here, because grade() builds it during onCreate, before any
			// click can arrive.
			if (grade_pop.isShowing()) {
				grade_pop.dismiss();
			} else {
				grade_pop.showAsDropDown(r_Lj, 0, 0);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * PopAdapter is built on this same list instance, so a row position in the popup indexes
	 * straight into it.
	 */
	private ArrayList<BookGrade.Val> gradeVals = new ArrayList<BookGrade.Val>();
	/**
	 * 年级PopupWindow
	 */
	public void grade() {
		// Sends no parameters; the listener parses the whole response into BookGrade before
		// handing it on.
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getGrade(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("999", response.toString());
						BookGrade grade = JSON.parseObject(response.toString(),
								BookGrade.class);
						String val = JSON.toJSONString(grade.getVal());
						Log.i("999", val + "-----------grade");
						getGradeDataAnaly(grade);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(ExchangeLearningActivity.this, "请求失败",
								Toast.LENGTH_LONG).show();
					}
				}, null);
		mQueue.add(request);
		// The popup is built right after the request is queued, so grade_list already exists when
		// the response posts message 1.
		grade_view = LayoutInflater.from(this).inflate(R.layout.pop_grade,
				null);
		g_pop = (LinearLayout) grade_view.findViewById(R.id.gp);
		grade_list = (ListView) grade_view.findViewById(R.id.pop_grade);
		// MATCH_PARENT makes the popup cover the screen, so a touch anywhere outside the list
		// reaches the content view's touch listener.
		grade_pop = new PopupWindow(grade_view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        		android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: choosing row 2 sets the label to gradeVals.get(2)'s name and gradeid to
				// that entry's grade id.
				tvNj.setText(gradeVals.get(position).getName());
				gradeid = gradeVals.get(position).getGradeid();
				grade_pop.dismiss();
				userid = Util.getUserid(ExchangeLearningActivity.this);
				// A userid of "-1" gets only the login toast and no request, but the chosen grade
				// stays stored in gradeid.
				if (!"-1".equals(userid)) {
					getStudyDys(userid, gradeid);
				} else {
					Toast.makeText(ExchangeLearningActivity.this, "请先登录！",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		// Called before the popup is ever shown.
		grade_pop.update();
		// Returning true consumes every touch on the content view, so any tap on it closes the
		// popup.
		grade_pop.getContentView().setOnTouchListener(
				new View.OnTouchListener() {
	                @Override
	                public boolean onTouch(View v, MotionEvent event) {
	                	grade_pop.setFocusable(true);
						grade_pop.dismiss();
	                    return true;
	                }
	            });
		g_pop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				grade_pop.dismiss();

			}
		});

	}
	
	/**
	 * 异步获取年级数据结果
	 */
	Handler handler = new Handler() {
		// The handler is created with the activity, so it runs on the main thread and can update
		// the views.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Builds a new adapter over gradeVals each time; if the activity is finishing, the
			// list is filled but the popup stays closed.
			case 1:
				adapter = new PopAdapter(ExchangeLearningActivity.this,
						gradeVals);
				grade_list.setAdapter(adapter);
				// 已离开的界面不再弹出
				if (!isFinishing()) {
					grade_pop.showAsDropDown(r_Lj, 0, 0);
				}
				break;
			// Rebuilds the study list on every message 2, including when stuDyVals is empty.
			case 2:
				stuAdapter = new FriendDynamicsAdapter(
						ExchangeLearningActivity.this, stuDyVals, loader,
						options);
				study_list.setAdapter(stuAdapter);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 解析年级数据并通知handler
	 * @param mresponse
	 */
	private void getGradeDataAnaly(final BookGrade mresponse) {
		// Both branches post message 1, so a null response or a null val list still opens the
		// popup, with an empty list.
		Message msg = new Message();
		// Clearing first keeps repeated responses from piling up duplicate grades.
		gradeVals.clear();
		if (mresponse != null && mresponse.getVal() != null) {
			for (int i = 0; i < mresponse.getVal().size(); i++) {
				gradeVals.add(mresponse.getVal().get(i));
			}
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	/**
	 * 获取某个年级所有人的学习动态
	 * @param userid
	 * @param gradeid
	 */
	private void getStudyDys(String userid,String gradeid) {
		// Posts userid and gradeid as request parameters.
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("gradeid", gradeid);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getStudydys(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("999", response.toString()+"----getStudyDys");
						try {
							// "Empty" means the val field is exactly the text "[]". A missing val
							// throws JSONException, which the catch only prints, so the list and
							// views stay as they were.
							if(response!=null&&!response.getString("val").equals("[]")){
								Util.changeDataViewVisible(false,study_list,noDataView);
							Log.i("999", response.toString()+"----getStudyDys");
							FriendDynamics studyc = JSON.parseObject(response.toString(),
									FriendDynamics.class);
							getStudyDysAnaly(studyc);
							}else{
								Toast.makeText(ExchangeLearningActivity.this, "暂无数据",
										Toast.LENGTH_LONG).show();
								Util.changeDataViewVisible(true,study_list,noDataView);
								// Passing null clears stuDyVals and still posts message 2, which
								// empties the on-screen list.
								getStudyDysAnaly(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(ExchangeLearningActivity.this, "请求失败",
								Toast.LENGTH_LONG).show();
					}
				},params);
		mQueue.add(request);
	}
	
	/**
	 * Filled only by getStudyDysAnaly and read by the handler's message 2.
	 */
	private ArrayList<FriendDynamics.Val> stuDyVals = new ArrayList<FriendDynamics.Val>();
	/**
	 * 解析学习动态数据并通知handler
	 * @param friendDys
	 */
	private void getStudyDysAnaly(final FriendDynamics friendDys) {
		// As with grades, both branches post the same message, so a null result just leaves the
		// list empty.
		Message msg = new Message();
		stuDyVals.clear();
		if (friendDys != null && friendDys.getVal() != null) {
			for (int i = 0; i < friendDys.getVal().size(); i++) {
				stuDyVals.add(friendDys.getVal().get(i));
			}
			msg.what = 2;
			handler.sendMessage(msg);
		} else {
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}
}
