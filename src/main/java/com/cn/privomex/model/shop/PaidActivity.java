/*
 * Shows the activity_paid layout and sets up no listeners of its own.
 */
package com.cn.privomex.model.shop;

import android.app.Activity;
import android.os.Bundle;

import com.cn.privomex.R;

/*支付*/
public class PaidActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paid);
	}
}
