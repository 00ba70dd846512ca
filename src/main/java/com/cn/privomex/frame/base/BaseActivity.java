/*
 * Supplies default hooks that fetch the action bar before layout and, unless the default flag is
 * set, hide its home icon and clear its title.
 */
package com.cn.privomex.frame.base;

import android.app.ActionBar;
import android.os.Bundle;

public class BaseActivity extends AbsActivity {

	private boolean useDefaultActionBar = false;
	/**
	 * Stays null when the theme has no action bar or when a subclass override of
	 * initBeforeSetLayout skips super.
	 */
	protected ActionBar actionbar;
	
	@Override
	protected void initBeforeSetLayout(Bundle saveInstanceState) {
		actionbar = getActionBar();
	}
	
	@Override
	protected void setLayout(Bundle saveInstanceState) {
		// The flag must be set before this runs; since onCreate is final, that means inside an
		// overriding initBeforeSetLayout.
		if(actionbar != null && !isUseDefaultActionBar()){
			initActionBar(actionbar);
		}
	}
	
	@Override
	protected void initWidget(Bundle saveInstanceState) {
	}
	
	private void initActionBar(ActionBar actionBar){
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setTitle("");
	}
	
	public boolean isUseDefaultActionBar() {
		return useDefaultActionBar;
	}

	public void setUseDefaultActionBar(boolean useDefaultActionBar) {
		this.useDefaultActionBar = useDefaultActionBar;
	}
}
