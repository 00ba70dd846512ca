/*
 * Keeps one inflated root view per fragment and returns it from each onCreateView, so widget setup
 * runs once even when the view is rebuilt. setLayoutId must be called before onCreateView, and
 * hiding or showing the fragment calls onPause or onResume.
 */
package com.cn.privomex.frame.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cn.privomex.frame.app.MyApplication;

public abstract class BaseFragment extends Fragment {
	
	private View rootView;
	private int layoutId = -1 ;
	private boolean isInit = false;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
		setLayout(savedInstanceState);
	}
	
	public void init(Bundle savedInstanceState){};
	
	public void setLayout(Bundle savedInstanceState){};
	
	public void initWidget(View rootView,Bundle savedInstanceState){};
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The -1 default means setLayoutId was never called, so there is nothing to inflate.
		if(layoutId == -1){
			throw new IllegalStateException("\u672a\u8bbe\u7f6eFragment\u9700\u8981\u663e\u793a\u7684View\u7684id");
		}
		
		if(rootView == null){
			// Inflated only once and with no parent, so the root's own layout parameters from XML
			// are not applied; later calls reuse this view.
			rootView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
		}
		
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused view may still sit in the container from its last onCreateView, and adding a
		// view that already has a parent throws.
		if(parent != null){
			parent.removeView(rootView);
		}
		
		// The flag limits initWidget to the first inflation, so the saved state it receives is the
		// one from that first call.
		if(!isInit()){
			initWidget(rootView, savedInstanceState);
			setInit(true);
		}
		
		return rootView;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden){
			onPause();
		}else{
			onResume();
		}
	}
	
	/** Replies still on their way to a fragment that is gone are not delivered. */
	@Override
	public void onDestroy() {
		super.onDestroy();
		MyApplication.getRequestQueue().cancelAll(this);
	}
	
	/***
	 * 这里必须调用方法来初始化显示的布局id
	 * @param layoutId
	 */
	public final void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
	
	public final void showToast(String msg){
		showToast(msg, Toast.LENGTH_SHORT);
	}
	
	public final void showToast(String msg,int duration){
		Toast.makeText(getActivity(), msg, duration).show();
	}

	public boolean isInit() {
		return isInit;
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}
	
}
