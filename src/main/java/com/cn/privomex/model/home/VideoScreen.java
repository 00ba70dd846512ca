/*
 * Shows the full-screen video layout and nothing more; no views are looked up or wired.
 */
package com.cn.privomex.model.home;

import android.app.Activity;
import android.os.Bundle;

import com.cn.privomex.R;

public class VideoScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_fullscreen);
	}

}
