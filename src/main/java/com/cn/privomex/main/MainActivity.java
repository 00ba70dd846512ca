/*
 * Hosts the four main screens (home, look, shop, user) in a single container and switches between
 * them when NavFragment reports a tab change. The fragments are created in initBeforeSetLayout, so
 * they already exist before initWidget puts the home fragment in place. Later switches add a
 * fragment the first time it is used, then show or hide fragments instead of replacing them, and
 * change the action bar's custom view to match the tab. setLayout also builds the ImageLoader that
 * other classes reach through a static field.
 */
package com.cn.privomex.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.base.BaseActivity;
import com.cn.privomex.frame.base.BaseFragment;
import com.cn.privomex.imagelook.MyImageCache;
import com.cn.privomex.model.home.HomeFragment;
import com.cn.privomex.model.look.LookFragment;
import com.cn.privomex.model.shop.ShopFragment;
import com.cn.privomex.model.user.UserFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
		NavFragment.OnTabChangeListener {
	/** 全局的变量 */
	public static ImageLoader imageLoader;
	private HomeFragment homeFg;
	private List<BaseFragment> fgs;
	private RequestQueue requestQueue;
	/**
	 * Must equal the number of fragments in fgs, because changeFgs indexes fgs from 0 to maxNum -
	 * 1.
	 */
	private int maxNum = 4;
	@SuppressWarnings("unused")
	private UserFragment userFg;
	private LookFragment lookFg;
	private ShopFragment shopFg;
	private ImageView img;
	private TextView title;

	@Override
	protected void initBeforeSetLayout(Bundle saveInstanceState) {
		super.initBeforeSetLayout(saveInstanceState);
		// The order of the adds must match the tab indexes 0 to 3 that onTabChange passes to
		// changeFgs.
		fgs = new ArrayList<BaseFragment>();
		homeFg = new HomeFragment();
		fgs.add(homeFg);
		lookFg = new LookFragment();
		fgs.add(lookFg);
		shopFg = new ShopFragment();
		fgs.add(shopFg);
		userFg = new UserFragment();
		fgs.add(userFg);
	}

	@Override
	protected void setLayout(Bundle saveInstanceState) {
		super.setLayout(saveInstanceState);
		setContentView(R.layout.activity_main);
		requestQueue = MyApplication.getRequestQueue();
		// The cache gets maxMemory() / 8, in bytes: a 268435456-byte heap gives 33554432.
		imageLoader = new ImageLoader(requestQueue, new MyImageCache(
				(int) Runtime.getRuntime().maxMemory() / 8));
		actionbar.setCustomView(R.layout.ab_home);
	}

	@Override
	protected void initWidget(Bundle saveInstanceState) {
		super.initWidget(saveInstanceState);
		img = (ImageView) findViewById(R.id.imageView1);
		// The first screen is placed with replace; after that, homeFg counts as added, so
		// changeFgs only shows or hides it.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, homeFg).commit();
	}

	@Override
	public void onTabChange(int which) {
		switch (which) {
		case NavFragment.TAB_HOME:
			changeFgs(0);
			actionbar.setCustomView(R.layout.ab_home);
			break;
		case NavFragment.TAB_LOOK:
			changeFgs(1);
			actionbar.setCustomView(R.layout.ab_main);
			break;
		case NavFragment.TAB_SHOP:
			changeFgs(2);
			actionbar.setCustomView(R.layout.ab_shop);
			break;
		case NavFragment.TAB_USER:
			changeFgs(3);
			actionbar.setCustomView(R.layout.ab_use);
			// The login view is looked up after the user action bar has been set, and its listener
			// is set again each time this tab is chosen.
			TextView login = (TextView) findViewById(R.id.login);
			login.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(it);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Walks all indexes: it adds the target fragment if it is not yet added, shows it if it is
	 * hidden, and hides any other visible fragment, each in its own transaction. Example, going
	 * from home to shop the first time: shop (index 2) is added, and home (index 0) is hidden.
	 */
	private void changeFgs(int pos) {
		for (int i = 0; i < maxNum; i++) {
			if (i == pos) {
				if (!fgs.get(i).isAdded()) {
					getSupportFragmentManager().beginTransaction()
							.add(R.id.fragment_container, fgs.get(i)).commit();
				}
				if (fgs.get(i).isHidden()) {
					getSupportFragmentManager().beginTransaction()
							.show(fgs.get(i)).commit();
				}
			} else {
				if (fgs.get(i).isVisible()) {
					getSupportFragmentManager().beginTransaction()
							.hide(fgs.get(i)).commit();
				}
			}
		}
	}
}
