/*
 * Supplies a fragment that inflates the same frag_look_math layout as MathFragment, unattached to
 * its container, and keeps it in mathView with no further logic.
 */
package com.cn.privomex.model.look;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.privomex.R;

/**
 * 物理资源
 * 
 */
public class PhysicalFragment extends Fragment {
	View mathView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		mathView = inflater.inflate(R.layout.frag_look_math, container, false);
		
		return mathView;
	}
}
