/*
 * Edits one field of a user's profile, chosen by the "nickname" intent extra, which holds a code
 * from "1" to "5" rather than a name. init sets up the screen for that code. Nickname, grade and
 * school use a free-text box. Sex uses a pick-only box backed by a two-choice dialog. Region uses
 * a city field and a district field whose dialogs are filled by server lookups. Tapping complete
 * checks the input and sends it through usermodify with the matching server key. A reply code of
 * "2" starts a second request that reloads the full profile, stores its JSON text under "userinfo"
 * in the "user" preferences, and closes the screen. citylist and arealist share array,
 * getInfomodify and handler, so the list shown is rebuilt from whichever lookup answered last.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.cn.privomex.dialog.CustomDialog;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.bean.Mymodify;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.user.adapter.MymodifyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserModifyActivity extends Activity implements View.OnClickListener {
	private RelativeLayout back;
	private TextView title, complete;
	private EditText text, city, region, address;
	private ListView listinfo;
	/**
	 * These are assigned only when the reloaded profile arrives in the one-argument usermodify.
	 */
	SharedPreferences user;
	SharedPreferences.Editor useredit;

	private MymodifyAdapter adapter;
	/**
	 * Rows of the current city or district list, rebuilt by getInfomodify; both item-click
	 * listeners index it by the tapped position, so row n on screen maps to array.get(n).
	 */
	private ArrayList<Mymodify.modifyinfo> array = new ArrayList<Mymodify.modifyinfo>();
	private LinearLayout useraddress;
	/**
	 * Linkage id of the city picked in the city dialog; the district field refuses to open while
	 * it is null or empty, and arealist sends it as the parent id.
	 */
	private String areaid = null;
	/**
	 * Field code from the intent: "1" nickname, "2" grade, "3" region, "4" school, "5" sex; any
	 * other non-empty value leaves an untitled text box and complete sends nothing.
	 */
	private String titlestr = null;
	private String userid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermodify);

		// The extra named "nickname" carries the field code, not a nickname.
		titlestr = getIntent().getStringExtra("nickname");
		userid = getIntent().getStringExtra("userid");
		Log.d("111", "titlestr:" + titlestr);
		Log.d("111", "userid:" + userid);
		init();

	}

	private void init() {
		back = (RelativeLayout) findViewById(R.id.modify_back);
		title = (TextView) findViewById(R.id.modify_title);
		complete = (TextView) findViewById(R.id.modify_complete);

		text = (EditText) findViewById(R.id.modify_userinfo);// 修改页面输入框
		useraddress = (LinearLayout) findViewById(R.id.region);
		city = (EditText) findViewById(R.id.cityname);
		region = (EditText) findViewById(R.id.regionname);
		address = (EditText) findViewById(R.id.address);

		// Defaults: the single text box is shown and the address group is hidden; only code "3"
		// swaps them.
		text.setVisibility(View.VISIBLE);
		useraddress.setVisibility(View.GONE);

		if (titlestr != null && !"".equals(titlestr)) {
			if (titlestr.equals("1")) {
				title.setText("修改昵称");
				text.setHint("请输入昵称");
			} else if (titlestr.equals("2")) {
				title.setText("修改年级");
				text.setHint("请输入年级");
			} else if (titlestr.equals("3")) {
				title.setText("修改地区");
				useraddress.setVisibility(View.VISIBLE);
				text.setVisibility(View.GONE);
				city.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This only queues the request; its reply later reaches handler, which
						// sets the adapter on whatever listinfo refers to then, normally the list
						// of the dialog built just below.
						citylist();
						final CustomDialog cus = new CustomDialog(UserModifyActivity.this, 200, 350,
								R.layout.modify_address, R.style.Theme_dialog);
						TextView dis = (TextView) cus.findViewById(R.id.choose_dismiss);
						listinfo = (ListView) cus.findViewById(R.id.chooselist);
						listinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Example: tapping row 2 stores array.get(2)'s linkage id, which
								// arealist later sends to fetch that city's districts.
								areaid = array.get(position).getLinkageid();// 记录本次选择城市信息的areaid
								Log.d("111", "areaid:" + areaid);
								city.setText(array.get(position).getName());
								cus.dismiss();
							}
						});
						dis.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								cus.dismiss();
							}
						});
						cus.show();
					}
				});
				region.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Districts are looked up under the chosen city, so without areaid there
						// is nothing to request.
						if (areaid != null && !"".equals(areaid)) {// 判断是否已选择城市
							arealist(areaid);
							final CustomDialog cus = new CustomDialog(UserModifyActivity.this, 200, 350,
									R.layout.modify_address, R.style.Theme_dialog);
							// Same dialog layout as the city picker, relabelled as a district
							// choice.
							TextView text = (TextView) cus.findViewById(R.id.choose1);
							text.setText("选择城区");
							TextView dis = (TextView) cus.findViewById(R.id.choose_dismiss);
							listinfo = (ListView) cus.findViewById(R.id.chooselist);
							listinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Only the district name is kept; the saved value is built
									// from the joined field texts, not from ids.
									region.setText(array.get(position).getName());
									cus.dismiss();
								}
							});
							dis.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									cus.dismiss();
								}
							});
							cus.show();
						} else {
							Toast.makeText(UserModifyActivity.this, "请先选择所在城市", Toast.LENGTH_SHORT).show();
						}
					}
				});
			} else if (titlestr.equals("4")) {
				title.setText("修改学校");
				text.setHint("请输入学校");
			} else if (titlestr.equals("5")) {
				// Typing is disabled, so the box only ever holds what the dialog writes: 男 or 女.
				text.setFocusable(false);
				text.setClickable(false);
				title.setText("修改性别");
				text.setHint("请选择性别");
				text.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final CustomDialog cus = new CustomDialog(UserModifyActivity.this, 200, 200,
								R.layout.activity_userdatapop, R.style.Theme_dialog);
						TextView man = (TextView) cus.findViewById(R.id.sex_man);
						TextView woman = (TextView) cus.findViewById(R.id.sex_woman);
						TextView dis = (TextView) cus.findViewById(R.id.sex_dismiss);

						man.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								text.setText("男");
								cus.dismiss();
							}
						});

						woman.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								text.setText("女");
								cus.dismiss();
							}
						});

						dis.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								cus.dismiss();
							}
						});

						cus.show();
					}
				});
			}
		}

		back.setOnClickListener(this);
		complete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_back:
			finish();
			break;
		case R.id.modify_complete:
			String content = text.getText().toString().trim();
			String cityinfo = city.getText().toString().trim();
			String areainfo = region.getText().toString().trim();
			String addinfo = address.getText().toString().trim();
			// Joined with no separator: city "A", district "B", address "C" gives "ABC", which is
			// sent as the "city" value.
			String result = cityinfo + areainfo + addinfo;

			// For region, the joined text must be non-empty and the district must be filled; a
			// city alone gets the "complete the content" toast.
			if (titlestr.equals("3")) {
				if (result != null && !"".equals(result)) {
					Log.d("111", "cityname:" + result);
					if (areainfo != null && !"".equals(areainfo)) {
						usermodify(userid, "city", result);
					} else {
						Toast.makeText(this, "请完善修改内容!", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请输入修改内容!", Toast.LENGTH_SHORT).show();
				}

			} else {
				if (content != null && !"".equals(content)) {
					if (titlestr != null && !"".equals(titlestr)) {
						if (titlestr.equals("1")) {
							usermodify(userid, "nickname", content);
						} else if (titlestr.equals("2")) {
							usermodify(userid, "gradeid", content);
						} else if (titlestr.equals("4")) {
							usermodify(userid, "school", content);
						} else if (titlestr.equals("5")) {
							// Dialog labels are mapped to server codes, 男 to "1" and 女 to "2";
							// other text would pass unchanged.
							if (content.equals("男")) {
								content = "1";
							} else if (content.equals("女")) {
								content = "2";
							}
							usermodify(userid, "sex", content);
						}
					}
				} else {
					Toast.makeText(this, "请输入修改内容!", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Posts userid plus one key/value pair to the update endpoint; key is the server field name
	 * chosen in onClick.
	 */
	private void usermodify(final String userid, final String key, String value) {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put(key, value);

		Log.d("111", "userid:" + userid + "nickname" + value);
		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getUpdatemyinfo(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						Log.i("111", "获取内容：" + userinfo);
						String result = response.optString("code");
						Log.d("111", "result:" + result);
						// Only code "2" counts as success; anything else, including a missing code
						// (optString returns ""), shows the failure toast.
						if (result.equals("2")) {
							Toast.makeText(UserModifyActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
							// Re-reads the whole profile so the stored copy matches the server;
							// the screen closes only after that save, so a failed reload leaves it
							// open.
							usermodify(userid);
						} else {
							Toast.makeText(UserModifyActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(UserModifyActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}
				}, params);
		mQueue.add(request);
	}

	/**
	 * Fetches the full profile for userid and saves the raw reply text to preferences before
	 * finishing.
	 */
	private void usermodify(String userid) {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);

		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getMyinfo(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();

						// The reply text must be non-empty and longer than 20 characters to be
						// stored; otherwise a toast shows and the screen stays open.
						if (userinfo != null && !"".equals(userinfo) && userinfo.length() > 20) {
							// 将用户信息保存到SharedPreferences中做记录
							Log.d("111", "开始保存");
							user = getApplicationContext().getSharedPreferences("user", 0);
							useredit = user.edit();
							useredit.putString("userinfo", userinfo);
							// commit writes synchronously, so the data is saved before finish
							// runs.
							useredit.commit();
							finish();
						} else {
							Toast.makeText(UserModifyActivity.this, "获取信息失败!", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(UserModifyActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}
				}, params);
		mQueue.add(request);
	}

	private void citylist() {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		// The city list is requested with the fixed linkage id "0", whereas arealist sends the
		// chosen city's id.
		params.put("linkageid", "0");

		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getLinkage(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						Mymodify info = JSON.parseObject(userinfo, Mymodify.class);
						getInfomodify(info);
						Log.i("111", "获取内容：" + userinfo);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(UserModifyActivity.this, "请求失败", Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request);
	}

	/**
	 * Replaces array with the reply's val list and always posts message 1, so an empty or unparsed
	 * reply still clears the list on screen.
	 */
	private void getInfomodify(Mymodify mymodi) {
		Message msg = new Message();
		// Clearing first keeps a district list from being appended to the earlier city rows.
		array.clear();// 每次返回时清除数组内容
		if (mymodi != null && mymodi.getVal() != null) {
			for (int i = 0; i < mymodi.getVal().size(); i++) {
				array.add(mymodi.getVal().get(i));
			}
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Runs on the main thread; on what == 1 it builds a fresh adapter over array and attaches it
	 * to the current listinfo.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new MymodifyAdapter(getApplicationContext(), array);
				listinfo.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Same flow as citylist, but asks the child-linkage endpoint for the districts under
	 * linkageId.
	 */
	private void arealist(String linkageId) {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		params.put("linkageid", linkageId);

		Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getChildlinkage(),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						String userinfo = response.toString();
						Mymodify info = JSON.parseObject(userinfo, Mymodify.class);
						getInfomodify(info);
						Log.i("111", "获取内容：" + userinfo);

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(UserModifyActivity.this, "请求失败", Toast.LENGTH_LONG).show();
					}
				}, params);
		mQueue.add(request);
	}
}
