/*
 * Supplies the English-subject fragment, whose view is inflated from the frag_look_math layout
 * without attaching it to the container, and holds that view in a field.
 */
package com.cn.privomex.model.look;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.privomex.R;

/**
 * 英语
 * 
 */
public class EnglishFragment extends Fragment {
	View mathView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mathView = inflater.inflate(R.layout.frag_look_math, container, false);
		return mathView;
	}


}
