/*
 * Runs the login screen: phone-and-password login sent through Volley, plus QQ and Sina Weibo
 * authorization through ShareSDK from a grid of icons. onCreate wires the views and restores the
 * remembered fields, onClick validates the input and calls userlogin, and the response callback
 * saves the result and closes the screen. Three preference files are shared: "pwd" holds the
 * remember-password checkbox state, "myinfo" holds the remembered phone and password with "0"
 * meaning nothing is stored, and "user" receives the raw login response. Third-party authorization
 * results are only logged.
 */
package com.cn.privomex.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends Activity implements OnClickListener,PlatformActionListener,OnCheckedChangeListener{
	Platform platform;
	Button login_ok;
	GridView gv;
	private SharedPreferences myinfo;
	private Editor myedit;
	TextView register,forget_password;
	EditText edt_username,edt_userpassword;
	SharedPreferences user;
	Editor useredit;
	/**
	 * Icons for the grid cells, in display order; MyAdapter.getCount returns this length, so the
	 * grid shows three cells.
	 */
	int pricture[]={R.drawable.qq,R.drawable.wechat,R.drawable.sina};
	private CheckBox ispwd;
	private SharedPreferences shapwd;
	private Editor shapwdedit;
	private boolean issha;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		edt_username=(EditText) findViewById(R.id.login_user_name);
		edt_userpassword=(EditText) findViewById(R.id.login_user_passwrod);
		ispwd=(CheckBox) findViewById(R.id.ispwd);
		register=(TextView) findViewById(R.id.login_register);
		forget_password=(TextView) findViewById(R.id.login_forget_password);
		login_ok=(Button) findViewById(R.id.login_ok);
		gv=(GridView) findViewById(R.id.login_picture_item);
		// A ColorDrawable with color 0 is fully transparent, so pressing a cell draws no
		// highlight.
		gv.setSelector(new ColorDrawable(0));
		gv.setAdapter(new MyAdapter());
		ispwd.setOnCheckedChangeListener(this);
		register.setOnClickListener(this);
		forget_password.setOnClickListener(this);
		login_ok.setOnClickListener(this);
		// ShareSDK is initialized here before any platform lookup; qqlogin and sinalogin
		// initialize it again before each use.
		ShareSDK.initSDK(this);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Log.d("111", "点击的位置："+position); 
				 // Position 0 starts QQ authorization; every other position, 1 and 2 alike, starts
				 // Sina Weibo.
				 if(position==0){
				qqlogin();
				 }else{
					 sinalogin();
				 }
			}
		});
		
		shapwd=getSharedPreferences("pwd", MODE_PRIVATE);
		shapwdedit=shapwd.edit();
		// Defaults to false when nothing has been stored yet. The checkbox listener is already
		// registered, so if setChecked changes the state, onCheckedChanged writes the same value
		// back to "pwd".
		issha=shapwd.getBoolean("ispwd", false);
		Log.d("111", "是否记住密码:"+issha);
		if(!issha){
			ispwd.setChecked(false);
		}else{
			ispwd.setChecked(true);
		}
		myinfo=getSharedPreferences("myinfo",MODE_PRIVATE);
		myedit=myinfo.edit();
		// Only the password is tested: when it equals "0", both fields are cleared; otherwise both
		// are filled from storage.
		String  mytell=myinfo.getString("mytell", "0");
		String  mypwd=myinfo.getString("mypwd", "0");
		Log.d("111", "记住的密码");
		if(mypwd.equals("0")){
			edt_userpassword.setText("");
			edt_username.setText("");
		}else{
			edt_userpassword.setText(mypwd);
			edt_username.setText(mytell);
		}

	}
	/**
	 * Stores the chosen platform in the field so that onComplete and onDestroy can use it; the
	 * outcome arrives through onComplete, onError or onCancel on this activity.
	 */
	private void sinalogin(){
		ShareSDK.initSDK(this);	
		platform = ShareSDK.getPlatform( LoginActivity.this, SinaWeibo.NAME);					
		platform.setPlatformActionListener(this);
		platform.authorize();			
	}
	private void qqlogin(){
		ShareSDK.initSDK(this);	
		platform = ShareSDK.getPlatform( LoginActivity.this, QQ.NAME);					
		platform.setPlatformActionListener(this);
		platform.authorize();			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register:
			Intent it_register =new Intent(this,RegisterActivity.class);
			startActivity(it_register);
			break;
		case R.id.login_forget_password:
			Intent it_forget_password =new Intent(this,ForgetPassWordActivity.class);
			startActivity(it_forget_password);
			break;
		case R.id.login_ok:
			String userphone=edt_username.getText().toString().trim();
			String userpwd=edt_userpassword.getText().toString().trim();
			// Empty input, after trimming, shows a prompt instead of sending a request; the name
			// is checked first, so only one prompt appears at a time.
			if(userphone==null||"".equals(userphone)){
				Toast.makeText(this, "请输入用户名或手机号", Toast.LENGTH_SHORT).show();
			}else if(userpwd==null||"".equals(userpwd)){
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			}else{
				boolean isKeep=ispwd.isChecked();
				// When remembering is off, the stored credentials are reset to "0" before the
				// request, so they are forgotten even if the login then fails; when it is on, they
				// are written only after a successful reply.
				if(!isKeep){
					myedit.putString("mypwd", "0");
					myedit.putString("mytell", "0");
					myedit.commit();
				}

					userlogin(userphone,userpwd);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Posts "mobile" and "password" to the login URL on the application's shared queue; phone and
	 * pwd are final so the callback can save exactly what was sent.
	 */
	private void userlogin(final String phone,final String pwd){
		RequestQueue mQueue=MyApplication.getRequestQueue();
		Map<String, String> params=new HashMap<String, String>();
		params.put("mobile", phone);
		params.put("password", pwd);
		Log.d("111", "开始登录");
		Request<JSONObject> request=new VolleyFastjson(HttpUrlManage.getLogin(), new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String userinfo = response.toString();
				Log.i("111","收到登录信息");
				// A reply counts as success only when it contains a "val" JSON object; any other
				// reply shows the failure toast and keeps the screen open.
				if( userinfo!=null&&!"".equals(userinfo)&&response.optJSONObject("val")!=null){
					Log.d("111", "开始保存");
					// 登录成功后才记住密码
					if(ispwd.isChecked()){
						Log.d("111", "记住密码");
						myedit.putString("mypwd", pwd);
						myedit.putString("mytell", phone);
						myedit.commit();
					}
					// The whole response text is stored under "userinfo" in the "user" file,
					// opened through the application context.
					user=getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					useredit=user.edit();
					useredit.putString("userinfo", userinfo);
					useredit.commit();
					// A duration of 1 equals Toast.LENGTH_LONG; finish() returns to whichever
					// screen opened the login.
					Toast.makeText(LoginActivity.this, "登录成功!", 1).show();
					finish();
				}else
				{
					Toast.makeText(LoginActivity.this, "登录失败!", 1).show();
				}

				}
		},new Response.ErrorListener() {  
            @Override  
            public void onErrorResponse(VolleyError error) {  
                // Network or server errors only show a toast; stored credentials are left
                // unchanged.
                Toast.makeText(LoginActivity.this, "请求失败", 1).show();  
            }
        },params);
		mQueue.add(request);
	}

	//////////////第三方登录/////////////////////
	public final class ViewHolder {
		ImageView picture;
	}
	public  class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return pricture.length;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=	LayoutInflater.from(LoginActivity.this).inflate(R.layout.login_gridview_item, null);
				holder.picture=(ImageView) convertView.findViewById(R.id.login_item_picture);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// The icon is set as the view background, chosen by position from pricture.
			holder.picture.setBackgroundResource(pricture[position]);
			return convertView;
		}
	}
	@Override
	public void onCancel(Platform plat, int action) {
		Log.d("111", "onCancel:");
	}
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Log.d("111", "成功");
		// Uses the platform field, not the plat argument; on valid authorization it only logs the
		// user name, and no login request is sent to the server.
		if(platform.isAuthValid()){
			String userId = platform.getDb().getUserName();
			Log.d("111", "onComplete>>>>>>>>>userid:"+userId);
		}
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Log.d("111", "onError:");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(platform!=null)
		{
			// Clears ShareSDK's stored authorization for the last platform chosen, and only if one
			// was chosen.
			platform.removeAccount();
		}
	}
	

	//////////////////////第三方登录 ===============

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean ischeck) {
			// Persists the new state to "pwd" immediately. setChecked with the value the box
			// already holds fires no further change, so this does not loop.
			if(ischeck==true){
				ispwd.setChecked(true);
				shapwdedit.putBoolean("ispwd", true);
			}else{
				ispwd.setChecked(false);
				shapwdedit.putBoolean("ispwd", false);
			}
			shapwdedit.commit();
	}
 

}
