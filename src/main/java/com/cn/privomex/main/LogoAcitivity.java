/*
 * Shows a splash screen that fades the logo for three seconds while it fetches banner image URLs,
 * then opens MainActivity with those URLs. The two tasks finish in either order, so each one sets
 * its own flag (ended or replied); whichever finishes second runs the navigation by calling
 * toMain.onAnimationEnd. A failed request still counts as a reply, so the splash always moves on,
 * in that case with an empty URL list.
 */
package com.cn.privomex.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.bean.Pictures;

import java.util.ArrayList;

import org.json.JSONObject;

public class LogoAcitivity extends Activity {
	private LinearLayout logo;
	/**
	 * Filled by getInfo from the banner reply; stays empty when the request fails.
	 */
	ArrayList<String> url=new ArrayList<>();
	/** 动画结束与轮播图的回复都到了，才打开主页 */
	private boolean ended,replied;
	private AnimationListener toMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(R.layout.activity_logo);
		logo=(LinearLayout) findViewById(R.id.logo);
		getUrl();
		AlphaAnimation aa=new AlphaAnimation(0.3f, 0.6f);
		aa.setDuration(3000);
		logo.startAnimation(aa);
		// The listener is kept in toMain so that the network callbacks can run the same navigation
		// code.
		aa.setAnimationListener(toMain=new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				ended=true;
				// If the banner reply has not arrived yet, the reply callback will call this
				// method again later.
				if(!replied){
					return;
				}
				Intent it=new Intent(LogoAcitivity.this, MainActivity.class);
				// toArray yields an Object array, passed under the "url" extra.
				it.putExtra("url", url.toArray());
				startActivity(it);
				finish();
			}
		});
	}
	public void getUrl() {
		RequestQueue mQueue=MyApplication.getRequestQueue();
		JsonObjectRequest objRequest=new JsonObjectRequest(HttpUrlManage.getBanner(), null, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
			// The URLs are copied before replied is set, so navigation never sends a partly filled
			// list.
			Pictures p=JSON.parseObject(response.toString(), Pictures.class);
			getInfo(p);
			replied=true;
			if(ended){
				toMain.onAnimationEnd(null);
			}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(LogoAcitivity.this, "请检查网络", 3).show();
				// A failure still sets replied, so the splash does not wait forever; MainActivity
				// then receives an empty array.
				replied=true;
				if(ended){
					toMain.onAnimationEnd(null);
				}
			}
		});
		mQueue.add(objRequest);

}
	public void getInfo(Pictures p) {
		   // Replaces the old list and copies each image URL in the order of the reply.
		   url.clear();
		 	for (int i = 0; i < p.getVal().size(); i++) {
		 		url.add(p.getVal().get(i).getImageurl().toString());
		 	}
}
}
