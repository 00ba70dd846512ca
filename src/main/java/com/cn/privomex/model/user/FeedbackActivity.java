/*
 * Feedback form that takes the user id from the launching intent. On submit it requires a
 * non-empty user id and non-empty trimmed text, then posts both through Volley. A reply whose code
 * is "1" shows a success toast and closes the screen. Any other code, or a failed request, shows a
 * toast and leaves the form open so the user can send again.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*意见反馈*/
public class FeedbackActivity extends Activity implements View.OnClickListener {

	private RelativeLayout back;
	private TextView commit;
	private EditText text;
	private String userid = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_feedback);
		// This is null when the intent has no such extra, and then submitting shows a login prompt
		// and sends nothing.
		userid = getIntent().getStringExtra("userid");
		init();
	}

	private void init() {
		back = (RelativeLayout) findViewById(R.id.feed_back);
		commit = (TextView) findViewById(R.id.feedback_commit);
		text = (EditText) findViewById(R.id.feedback_text);
		back.setOnClickListener(this);
		commit.setOnClickListener(this);
	}

	@Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.feed_back :
				finish();
				break;

			case R.id.feedback_commit :
				// Trimming makes input made only of whitespace count as empty.
				String content = text.getText().toString().trim();
				// The user id is checked first, so a logged-out user is asked to log in even when
				// the text is empty.
				if (userid != null && !"".equals(userid)) {
					if (content != null && !"".equals(content)) {
						canceluser(userid, content);
					} else {
						Toast.makeText(getApplicationContext(), "请输入反馈的内容",
						        Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请先登录",
					        Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Posts the user id and content to the feedback URL, through the app's one request queue, on
	 * every submission.
	 */
	private void canceluser(String userid, String content) {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		// The map carries the two form fields under the keys the request sends.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("content", content);
		// VolleyFastjson takes the feedback URL, a success listener, an error listener and the
		// parameter map, in that order.
		Request<JSONObject> request = new VolleyFastjson(
		        HttpUrlManage.getYjfk(),
		        new Response.Listener<JSONObject>() {

			        @Override
			        public void onResponse(JSONObject response) {
				        // the status is the reply's "code" field
				        String userinfo = response.optString("code");
				        // When the reply has no code field, optString returns an empty string,
				        // which goes to the failure branch without an exception.
				        if (userinfo.equals("1")) {
					        Toast.makeText(FeedbackActivity.this, "提交成功",
					                Toast.LENGTH_SHORT).show();
					        // The screen closes only on success, so after a failure the typed text
					        // is still there.
					        finish();
				        } else {
					        Toast.makeText(FeedbackActivity.this, "提交失败",
					                Toast.LENGTH_SHORT).show();
				        }
				        Log.i("111", "获取内容：" + userinfo);
			        }
		        },
		        new Response.ErrorListener() {

			        @Override
			        public void onErrorResponse(VolleyError error) {
				        // Called for transport or server errors; no retry is made automatically.
				        Toast.makeText(FeedbackActivity.this, "请求失败",
				                Toast.LENGTH_SHORT).show();
			        }
		        }, params);
		mQueue.add(request);
	}
}
