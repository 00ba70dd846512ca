/*
 * Runs the sign-up screen: onCreate connects the back view, the code button and the submit button
 * to onClick, which reads the phone field and branches by view id. The code button, given an
 * 11-character phone, calls loadsms, a blocking HTTP GET on a new thread that starts the TimeCount
 * countdown when the server answers 200. Submit checks the four text fields and the agreement box,
 * then regisload sends them through the shared Volley queue. A reply with a "val" object is saved
 * to the "user" preferences and closes the screen.
 */
package com.cn.privomex.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RegisterActivity extends Activity implements View.OnClickListener{
	private RelativeLayout back;//返回按钮
	private Button r_gvc;//验证码
	private EditText r_phone;
	private EditText r_ycm;
	private EditText r_mm;
	private EditText r_mm2;
	CheckBox checkbox;
	/**
	 * Built once in onCreate and started by loadsms; while it runs, it locks and relabels the code
	 * button.
	 */
	private TimeCount time;
	private Button r_ok;
	SharedPreferences user;
	SharedPreferences.Editor useredit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// 60000 ms in total with a tick every 1000 ms, so the button label counts down in whole
		// seconds from about 60 before onFinish resets it.
		time = new TimeCount(60000, 1000);
		back = (RelativeLayout) findViewById(R.id.r_back);
		r_gvc = (Button) findViewById(R.id.r_gvc);
		r_phone = (EditText) findViewById(R.id.r_number);
		r_ycm = (EditText) findViewById(R.id.r_ycm);
		r_mm = (EditText) findViewById(R.id.r_mm);
		r_mm2 = (EditText) findViewById(R.id.r_mm2);
		checkbox = (CheckBox) findViewById(R.id.r_checkbox);
		r_ok = (Button) findViewById(R.id.r_ok);
		back.setOnClickListener(this);
		r_gvc.setOnClickListener(this);
		r_ok.setOnClickListener(this);
	}
	public void onClick(View v) {
		// Read and trimmed once for both branches, so a field holding only spaces counts as empty.
		String tell = r_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.r_back:
			finish();
			break;
		case R.id.r_gvc:
			if ((tell == null || "".equals(tell))) {
				Toast.makeText(RegisterActivity.this, "请输入手机号!", Toast.LENGTH_SHORT).show();
			}else if(tell.length()!=11){
				Toast.makeText(RegisterActivity.this, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
			}else {
				loadsms(tell);// 获取验证码的网络请求
			}
			break;
		case R.id.r_ok:
			String mPycm = r_ycm.getText().toString().trim();
			String mPmm = r_mm.getText().toString().trim();
			String mPmm2 = r_mm2.getText().toString().trim();
			// The checks run in field order and only the first empty field gets a toast; nothing
			// is sent until all four are filled.
			if ((tell == null || "".equals(tell))) {
				Toast.makeText(RegisterActivity.this, "请输入手机号!", Toast.LENGTH_SHORT).show();
			} else if ((mPycm == null || "".equals(mPycm))) {
				Toast.makeText(RegisterActivity.this, "请输入验证码!", Toast.LENGTH_SHORT).show();
			} else if ((mPmm == null || "".equals(mPmm))) {
				Toast.makeText(RegisterActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
			} else if ((mPmm2 == null || "".equals(mPmm2))) {
				// The fourth field is the value later sent as "nickname".
				Toast.makeText(RegisterActivity.this, "请输入昵称!", Toast.LENGTH_SHORT).show();
			}else{
				// Even with every field filled, nothing is sent until the agreement box is ticked.
				if(checkbox.isChecked()){
					regisload(tell, mPycm, mPmm, mPmm2);//注册请求
				}else{
					Toast.makeText(RegisterActivity.this, "是否阅读协议", 3).show();
				}
			}
			break;
		default:
			break;
		}
	}
	/******************************************验证码******************************************/
	private void loadsms(final String mobilephone) {//获取验证码的方法,get请求
		// The GET blocks until the server answers, so it runs on its own thread.
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				String urlPath = HttpUrlManage.getSms();
				// The number is appended as the "mobile" query parameter without URL encoding.
				urlPath = urlPath + "?mobile=" + mobilephone;
				HttpGet httpGet = new HttpGet(urlPath);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResp;
				try {
					httpResp = httpClient.execute(httpGet);
					// The countdown starts only on status 200; the body is just logged, and any
					// other status or exception leaves the button usable for another try.
					if (httpResp.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								httpResp.getEntity(), "UTF-8");
						time.start();
						Log.i("111", "结果：" + result);
					} else {
						Log.i("111", "请求失败");
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					Log.i("111", "请求失败");
				} catch (IOException e) {
					e.printStackTrace();
					Log.i("111", "请求失败");
				} finally {
					// Runs on every outcome, closing the client's connections once the request
					// ends.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
	private void regisload(String phone, String ycm, String mm, String mm2) {
		// The queue is shared app-wide through MyApplication, and the response callbacks below run
		// when it delivers the result.
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String,String>();
		// These keys are the field names the registration endpoint receives.
		params.put("mobilephone", phone);
		params.put("id_code", ycm);
		params.put("password", mm);
		params.put("nickname", mm2);
		Log.d("111", "信息："+phone+" "+ycm+" "+mm2);
	    Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getRegis(),
	    		new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						 String userinfo = response.toString();
						 Log.i("111","注册信息："+userinfo);
						 // A reply holding the new user counts as success: the whole JSON text is
						 // stored under "userinfo" and the screen closes.
						 if(userinfo != null && !"".equals(userinfo) && response.optJSONObject("val") != null){
							 Log.d("111","开始保存");
							 // The JSON saved here goes into the "user" preferences file; commit
							 // writes it before the toast and finish.
							 user = getApplicationContext().getSharedPreferences("user", Context.MODE_APPEND);
							 useredit = user.edit();
							 useredit.putString("userinfo", userinfo);//保存用户信息
					       	 useredit.commit();//提交保存
							 Toast.makeText(RegisterActivity.this,"注册成功!",1).show();
							 RegisterActivity.this.finish();
						 }else{
							 Toast.makeText(RegisterActivity.this,"注册失败!",1).show();
						 }
					}
	    		},new Response.ErrorListener(){
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any network or server error only shows a toast; the screen stays open
						// with its input intact.
						Toast.makeText(RegisterActivity.this, "请求失败", 1).show();
					}
				}, params);
		mQueue.add(request);
	}
	/**************************************************************************************/
	public class TimeCount extends CountDownTimer { // 计时器的方法
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Set on each tick, so taps on the code button are ignored until onFinish makes it
			// clickable again.
			r_gvc.setClickable(false);
			r_gvc.setText(millisUntilFinished / 1000 + " 秒");
		}

		@Override
		public void onFinish() {
			r_gvc.setText("重新获取");
			r_gvc.setClickable(true);
		}
	}
}
