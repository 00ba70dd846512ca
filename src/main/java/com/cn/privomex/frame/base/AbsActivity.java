/*
 * Gives activities a fixed start-up order and toast helpers; subclasses fill in three hooks and
 * cannot override onCreate itself.
 */
package com.cn.privomex.frame.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public abstract class AbsActivity extends FragmentActivity {
	/**
	 * Final, so every subclass runs super first, then the before-layout, layout and widget hooks
	 * in that order, each given the same saved state.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBeforeSetLayout(savedInstanceState);
		setLayout(savedInstanceState);
		initWidget(savedInstanceState);
	}
	protected abstract void initBeforeSetLayout(Bundle saveInstanceState);
	protected abstract void setLayout(Bundle saveInstanceState);
	protected abstract void initWidget(Bundle saveInstanceState);
	public void showToast(String text){
		showToast(text,Toast.LENGTH_SHORT);
	}
	public void showToast(String text,int d){
		Toast.makeText(this, text, d).show();
	}
}
