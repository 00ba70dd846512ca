/*
 * Shows activity_about. Its one behaviour is that about_back finishes the activity, which returns
 * to the screen that opened it.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cn.privomex.R;

/*关于*/
public class AboutAcitivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
