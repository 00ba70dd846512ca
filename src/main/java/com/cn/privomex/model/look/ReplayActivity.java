/*
 * Shows one post together with its replies and lets the user add a reply. onCreate reads the post
 * fields from the launching Intent's extras, fills the header views and queues getHuiFu for the
 * post id. The response is parsed into HuiFu, copied into huifuVals by getHuiFuAnaly, and message
 * 2 makes the handler bind a new ReplyAdapter. Tapping the reply button checks the text and user
 * id, then calls huifuSubmit; a successful submit clears the input and runs getHuiFu again so the
 * list shows the new reply.
 */
package com.cn.privomex.model.look;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.cn.privomex.frame.bean.HuiFu;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.look.adapter.ReplyAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复
 * 
 */
public class ReplayActivity extends Activity implements View.OnClickListener {
	private RelativeLayout replyBack;
	ListView replyList;
	private ImageView iv_contentpic, iv_themb;
	private TextView tv_content, tv_nickname, tv_addtime;
	private Button btn_reply;
	private EditText et_reply;
	ReplyAdapter replyAdapter;
	private ImageLoader loader;
	private DisplayImageOptions options;
	/**
	 * Post fields are copied from the Intent in onCreate; huifu and uid are instead refreshed on
	 * each reply click.
	 */
	String huifu = null, themb, nickname, pic, content, addtime, id, aid, uid;
	private ArrayList<HuiFu.Val> huifuVals = new ArrayList<HuiFu.Val>();

	// 设置Handler通知UI主线程更新UI
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// 主线程更新UI
				replyAdapter = new ReplyAdapter(ReplayActivity.this, huifuVals, loader, options);
				replyList.setAdapter(replyAdapter);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.adapter_friends_dynamics_reply);
		
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_img)
				.showImageForEmptyUri(R.drawable.no_img).showImageOnFail(R.drawable.no_img).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		replyBack = (RelativeLayout) findViewById(R.id.reply_back);

		replyList = (ListView) findViewById(R.id.reply_list);
		replyBack.setOnClickListener(this);
		et_reply = (EditText) findViewById(R.id.et_reply);
		iv_themb = (ImageView) findViewById(R.id.iv_themb);
		iv_contentpic = (ImageView) findViewById(R.id.iv_contentpic);
		tv_addtime = (TextView) findViewById(R.id.tv_addtime);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);

		// getExtras() is dereferenced for every field, so the activity must be started with an
		// extras Bundle; id and aid are later sent unchanged with each request.
		Intent i = getIntent();
		themb = i.getExtras().getString("themb");
		nickname = i.getExtras().getString("nickname");
		pic = i.getExtras().getString("pic");
		content = i.getExtras().getString("content");
		addtime = i.getExtras().getString("addtime");
		id = i.getExtras().getString("id");
		aid = i.getExtras().getString("aid");

		tv_addtime.setText(Util.formatTime(addtime));
		tv_nickname.setText(nickname);
		tv_content.setText(content);
		// Both images are loaded by appending the file name from the extras to a fixed server
		// path; an empty or failed load shows the no_img placeholder set above.
		loader.displayImage("http://www.homework.example/zyapi/Uploads/pictures/" + themb, iv_themb, options);
		loader.displayImage("http://www.homework.example/zyapi/Uploads/dongtaipic/" + pic, iv_contentpic, options);

		// The header is already filled from the extras, so it shows before any reply arrives from
		// this queued request.
		getHuiFu(id);

		btn_reply = (Button) findViewById(R.id.btn_reply);
		btn_reply.setOnClickListener(this);
	}

	/**
	 * 获取回复
	 * 
	 * @param dongtaiid
	 */
	private void getHuiFu(String dongtaiid) {
		// 取得应用的请求队列
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		// The post id travels under the key dongtaiid.
		params.put("dongtaiid", dongtaiid);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getHuifulist(),
				new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				try {
					if (response != null && !response.getString("val").equals("")) {
						// 设置获取到的数据
						Log.i("999", response.toString() + "----getHuiFu");

						// 解析json数据
						HuiFu huifu = JSON.parseObject(response.toString(), HuiFu.class);
						String val = JSON.toJSONString(huifu);
						Log.i("999", val + "----huifu");
						getHuiFuAnaly(huifu);
					} else {
						Toast.makeText(ReplayActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
						// Null clears huifuVals and still sends message 2, so an empty reply set
						// shows an empty list rather than old replies.
						getHuiFuAnaly(null);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(ReplayActivity.this, "请求失败", Toast.LENGTH_LONG).show();

			}
		}, params);

		mQueue.add(request);
	}

	/**
	 * 解析回复数据
	 * 
	 * @param huifu
	 */
	private void getHuiFuAnaly(HuiFu huifu) {
		Message msg = new Message();
		// Clearing before copying lets the reload after a submit replace the list instead of
		// duplicating every earlier reply.
		huifuVals.clear();
		// 分析数据

		if (huifu != null && huifu.getVal() != null) {
			for (int i = 0; i < huifu.getVal().size(); i++) {
				huifuVals.add(huifu.getVal().get(i));
			}
			msg.what = 2;
			// 发送消息通知UI线程更新UI组建
			handler.sendMessage(msg);
			return;
		}
		msg.what = 2;
		// 发送消息通知UI线程更新UI组建
		handler.sendMessage(msg);
	}

	/**
	 * 回复提交
	 * 
	 * @param uid
	 * @param aid
	 * @param id
	 */
	private void huifuSubmit(String uid, String aid, String id, String content) {
		// 取得应用的请求队列
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("aid", aid);
		params.put("id", id);
		// The reply text is sent under the key huifu, alongside the user id, aid and post id.
		params.put("huifu", content);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getHuifu(),
				new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				try {
					Log.i("999", response.toString());
					// Only a val of exactly "1" counts as success; any other value, including an
					// empty one, shows the failure toast and leaves the input text in place for a
					// retry.
					if (response != null && response.getString("val").equals("1")) {
						// 设置获取到的数据
						Log.i("999", response.toString() + "----huifuSubmit");
						// 提交后将输入框的内容清空
						et_reply.setText("");
						Toast.makeText(ReplayActivity.this, "回复成功", Toast.LENGTH_LONG).show();
						// 获取所有的回复

						getHuiFu(id);
					} else {
						Toast.makeText(ReplayActivity.this, "回复失败", Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(ReplayActivity.this, "请求失败", Toast.LENGTH_LONG).show();

			}
		}, params);

		mQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reply_back:
			finish();
			break;
		case R.id.btn_reply:
			// Trimming first means input of only spaces counts as empty; for example, "  " becomes
			// "" and shows the empty-content toast.
			huifu = et_reply.getText().toString().trim();
			uid = Util.getUserid(this);
			if (null == huifu || "".equals(huifu)) {
				Toast.makeText(ReplayActivity.this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// A user id of "-1" skips both the submit and the keyboard hiding, with no message
				// shown.
				if (!"-1".equals(uid)) {

					// The keyboard is hidden right after the request is queued, without waiting
					// for the server's answer.
					huifuSubmit(uid, aid, id, huifu);

					// 关闭键盘
					((InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			break;
		}

	}
}
