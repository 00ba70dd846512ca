/*
 * Shows two pager pages of users for the user id passed in the launching intent. The first page
 * lists users fetched from HttpUrlManage.getMyguanzhu() and the second lists users from
 * getOtherguanzhu(). Each onResume rebuilds both pages, and building a page fires its Volley
 * request; the fastjson-parsed reply is copied into array or arraymy, and handler message 1 or 2
 * then attaches a fresh adapter to the matching list. A row button on the first list calls
 * cancelfocus and one on the second calls canceluser; each success removes that row and refetches
 * the other list. Tab labels and underlines follow the selected page through MyPageListener and
 * tabChange.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.cn.privomex.frame.bean.MyFocusfriend;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.user.adapter.FocusmyuserAdapter;
import com.cn.privomex.model.user.adapter.MyFriendsAdapter;
import com.cn.privomex.model.viewpagers.WorkingConditionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的好友
 * 
 */
public class MyFriendActivity extends Activity implements View.OnClickListener {
	private RelativeLayout add_friends;
	private RelativeLayout ic_left;
	private TextView look_me;
	private TextView no_me;
	private TextView line_one;
	private TextView line_two;

	/**
	 * Tab labels and underlines are kept in page order (index 0 is the first tab, 1 the second),
	 * so tabChange can index them with a pager position; addView rebuilds both lists.
	 */
	ArrayList<TextView> text;
	ArrayList<TextView> line;
	ArrayList<View> vps;
	ViewPager vp;
	ListView list;
	ListView focusmylist;
	/**
	 * The page last reported by onPageSelected, and the tab tabChange dims next; it starts at 0,
	 * matching the first page.
	 */
	private int lastPosition;
	/**
	 * Taken from the launching intent and sent as uid in every request here, and also passed on to
	 * SearchFriendsActivity; it is null if the extra is absent.
	 */
	private String userid = null;
	/**
	 * User id of the most recently tapped row on either page, handed to UserinfoActivity.
	 */
	String focusid = null;
	MyFriendsAdapter goodsAdapter;
	FocusmyuserAdapter focusmyadapter;
	/**
	 * Backing lists for the first and second page; each refetch clears and refills them, and the
	 * row callbacks index them by adapter position.
	 */
	ArrayList<MyFocusfriend.Myfriend.focusfriend> array = new ArrayList<MyFocusfriend.Myfriend.focusfriend>();
	ArrayList<MyFocusfriend.Myfriend.focusfriend> arraymy = new ArrayList<MyFocusfriend.Myfriend.focusfriend>();
	/**
	 * Created on the main thread, so its messages run on the UI thread; what 1 rebuilds the first
	 * page's adapter from array, and what 2 rebuilds the second's from arraymy.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				goodsAdapter = new MyFriendsAdapter(getApplicationContext(),
						array);
				list.setAdapter(goodsAdapter);
				goodsAdapter
						.setOnCancelfriendClickListener(new MyFriendsAdapter.OnCancelfriendClickListener() {

							@Override
							public void oncancel(View view, int position,
									MyFocusfriend.Myfriend.focusfriend myfouce) {
								// The aid sent is read from array at the clicked position, not
								// from the item object passed to the callback.
								cancelfocus(userid, array.get(position)
										.getUserid(), position);
							}
						});
				break;

			case 2:
				focusmyadapter = new FocusmyuserAdapter(getApplicationContext(),
						arraymy);
				focusmylist.setAdapter(focusmyadapter);
				focusmyadapter
						.setOnFocusmyClickListener(new FocusmyuserAdapter.OnFocusmyClickListener() {

							@Override
							public void onfocusmy(View view, int position,
									MyFocusfriend.Myfriend.focusfriend myfouce) {
								// As on the first page, the id comes from arraymy at the clicked
								// position.
								canceluser(userid, arraymy.get(position)
										.getUserid(), position);
							}
						});
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_friends);
		// Read before init and onResume run, since both page loaders send it.
		userid = getIntent().getStringExtra("userid");
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		vp.setCurrentItem(0);
		// Building the pages here rather than in onCreate refetches both lists every time the
		// activity returns to the front, for example after coming back from SearchFriendsActivity.
		addView();
	}

	private void init() {
		add_friends = (RelativeLayout) this.findViewById(R.id.add_friends);
		ic_left = (RelativeLayout) this.findViewById(R.id.myfriends_left);
		look_me = (TextView) this.findViewById(R.id.look_me);
		no_me = (TextView) this.findViewById(R.id.no_me);
		line_one = (TextView) this.findViewById(R.id.line_one);
		line_two = (TextView) this.findViewById(R.id.line_two);
		vp = (ViewPager) this.findViewById(R.id.myfriends_viewpager);
		add_friends.setOnClickListener(this);
		ic_left.setOnClickListener(this);
		look_me.setOnClickListener(this);
		no_me.setOnClickListener(this);
	}

	public void addView() {
		text = new ArrayList<TextView>();
		text.add(look_me);
		text.add(no_me);

		line = new ArrayList<TextView>();
		line.add(line_one);
		line.add(line_two);

		vps = new ArrayList<View>();
		// Order matters: pager position 0 is the page from lookMeView and position 1 the page from
		// noMeView.
		vps.add(lookMeView());
		vps.add(noMeView());
		// 添加事件监听
		WorkingConditionAdapter wcd = new WorkingConditionAdapter(this, vps);
		vp.setAdapter(wcd);
		// 每次 onResume 都会重建页面，先去掉上一次的监听
		vp.clearOnPageChangeListeners();
		vp.addOnPageChangeListener(new MyPageListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myfriends_left:
			finish();
			break;
		case R.id.add_friends:
			Intent it = new Intent(MyFriendActivity.this,
					SearchFriendsActivity.class);
			it.putExtra("userid", userid);
			startActivity(it);
			break;
		// Tapping a label only moves the pager; the colours change afterwards through
		// MyPageListener.
		case R.id.look_me:
			vp.setCurrentItem(0);
			break;
		case R.id.no_me:
			vp.setCurrentItem(1);
			break;
		}
	}

	/**
	 * Inflates the first page, points the list field at its ListView and starts the fetch; the
	 * list has no adapter until handler message 1 arrives.
	 */
	public View lookMeView() {

		View lookme = LayoutInflater.from(this).inflate(
				R.layout.viewpager_lookme, null);
		list = (ListView) lookme.findViewById(R.id.list_friend);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads from array, the same list the adapter was built on, so the tapped position
				// maps to the row shown.
				focusid = array.get(position).getUserid();
				Intent it = new Intent(getApplicationContext(),
						UserinfoActivity.class);
				it.putExtra("focusid", focusid);
				startActivity(it);
			}
		});

		myfriendlist(userid);
		return lookme;
	}

	public View noMeView() {
		View nome = LayoutInflater.from(this).inflate(R.layout.viewpager_nome,
				null);
		focusmylist = (ListView) nome.findViewById(R.id.focusmy);
		focusmylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				focusid = arraymy.get(position).getUserid();
				Intent it = new Intent(getApplicationContext(),
						UserinfoActivity.class);
				it.putExtra("focusid", focusid);
				startActivity(it);
			}
		});
		// The fetch fills arraymy and shows it through handler message 2.
		focusmyuserlist(userid);
		return nome;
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
			// The old page is passed before lastPosition is overwritten so that tabChange can
			// reset that page's tab.
			tabChange(position, lastPosition);
			lastPosition = position;
		}
	}

	private void tabChange(int position, int lastPosition) {
		// Acts only for a position inside the tab lists that differs from the last one. Going from
		// page 0 to 1 gives 1 <= 1 and 1 != 0, so line_two and no_me turn blue while line_one goes
		// transparent and look_me black. Reselecting 0 when the last page was 0 does nothing.
		if ((line.size() - 1) >= position && position != lastPosition) {
			line.get(position).setBackgroundColor(Color.parseColor("#77B4FC"));
			line.get(lastPosition).setBackgroundColor(
					Color.parseColor("#00000000"));
			text.get(position).setTextColor(Color.parseColor("#77B4FC"));
			text.get(lastPosition).setTextColor(Color.parseColor("#000000"));
		}

	}

	private void myfriendlist(String userid) {
		// Each call adds its single request to the app's one Volley queue.
		RequestQueue mQueue = MyApplication.getRequestQueue();

		Map<String, String> params = new HashMap<String, String>();

		params.put("uid", userid);
		// The whole reply is serialised back to text and parsed into MyFocusfriend; a failed
		// request only shows a toast and leaves the list as it was.
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getMyguanzhu(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						MyFocusfriend info = JSON.parseObject(userinfo,
								MyFocusfriend.class);
						getInfomyfocusfriend(info);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MyFriendActivity.this, "请求失败", 0).show();
					}
				}, params);
		mQueue.add(request);
	}

	/**
	 * Clears array first, so each reply replaces the list instead of appending, and each val entry
	 * contributes its memberinfo. Message 1 is sent in both branches, so a null reply or null val
	 * still rebuilds the adapter over an empty list.
	 */
	private void getInfomyfocusfriend(MyFocusfriend work) {
		Message msg = new Message();
		array.clear();

		if (work != null && work.getVal() != null) {

			for (int i = 0; i < work.getVal().size(); i++) {

				array.add(work.getVal().get(i).getMemberinfo());
			}
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Same shape as myfriendlist but against getOtherguanzhu(), filling arraymy through
	 * getInfofocusmy and logging the raw reply.
	 */
	private void focusmyuserlist(String userid) {
		RequestQueue mQueue = MyApplication.getRequestQueue();

		Map<String, String> params = new HashMap<String, String>();

		params.put("uid", userid);
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getOtherguanzhu(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						MyFocusfriend info = JSON.parseObject(userinfo,
								MyFocusfriend.class);
						getInfofocusmy(info);
						Log.i("111", "获取内容：" + userinfo);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MyFriendActivity.this, "请求失败", 0).show();
					}
				}, params);
		mQueue.add(request);
	}

	/**
	 * Mirrors getInfomyfocusfriend for arraymy and message 2.
	 */
	private void getInfofocusmy(MyFocusfriend work) {
		Message msg = new Message();
		arraymy.clear();

		if (work != null && work.getVal() != null) {

			for (int i = 0; i < work.getVal().size(); i++) {

				arraymy.add(work.getVal().get(i).getMemberinfo());
			}
			msg.what = 2;
			handler.sendMessage(msg);
		} else {
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Sends uid and the row's user id as aid to getQxguanzhu(). Only code "1" counts as success:
	 * the row at position leaves array, the adapter redraws, and the second list is refetched
	 * because the change can affect it. Any other code shows a failure toast and changes nothing.
	 */
	private void cancelfocus(final String userid, String aid, final int position) {
		RequestQueue mQueue = MyApplication.getRequestQueue();

		Map<String, String> params = new HashMap<String, String>();

		params.put("uid", userid);
		params.put("aid", aid);
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getQxguanzhu(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// The status is the reply's "code" field, e.g. "1" in {"code":"1"}.
						String userinfo = response.optString("code");

						if (userinfo.equals("1")) {
							// position was captured at click time, so the removal assumes array
							// has not been refilled while the request was in flight.
							array.remove(position);
							goodsAdapter.notifyDataSetChanged();
							focusmyuserlist(userid);
							Toast.makeText(MyFriendActivity.this, "取消关注成功",
									0).show();
						} else
							Toast.makeText(MyFriendActivity.this, "取消关注失败", 0)
									.show();
						Log.i("111", "获取内容：" + userinfo);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MyFriendActivity.this, "请求失败", 0).show();
					}
				}, params);
		mQueue.add(request);
	}

	/**
	 * Sends uid and aid to getguanzhu(). Code "2" means success: the row leaves arraymy and the
	 * first list is refetched. Code "1" means the user was already followed, and any other value
	 * shows failure.
	 */
	private void canceluser(final String userid, String aid, final int position) {
		RequestQueue mQueue = MyApplication.getRequestQueue();

		Map<String, String> params = new HashMap<String, String>();

		params.put("uid", userid);
		params.put("aid", aid);
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getguanzhu(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Read the same way as in cancelfocus: the reply's "code" field.
						String userinfo = response.optString("code");

						if (userinfo.equals("2")) {
							arraymy.remove(position);
							focusmyadapter.notifyDataSetChanged();
							myfriendlist(userid);
							Toast.makeText(MyFriendActivity.this, "关注成功", 0)
									.show();
						} else if (userinfo.equals("1"))
							Toast.makeText(MyFriendActivity.this, "该用户已关注", 0)
									.show();
						else
							Toast.makeText(MyFriendActivity.this, "关注失败", 0)
									.show();
						Log.i("111", "获取内容：" + userinfo);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MyFriendActivity.this, "请求失败", 0).show();
					}
				}, params);
		mQueue.add(request);
	}

}
