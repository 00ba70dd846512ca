/*
 * Shows the credit top-up screen by inflating its layout and filling the list with a
 * RechargeAdapter built only from this activity, so no row data is passed in here.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.cn.privomex.R;
import com.cn.privomex.model.shop.adapter.RechargeAdapter;

/*学分充值*/
public class CreditRechargeActivity extends Activity {
	private ListView recharge_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creaitrecharge);
		recharge_list = (ListView) findViewById(R.id.recharge_list);
		recharge_list.setAdapter(new RechargeAdapter(this));
	}

}
