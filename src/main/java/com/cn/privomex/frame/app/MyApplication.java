package com.cn.privomex.frame.app;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the Universal Image Loader, which the screens use from the first one on, and the app's one
 * Volley request queue, to which every screen adds its requests.
 */
public class MyApplication extends Application {

	private static RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		requestQueue = Volley.newRequestQueue(this);
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
