/*
 * Shows the URLs from the "url" extra as full-screen pictures in a ViewPager. It builds one
 * ImageView page per URL up front, loading each through the Universal Image Loader. The "n/m"
 * counter is kept in step with the selected page.
 */
package com.cn.privomex.imagelook;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.model.viewpagers.WorkingConditionAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The pictures of the "url" extra full-screen in a pager, starting at the "position" extra, with
 * an "n/m" counter.
 */
public class MyImagePagerActivity extends Activity {
	private ViewPager pager;
	private TextView size;
	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		// The "url" extra is required: without it this is null and the loop below throws.
		urls = getIntent().getStringArrayListExtra("url");
		pager = (ViewPager) findViewById(R.id.image_content);
		size = (TextView) findViewById(R.id.image_size);
		ArrayList<View> pages = new ArrayList<View>();
		for (String url : urls) {
			// Inflating with the pager as parent but false for attach gives the view its layout
			// params while leaving the adding to the adapter.
			ImageView image = (ImageView) LayoutInflater.from(this).inflate(R.layout.itme_image, pager, false);
			ImageLoader.getInstance().displayImage(url, image);
			pages.add(image);
		}
		pager.setAdapter(new WorkingConditionAdapter(this, pages));
		// The counter is one-based: showing page index 2 of 5 pictures sets "3/5".
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				size.setText((position + 1) + "/" + urls.size());
			}
		});
		// When the start position equals the current page, as 0 does on a fresh pager,
		// setCurrentItem fires no onPageSelected. So the counter is set directly below. A missing
		// extra defaults to the first picture.
		int position = getIntent().getIntExtra("position", 0);
		pager.setCurrentItem(position);
		size.setText((position + 1) + "/" + urls.size());
	}
}
