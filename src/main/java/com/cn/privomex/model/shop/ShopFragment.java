/*
 * Builds the study-shop tab: a two-page ViewPager whose first page shows a textbook grid and whose
 * second lists recharge options, with two header TextViews and underline views that follow the
 * selected page. initWidget binds the headers, builds both pages through addView, creates three
 * full-screen filter popups for grade, lesson and version, then requests the book list. The
 * response is copied into the shared shopbook list, and a handler message installs a grid adapter
 * over that same list. Tapping a grid item opens ShopBookDetailsActivity with the matching book
 * id.
 */
package com.cn.privomex.model.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.privomex.R;
import com.cn.privomex.frame.app.MyApplication;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.base.BaseFragment;
import com.cn.privomex.frame.bean.Shopbooklistbean;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.shop.adapter.RechargeAdapter;
import com.cn.privomex.model.shop.adapter.ShopMoreBookAdapter;
import com.cn.privomex.model.viewpagers.WorkingConditionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout shop_grade;
	private RelativeLayout shop_lesson;
	private RelativeLayout shop_version;
	private View view,shopgrade_view, shoplesson_view, shopversion_view;
	private LinearLayout grade_l, lesson_l, version_l;
	ShopMoreBookAdapter bookadapter;
	/*
	 * 学习商城界面
	 */
	TextView text_class, text_recharge, line_one, line_two;
	ViewPager vp;
	PopupWindow shopGrade, shoplesson, shopversion;
	GridView gv_shop;
	ListView shopgrade_pop, shoplesson_list, shopversion_lst, recharge_list;
	ArrayList<View> vps;
	ArrayList<TextView> text;
	ArrayList<TextView> lines;
	/**
	 * Index of the page whose tab is highlighted; it starts at 0 to match the first page the pager
	 * shows.
	 */
	private int lastPosition = 0;
	/*
	 * 学习商城教科书列表
	 */
	ArrayList<Shopbooklistbean.booklist> shopbook = new ArrayList<Shopbooklistbean.booklist>();	

	@Override
	public void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
	}

	@Override
	public void setLayout(Bundle savedInstanceState) {
		super.setLayout(savedInstanceState);
		setLayoutId(R.layout.fragment_shop);
	}

	@Override
	public void initWidget(View view, Bundle savedInstanceState) {
		super.initWidget(view, savedInstanceState);
		text_class = (TextView) view.findViewById(R.id.text_class);
		text_class.setOnClickListener(this);
		text_recharge = (TextView) view.findViewById(R.id.text_recharge);
		text_recharge.setOnClickListener(this);
		line_one = (TextView) view.findViewById(R.id.line_one);
		line_two = (TextView) view.findViewById(R.id.line_two);
		vp = (ViewPager) view.findViewById(R.id.fshop_viewpager);
		// addView must follow the findViewById calls because it stores those views in lists.
		// Through lessonView it also sets view and gv_shop, which the popups and the handler use
		// later.
		addView();
		// The popups must exist before a filter header is tapped, because onClick calls isShowing
		// and showAsDropDown on these fields without a null check.
		shopGrade();
		shoplesson();
		shopversion();
		// The book list is requested last, after gv_shop has been set by lessonView, so the
		// handler has a grid to fill.
		getLessondata();
	}

	private void addView() {
		text = new ArrayList<TextView>();
		text.add(text_class);
		text.add(text_recharge);
		lines = new ArrayList<TextView>();
		lines.add(line_one);
		lines.add(line_two);
		vps = new ArrayList<View>();
		// The order of vps fixes the page indexes: 0 is the book grid and 1 the recharge list.
		// These match the indexes in text and lines and the setCurrentItem calls in onClick.
		vps.add(lessonView());
		vps.add(rechargeView());
		WorkingConditionAdapter wcd = new WorkingConditionAdapter(getActivity(), vps);
		vp.setAdapter(wcd);
		vp.addOnPageChangeListener(new MyPageListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_grade:
			if (shopGrade.isShowing()) {
				shopGrade.dismiss();
			} else {
				// Each header acts as a toggle: a tap while its popup shows dismisses it;
				// otherwise the popup drops below the anchor view from the lesson page, shifted
				// right by the display width minus the popup width.
				shopGrade.showAsDropDown(view, getActivity().getWindowManager().getDefaultDisplay().getWidth() - shopGrade.getWidth(), 0);
			}
			break;
		case R.id.shop_lesson:
			if (shoplesson.isShowing()) {
				shoplesson.dismiss();
			} else {
				shoplesson.showAsDropDown(view, getActivity().getWindowManager().getDefaultDisplay().getWidth() - shoplesson.getWidth(), 0);
			}
			break;
		case R.id.shop_version:
			if (shopversion.isShowing()) {
				shopversion.dismiss();
			} else {
				shopversion.showAsDropDown(view, getActivity().getWindowManager().getDefaultDisplay().getWidth() - shopversion.getWidth(), 0);
			}
			break;
		case R.id.text_class:
			// Selecting a page here also fires MyPageListener when the page actually changes, so
			// the header colours update through tabChange.
			vp.setCurrentItem(0);
			break;
		case R.id.text_recharge:
			vp.setCurrentItem(1);			
			break;
		}
	}

	public class MyPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// tabChange gets the old index before lastPosition is overwritten; with the two lines
			// swapped it would receive the new index twice and recolour nothing.
			tabChange(position, lastPosition);
			lastPosition = position;
		}

	}

	private void tabChange(int position, int lastPosition) {
		// Returns when a page index has no underline; with two entries, any position of 2 or more
		// changes nothing.
		if (lines.size() - 1 < position)
			return;
		// Example: moving from page 0 to 1 turns line_two and text_recharge blue (#77B4FC), makes
		// line_one transparent and text_class black. Reselecting the current page changes nothing.
		if (position != lastPosition) {
			lines.get(position).setBackgroundColor(Color.parseColor("#77B4FC"));
			lines.get(lastPosition).setBackgroundColor(Color.parseColor("#00000000"));
			text.get(position).setTextColor(Color.parseColor("#77B4FC"));
			text.get(lastPosition).setTextColor(Color.parseColor("#000000"));
		}
	}

	public View lessonView() {
		View lesson = LayoutInflater.from(getActivity()).inflate(R.layout.activity_lesson, null);
		// view is the anchor every popup drops from, and it is set only here.
		view = lesson.findViewById(R.id.view);
		shop_grade = (RelativeLayout)lesson.findViewById(R.id.shop_grade);
		shop_grade.setOnClickListener(this);
		shop_lesson = (RelativeLayout)lesson.findViewById(R.id.shop_lesson);
		shop_lesson.setOnClickListener(this);
		shop_version = (RelativeLayout)lesson.findViewById(R.id.shop_version);
		shop_version.setOnClickListener(this);
		gv_shop = (GridView)lesson.findViewById(R.id.shop_gridview);
		gv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent it = new Intent(getActivity(), ShopBookDetailsActivity.class);
			// position indexes shopbook directly; this matches because the grid adapter is built
			// over this same list.
			it.putExtra("bookid",shopbook.get(position).getBook_id());
			startActivity(it);
			}
		});
		return lesson;
	}
	public View rechargeView(){
		View recharge = LayoutInflater.from(getActivity()).inflate(R.layout.activity_recharge, null);
		recharge_list = (ListView)recharge.findViewById(R.id.recharge_list);
		RechargeAdapter radapter = new RechargeAdapter(getActivity());
		recharge_list.setAdapter(radapter);
		return recharge;
	}

	public void shopGrade() {
		shopgrade_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_shopgrade, null);
		grade_l = (LinearLayout) shopgrade_view.findViewById(R.id.grade_l);
		shopgrade_pop = (ListView) shopgrade_view.findViewById(R.id.pop_shopgrade);
		// MATCH_PARENT in both directions makes the popup cover the screen; any tap that reaches
		// grade_l dismisses it.
		shopGrade = new PopupWindow(shopgrade_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		grade_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopGrade.dismiss();
			}
		});
	}

	public void shoplesson() {
		shoplesson_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_lesson, null);
		lesson_l = (LinearLayout) shoplesson_view.findViewById(R.id.shoplesson_l);
		shoplesson_list = (ListView) shoplesson_view.findViewById(R.id.pop_shoplesson);
		// Built the same way as the grade popup: full screen, and dismissed by a tap that reaches
		// lesson_l.
		shoplesson = new PopupWindow(shoplesson_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lesson_l.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shoplesson.dismiss();
			}
		});
	}

	public void shopversion() {
		shopversion_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_version, null);
		version_l = (LinearLayout) shopversion_view.findViewById(R.id.shopversion_l);
		shopversion_lst = (ListView) shopversion_view.findViewById(R.id.pop_shopversion);
		// Built the same way as the other two popups; a tap that reaches version_l dismisses it.
		shopversion = new PopupWindow(shopversion_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		version_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopversion.dismiss();
			}
		});
	}
	/*
	 * 学习商城课本列表访问服务器获取返回值
	 * 
	 * */
	private void getLessondata() {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		// The parameter map stays empty, so the list is requested without any parameters.
		Map<String, String> params = new HashMap<String, String>();
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getShop_book_list(),	//请求的连接
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {// 请求成功，返回反馈的参数
						String userinfo = response.toString();
						Shopbooklistbean info = JSON.parseObject(userinfo, Shopbooklistbean.class);
						// fastjson may return null or a bean without val; getbookinfo handles both
						// cases.
						getbookinfo(info);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_LONG).show();
					}
				}, params);
		// Tagging with the fragment lets Volley's cancelAll remove this request by that tag.
		mQueue.add(request.setTag(this));
	}
	/*
	 * 学习商城获取课本列表后通知UI线程
	 */
	private void getbookinfo(Shopbooklistbean info) {
		// Clearing first stops a repeated response from duplicating books. When info or val is
		// null, the list is left empty and no message is sent, so the grid keeps whatever adapter
		// it had.
		shopbook.clear();
		if(info == null || info.getVal() == null)
			return;
		// Books are copied one by one in server order, and that order becomes the grid's position
		// order.
		for (int i = 0; i < info.getVal().size(); i++) {
			shopbook.add(info.getVal().get(i));
		}
		Message msg = new Message();
		// The value 1 is the only case handleMessage acts on; any other value is ignored.
		msg.what = 1;
		handler.sendMessage(msg);
	}
	/*
	 * 在UI线程中显示课本列表
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A new adapter over shopbook replaces any earlier one each time a list arrives.
				bookadapter = new ShopMoreBookAdapter(getActivity(), shopbook);
				gv_shop.setAdapter(bookadapter);
				break;
			}
		}
	};
}
