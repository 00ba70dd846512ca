/*
 * Builds the bottom navigation bar of four tabs. The base-class hooks run in order: init sizes the
 * view arrays and loads the colors, setLayout picks the layout, and initWidget fills the arrays
 * and attaches a single shared click listener. A click recolors the tabs and swaps their icons,
 * then passes the tab index to the host activity, which must implement OnTabChangeListener.
 */
package com.cn.privomex.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.privomex.R;
import com.cn.privomex.frame.base.BaseFragment;

public class NavFragment extends BaseFragment {
	/**
	 * These values match the array positions and the numbers passed to onTabChange.
	 */
	public static final int TAB_HOME = 0x00;
	public static final int TAB_LOOK = 0x01;
	public static final int TAB_SHOP = 0x02;
	public static final int TAB_USER = 0x03;
	/** 导航栏按钮 */
	private LinearLayout[] tabs;
	/** 底部图标 */
	private ImageView[] imgs;
	/** 底部字 */
	private TextView[] txts;
	/******************************* 图片资源区域 *********************************/
	private int[] imgRes = { R.drawable.ic_home, R.drawable.ic_look,
			R.drawable.ic_shop, R.drawable.ic_user, R.drawable.ic_home_pre,
			R.drawable.ic_look_pre, R.drawable.ic_shop_pre, R.drawable.ic_user_pre };
	/******************************* 数值区域(颜色等等)**************************************/
	private int selectC = 0xff7fb7fc;
	/**
	 * Both color defaults are replaced from color resources in init.
	 */
	private int commonC = 0xff999999;
	/******************************** 常量区域 *************************************/
	private int maxNum = 4;
	private OnTabChangeListener mOnTabChangeListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException when the host activity does not implement the
		// interface.
		mOnTabChangeListener = (OnTabChangeListener) activity;
		if(mOnTabChangeListener==null){
			throw new NullPointerException("目标activity没有实现OnTabChangeListener");
		}
	}

	@Override
	public void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		// The arrays are sized here and filled in initWidget, so init must run first.
		tabs = new LinearLayout[maxNum];
		imgs = new ImageView[maxNum];
		txts = new TextView[maxNum];

		selectC = getResources().getColor(R.color.nav_txt_select);
		commonC = getResources().getColor(R.color.nav_txt_common);
	}

	@Override
	public void setLayout(Bundle savedInstanceState) {
		super.setLayout(savedInstanceState);
		setLayoutId(R.layout.fragment_nav);
	}

	@Override
	public void initWidget(View view, Bundle savedInstanceState) {
		super.initWidget(view, savedInstanceState);
		tabs[0] = (LinearLayout) view.findViewById(R.id.home);
		tabs[0].setOnClickListener(clickListener);
		tabs[1] = (LinearLayout) view.findViewById(R.id.look);
		tabs[1].setOnClickListener(clickListener);
		tabs[2] = (LinearLayout) view.findViewById(R.id.shop);
		tabs[2].setOnClickListener(clickListener);
		tabs[3] = (LinearLayout) view.findViewById(R.id.user);
		tabs[3].setOnClickListener(clickListener);
		
		imgs[0] = (ImageView)view. findViewById(R.id.home_img);
		imgs[1] = (ImageView) view. findViewById(R.id.look_img);
		imgs[2] = (ImageView)view. findViewById(R.id.shop_img);
		imgs[3] = (ImageView)view. findViewById(R.id.user_img);

		txts[0] = (TextView) view.findViewById(R.id.home_txt);
		txts[1] = (TextView) view.findViewById(R.id.look_txt);
		txts[2] = (TextView) view.findViewById(R.id.shop_txt);
		txts[3] = (TextView) view.findViewById(R.id.user_txt);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tab's appearance is updated before the host is told, so the bar changes even
			// while the host is switching fragments.
			switch (v.getId()) {
			case R.id.home:
				changeTabView(0);
				mOnTabChangeListener.onTabChange(0);
				break;
			case R.id.look:
				changeTabView(1);
				mOnTabChangeListener.onTabChange(1);
				break;
			case R.id.shop:
				changeTabView(2);
				mOnTabChangeListener.onTabChange(2);
				break;
			case R.id.user:
				changeTabView(3);
				mOnTabChangeListener.onTabChange(3);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * @param pos 选择按钮位置
	 */
	private void changeTabView(int pos) {
		// imgRes holds the normal icons at 0 to 3 and the selected icons at maxNum + i. Example,
		// pos = 2: imgs[2] gets imgRes[6] and selectC, while the others get imgRes[0], imgRes[1]
		// and imgRes[3] and commonC.
		for(int i=0;i<maxNum;i++){
			if(i==pos){
				txts[i].setTextColor(selectC);
				imgs[i].setImageResource(imgRes[maxNum+i]);
			}else{
				txts[i].setTextColor(commonC);
				imgs[i].setImageResource(imgRes[i]);
			}
		}
	}
	
	/**
	 * Implemented by the host activity and called with one of the TAB_ values after each tab
	 * click.
	 */
	public interface OnTabChangeListener{
		public void onTabChange(int tab);
	}
}
