/*
 * Shows a back button and a list backed by MyNewAdapter, which receives only this activity, so
 * this screen fetches nothing itself; tapping the back area calls finish.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cn.privomex.R;
import com.cn.privomex.model.user.adapter.MyNewAdapter;

public class MyNewsActivity extends Activity implements View.OnClickListener{
	private RelativeLayout back;
	private ListView lst_mynew;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynew);
		back = (RelativeLayout)this.findViewById(R.id.back_mynew);
		back.setOnClickListener(this);
		lst_mynew = (ListView)this.findViewById(R.id.lst_mynew);
		lst_mynew.setAdapter(new MyNewAdapter(this));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_mynew:
			finish();
			break;
		}
		
	}
}
