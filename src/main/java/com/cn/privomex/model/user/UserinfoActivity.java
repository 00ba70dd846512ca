/*
 * Shows another user's profile read-only. onCreate reads "focusid" and, if it is non-empty, queues
 * a profile request before init binds the views. Volley delivers the reply later on the main
 * thread, so the views exist by then. The reply fills the avatar through ImageLoader and fills the
 * text fields, mapping sex codes "1" and "2" to 男 and 女 and anything else to 保密. A reply without
 * val blanks the fields and shows the launcher icon.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.cn.privomex.frame.bean.Userinfo;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserinfoActivity extends Activity implements View.OnClickListener {
	private ImageLoader loader;
	private DisplayImageOptions options;
	private RelativeLayout back;
	private RoundImageView headicon;
	private TextView nickname, sex, grade, address, school;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		focusid = getIntent().getStringExtra("focusid");
		if (focusid != null && !"".equals(focusid)) {
			usermodify(focusid);
		} else {
			Log.d("111", "id为空，不获取数据");
		}

		init();
	}

	private void init() {
		loader = ImageLoader.getInstance();
		// One drawable covers loading, empty URI and failure; RGB_565 uses two bytes per pixel
		// instead of four for ARGB_8888.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.unloginimage) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.unloginimage)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.unloginimage) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
		back = (RelativeLayout) findViewById(R.id.zi_back);
		headicon = (RoundImageView) findViewById(R.id.zi_headicon);
		nickname = (TextView) findViewById(R.id.zi_nickname);
		sex = (TextView) findViewById(R.id.zi_sex);
		grade = (TextView) findViewById(R.id.zi_grade);
		address = (TextView) findViewById(R.id.zi_address);
		school = (TextView) findViewById(R.id.school);

		back.setOnClickListener(this);
	}

	/**
	 * User id of the profile to show; when it is null or empty no request is made and the layout's
	 * defaults stay.
	 */
	String focusid = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zi_back:
			UserinfoActivity.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Read-only fetch: posts userid to the profile endpoint and writes the parsed fields into the
	 * views.
	 */
	private void usermodify(String userid) {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);

		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getMyinfo(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						Log.d("111", "获取信息：" + userinfo);
						Userinfo myinfo = JSON.parseObject(userinfo, Userinfo.class);
						if (myinfo.getVal() != null) {

							// The thumb value is appended to a fixed picture path; a failed load
							// falls back to the placeholder set in options.
							loader.displayImage("http://www.app-host.example/api/Uploads/pictures/"
									+ myinfo.getVal().getThumb(), headicon, options);
							nickname.setText(myinfo.getVal().getNickname());
							// Example: sex "2" shows 女; null, "" or any code besides "1" and "2"
							// shows 保密.
							if (myinfo.getVal().getSex() != null && !"".equals(myinfo.getVal().getSex())) {
								if (myinfo.getVal().getSex().equals("1")) {
									sex.setText("男");
								} else if (myinfo.getVal().getSex().equals("2")) {
									sex.setText("女");
								} else {
									sex.setText("保密");
								}
							} else {
								sex.setText("保密");
							}

							grade.setText(myinfo.getVal().getGradename());
							address.setText(myinfo.getVal().getCity());
							school.setText(myinfo.getVal().getSchool());
						} else { // val字段为空
							grade.setText("");
							address.setText("");
							school.setText("");
							sex.setText("");
							nickname.setText("");
							headicon.setImageResource(R.drawable.ic_launcher);
						}
						if (myinfo.getVal() != null) {
							Log.d("111", "myinfo：" + myinfo.getVal().getUsername());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(UserinfoActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}
				}, params);
		mQueue.add(request);
	}
}
