/*
 * Shows a profile form with four text fields; both the back control and tiaoguo simply close the
 * screen without reading any field.
 */
package com.cn.privomex.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cn.privomex.R;

/**
 * Suppresses the lint warning about repeated findViewById casts that look alike.
 */
@SuppressLint("CutPasteId")
public class PerfectDataActivity extends Activity implements OnClickListener{
	RelativeLayout back,tiaoguo;
	EditText nickname,learningphase,school,homework;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_data);
		back=(RelativeLayout) findViewById(R.id.pd_back);
		back.setOnClickListener(this);
		tiaoguo=(RelativeLayout) findViewById(R.id.tiaoguo);
		tiaoguo.setOnClickListener(this);
		nickname=(EditText) findViewById(R.id.p_name);
		learningphase=(EditText) findViewById(R.id.p_grade);
		school=(EditText) findViewById(R.id.p_school);
		homework=(EditText) findViewById(R.id.p_homework);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pd_back:
			finish();
			break;
		// Does the same thing as back, so nothing entered in the form is kept.
		case R.id.tiaoguo:
			finish();
			break;
		default:
			break;
		}
	}

}
