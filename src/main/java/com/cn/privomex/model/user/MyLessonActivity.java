/*
 * Shows a back button and a list whose rows all come from MyLessonAdapter, which receives only
 * this activity, so this screen loads no data itself.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cn.privomex.R;

public class MyLessonActivity extends Activity implements View.OnClickListener{
	private RelativeLayout mylesson_back;
	private ListView lst;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_lesson);
		mylesson_back = (RelativeLayout)this.findViewById(R.id.mylesson_back);
		mylesson_back.setOnClickListener(this);
		lst = (ListView)this.findViewById(R.id.mylesson);
		lst.setAdapter(new MyLessonAdapter(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mylesson_back:
			finish();
			break;
		}
	}
}
