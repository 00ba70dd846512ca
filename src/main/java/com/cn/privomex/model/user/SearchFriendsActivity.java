/*
 * Lets the user search for other users by nickname or by school, list the results and follow or
 * unfollow each one. onCreate wires the views, and onClick either switches the active search tab
 * or starts a search. A search request queued on the shared Volley queue is parsed with fastjson
 * and handed to getInfomyfocusfriend. That method refills the shared array and posts message 1 to
 * the handler. The handler builds a fresh adapter over that array, and the adapter's row callback
 * sends a follow or unfollow request that removes the row when the reply reports success.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.cn.privomex.frame.bean.Searchfriend;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.user.adapter.SearchFriendsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchFriendsActivity extends Activity implements View.OnClickListener {
	private RelativeLayout myfriends_left;
	private TextView p_name;
	private TextView p_study;
	/**
	 * Tab labels, in tab order, so index 0 is nickname and index 1 is school; built by addView.
	 */
	ArrayList<TextView> press;
	/**
	 * Underline images in the same order as press, used by tabChange to show which search tab is
	 * active.
	 */
	ArrayList<ImageView> lines;
	private ImageView line1;
	private ImageView line3;
	ListView lst;
	/**
	 * Sent as the page parameter of both searches; nothing here changes it from 0.
	 */
	int pages = 0;// 请求第几页
	/**
	 * The one result list shared by the adapter, the item click, the handler and the follow
	 * requests, so every change here must be followed by notifyDataSetChanged.
	 */
	ArrayList<Searchfriend.Search> array = new ArrayList<Searchfriend.Search>();
	SearchFriendsAdapter goodsAdapter;
	private ImageView searchuser;
	private EditText searchedit;
	/**
	 * Active tab: 0 sends the next search to myfriendlist (nickname), any other value to
	 * searchschool.
	 */
	private int lastPosition;
	private String userid = null;// 用户的id
	private String focusid = null;
	SearchFriendsAdapter.ViewHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_friends);
		myfriends_left = (RelativeLayout) findViewById(R.id.myfriends_left);
		myfriends_left.setOnClickListener(this);
		p_name = (TextView) findViewById(R.id.p_name);
		p_name.setOnClickListener(this);
		p_study = (TextView) findViewById(R.id.p_study);
		p_study.setOnClickListener(this);
		line1 = (ImageView) findViewById(R.id.p_name_line);
		line3 = (ImageView) findViewById(R.id.p_study_line);
		lst = (ListView) findViewById(R.id.firends_items);
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is looked up in array, so the list must still match the adapter
				// that produced the row.
				focusid = array.get(position).getUserid();
				Intent it = new Intent(getApplicationContext(),
						UserinfoActivity.class);
				it.putExtra("focusid", focusid);
				startActivity(it);
			}
		});
		searchuser = (ImageView) findViewById(R.id.searchuser);
		searchuser.setOnClickListener(this);
		searchedit = (EditText) findViewById(R.id.searchcontent);
		// Current user's id; it is sent with every search and as uid in follow and unfollow
		// requests.
		userid = getIntent().getStringExtra("userid");
		addView();
	}

	/**
	 * Must run after the underline and label views are found, because tabChange indexes lines by
	 * tab position.
	 */
	public void addView() {
		press = new ArrayList<TextView>();
		press.add(p_name);
		press.add(p_study);
		lines = new ArrayList<ImageView>();
		lines.add(line1);
		lines.add(line3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myfriends_left:
			finish();
			break;
		case R.id.p_name:// 根据昵称搜索
			// Switching tabs empties the query and the results. goodsAdapter exists only after a
			// result message, and array can only be non-empty by then.
			searchedit.setText("");
			if (array.size() > 0) {
				array.clear();
				goodsAdapter.notifyDataSetChanged();
			}
			// tabChange gets the old tab before lastPosition is overwritten; otherwise it could
			// not clear the old underline.
			tabChange(0, lastPosition);
			lastPosition = 0;
			break;
		case R.id.p_study:// 根据学校搜索
			searchedit.setText("");
			if (array.size() > 0) {
				array.clear();
				goodsAdapter.notifyDataSetChanged();
			}
			tabChange(1, lastPosition);
			lastPosition = 1;
			break;
		case R.id.searchuser:
			// The text is trimmed, so a query of only spaces shows the prompt toast instead of
			// searching.
			String content = searchedit.getText().toString().trim();
			if (content != null && !"".equals(content)) {
				if (lastPosition == 0) {
					Log.d("111", "lastPosition：" + lastPosition);
					myfriendlist(content, userid, pages);
				} else {
					Log.d("111", "lastPosition：" + lastPosition);
					searchschool(content, pages, userid);
				}
			} else {
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when the tab is out of range or already active. For example, going from tab 0
	 * to tab 1 colours lines[1] and resets lines[0] to white.
	 */
	private void tabChange(int position, int lastPosition) {
		if (lines.size() - 1 >= position) {
			if (position != lastPosition) {
				lines.get(position).setBackgroundColor(
						Color.parseColor("#77B4FC"));
				lines.get(lastPosition).setBackgroundColor(
						Color.parseColor("#FFFFFF"));
			}
		}
	}

	/**
	 * 搜索结果返回后刷新列表
	 */
	Handler handler = new Handler() {
		// Message 1 replaces the adapter rather than notifying the old one, so the follow listener
		// is set again on each new adapter.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				goodsAdapter = new SearchFriendsAdapter(getApplicationContext(),
						array);
				lst.setAdapter(goodsAdapter);
				goodsAdapter
						.setOnCancelsearchClickListener(new SearchFriendsAdapter.OnCancelsearchClickListener() {

							@Override
							public void oncancel(View v, final int position,
									Searchfriend.Search search) {
								holder = (SearchFriendsAdapter.ViewHolder) v
										.getTag();
								// The row's is_guanzhu value picks the action: "1" sends an
								// unfollow request through cancelfocus, and any other value sends
								// a follow request through canceluser.
								if (array.get(position).getIs_guanzhu()
										.equals("1")) {
									cancelfocus(userid, array.get(position)
											.getUserid(), position);
								} else {
									canceluser(userid, array.get(position)
											.getUserid(), position);
								}

							}
						});
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 根据昵称搜索老师
	 * 
	 * @param nickname
	 * @param userid
	 * @param page
	 */
	private void myfriendlist(String nickname, String userid, int page) {
		// 用户信息的请求
		RequestQueue mQueue = MyApplication.getRequestQueue();
		// The request sends nickname, page and userid; searchschool sends the same keys except
		// that school replaces nickname.
		Map<String, String> params = new HashMap<String, String>();
		params.put("nickname", nickname);
		params.put("page", String.valueOf(page));
		params.put("userid", userid);// 用户的id值
		Log.d("111", "nickname:" + nickname + "page:" + page);

		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getSearchnickuser(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						Searchfriend info = JSON.parseObject(userinfo,
								Searchfriend.class);
						// Both search callbacks end here, so the two tabs share one way of filling
						// the list.
						getInfomyfocusfriend(info);
						Log.i("111", "获取内容：" + userinfo);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SearchFriendsActivity.this, "请求失败",
								Toast.LENGTH_SHORT).show();
					}
				}, params);
		mQueue.add(request);

	}

	/**
	 * 获取json对象的内容
	 * 
	 * @param work
	 */
	private void getInfomyfocusfriend(Searchfriend work) {
		// A fresh Message is built on each call and always carries what = 1, whether or not
		// results came back.
		Message msg = new Message();
		// array is cleared even when the response has no val, and message 1 rebuilds the list
		// either way.
		array.clear();
		if (work != null && work.getVal() != null) {
			// The loop copies each parsed entry, so a reply with an empty val list leaves the list
			// empty.
			for (int i = 0; i < work.getVal().size(); i++) {
				array.add((Searchfriend.Search) work.getVal().get(i));
			}
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			Log.d("111", "没有搜到该用户");
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 根据学校搜索老师
	 * 
	 * @param school
	 * @param page
	 * @param userid
	 */
	private void searchschool(String school, int page, String userid) {
		// 用户信息的请求
		RequestQueue mQueue = MyApplication.getRequestQueue();
		// The request body is built the same way as in myfriendlist, with school as the search
		// key.
		Map<String, String> params = new HashMap<String, String>();
		params.put("school", school);
		params.put("page", String.valueOf(page));
		params.put("userid", userid);// 用户的id值
		Log.d("111", "nickname:" + school + "page:" + page);

		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getSearchschooluser(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						Log.i("111", "获取内容：" + userinfo);
						Searchfriend info = JSON.parseObject(userinfo,
								Searchfriend.class);
						getInfomyfocusfriend(info);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SearchFriendsActivity.this, "请求失败",
								Toast.LENGTH_SHORT).show();
					}
				}, params);
		mQueue.add(request);
	}

	/**
	 * 取消关注老师
	 * 
	 * @param userid
	 * @param aid
	 * @param position
	 */
	private void cancelfocus(String userid, String aid, final int position) {
		// The row object is captured now, not its index, so a later success removes that object
		// even if rows before it have moved.
		final Searchfriend.Search item = array.get(position);
		// 用户信息的请求
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userid);
		params.put("aid", aid);
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getQxguanzhu(), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// The status code is the reply's "code" field, e.g. "1" in {"code":"1"}.
						String userinfo = response.optString("code");
						if (userinfo.equals("1")) {
							// Removes the user tapped; after a new search it is no longer there.
							array.remove(item);
							goodsAdapter.notifyDataSetChanged();
							Toast.makeText(SearchFriendsActivity.this, "取消关注成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SearchFriendsActivity.this, "取消关注失败",
									Toast.LENGTH_SHORT).show();
						}
						Log.i("111", "获取内容：" + userinfo);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SearchFriendsActivity.this, "请求失败",
								Toast.LENGTH_SHORT).show();
					}
				}, params);
		mQueue.add(request);
	}

	/**
	 * 关注老师
	 * 
	 * @param userid
	 * @param aid
	 * @param position
	 */
	private void canceluser(String userid, String aid, final int position) {
		// The row object is captured for the same reason as in cancelfocus.
		final Searchfriend.Search item = array.get(position);
		// 用户信息的请求
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userid);
		params.put("aid", aid);
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getguanzhu(), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.optString("code");

						// For follow replies, "2" means success and the row is dropped from the
						// results, "1" means the user is already followed, and any other code
						// counts as failure.
						if (userinfo.equals("2")) {
							// 添加成功
							array.remove(item);
							goodsAdapter.notifyDataSetChanged();
							Toast.makeText(SearchFriendsActivity.this, "关注成功",
									Toast.LENGTH_SHORT).show();
						} else if (userinfo.equals("1")) {
							Toast.makeText(SearchFriendsActivity.this,
									"该用户已关注", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SearchFriendsActivity.this, "关注失败",
									Toast.LENGTH_SHORT).show();
						}
						Log.i("111", "获取内容：" + userinfo);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SearchFriendsActivity.this, "请求失败",
								Toast.LENGTH_SHORT).show();
					}
				}, params);
		mQueue.add(request);
	}
}
