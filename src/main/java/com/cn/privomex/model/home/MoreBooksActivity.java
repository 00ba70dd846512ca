/*
 * Shows a grid of books for one category passed in by the previous screen, with two drop-down
 * popups that filter it by grade and by edition. onCreate reads the category id and subject list
 * from the intent and starts the book query. It then builds both popups, and each one fires its
 * own Volley request for its option list. Every response copies its data into one of three shared
 * lists and posts a message to the handler, which rebuilds the matching adapter. Picking an option
 * stores its id and repeats the book query with all three current filters.
 */
package com.cn.privomex.model.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.cn.privomex.frame.bean.Book;
import com.cn.privomex.frame.bean.BookGrade;
import com.cn.privomex.frame.bean.BookType;
import com.cn.privomex.frame.bean.Subject;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.home.adapter.MoreBooksAdapter;
import com.cn.privomex.model.home.adapter.PopAdapter;
import com.cn.privomex.model.home.adapter.PopBookTypeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 查看更多活动
 */
public class MoreBooksActivity extends Activity implements View.OnClickListener {
	private RelativeLayout back;
	private TextView title;
	private TextView tvNj;
	private TextView tvBb;
	/**
	 * Both popups are built in grade() and edition() and stay null until then, yet onClick
	 * dereferences both of them.
	 */
	PopupWindow grade_pop;
	ListView grade_list;
	ListView editon_list;
	PopupWindow editon_pop;
	LinearLayout e_pop;
	LinearLayout g_pop;
	private PopAdapter adpat;
	private PopBookTypeAdapter bookTypeadpat;
	/**
	 * Filter values sent with every book query. catid comes from the intent, while typeid and
	 * gradeid start empty and are overwritten by the edition and grade popups.
	 */
	String catid;
	String typeid = "";
	String gradeid = "";
	/**
	 * Replaced by the intent's list in onCreate and only read there, for the title at the passed
	 * position.
	 */
	public ArrayList<Subject.Val> subjectVals = new ArrayList<Subject.Val>();
	private ArrayList<BookGrade.Val> gradeVals = new ArrayList<BookGrade.Val>();
	private ArrayList<BookType.Val> typeVals = new ArrayList<BookType.Val>();
	private ArrayList<Book.Val> bookVals = new ArrayList<Book.Val>();
	/**
	 * Every grid adapter gets the same loader and options, so all cells share one placeholder,
	 * cache and decode setup.
	 */
	private ImageLoader loader;
	private DisplayImageOptions options;
	private RelativeLayout noDataView;

	private RelativeLayout r_Lj;
	private RelativeLayout r_pb;
	View grade_view;
	View editon_view;
	GridView more_gride_books;

	MoreBooksAdapter bookAdapt;
	/**
	 * Message codes: 1 rebuilds the grade popup adapter, 2 the edition adapter and 3 the book grid
	 * adapter. Each reads the list that the matching ...Analy method has just filled. A new
	 * adapter is created for each message rather than notifying the old one.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adpat = new PopAdapter(MoreBooksActivity.this, gradeVals);
				grade_list.setAdapter(adpat);
				break;
			case 2:
				bookTypeadpat = new PopBookTypeAdapter(MoreBooksActivity.this,
						typeVals);
				editon_list.setAdapter(bookTypeadpat);
				break;
			case 3:
				bookAdapt = new MoreBooksAdapter(MoreBooksActivity.this,
						bookVals, loader, options);
				more_gride_books.setAdapter(bookAdapt);
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_books);
		noDataView = (RelativeLayout) findViewById(R.id.rel_no_data);
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.no_img)
				.showImageOnFail(R.drawable.no_img) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		title = (TextView) findViewById(R.id.title);
		tvNj = (TextView) findViewById(R.id.nj);
		tvBb = (TextView) findViewById(R.id.pb);

		back = (RelativeLayout) findViewById(R.id.back_morebook);
		back.setOnClickListener(this);

		r_Lj = (RelativeLayout) findViewById(R.id.r_lj);
		r_Lj.setOnClickListener(this);
		r_pb = (RelativeLayout) findViewById(R.id.r_pb);
		r_pb.setOnClickListener(this);
		// 获得上页面传的数据
		Intent i = getIntent();
		// getExtras() must be non-null and subjectVals must hold an entry at position, or onCreate
		// throws.
		catid = i.getExtras().getString("catid");
		int position = i.getExtras().getInt("position");
		subjectVals = (ArrayList<Subject.Val>) i.getSerializableExtra("subjectVals");
		title.setText(subjectVals.get(position).getCatname());
		// The book request is queued before the grid is looked up, and its response arrives later,
		// after more_gride_books has been assigned.
		getSubjectBook(catid, typeid, gradeid);
		more_gride_books = (GridView) findViewById(R.id.more_grid);

		// grade() creates grade_pop, which edition() dismisses and onClick reads, so grade() has
		// to run before edition().
		grade(); // 网络请求信息
		edition();
		more_gride_books.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MoreBooksActivity.this,
						BookDetailsActivity.class);
				// getCatid() is turned into a string and parsed, so the detail screen receives an
				// int; a non-numeric id throws NumberFormatException.
				intent.putExtra("catid",Integer.parseInt(bookVals.get(position).getCatid()+""));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_morebook:
			MoreBooksActivity.this.finish();
			break;
		case R.id.r_lj:
			// Keeps at most one popup open: the other one is closed first, then this one toggles.
			if (editon_pop.isShowing()) {
				editon_pop.dismiss();
			}
			if (grade_pop.isShowing()) {
				grade_pop.dismiss();
			} else {
				grade_pop.showAsDropDown(r_Lj, 0, 0);
			}
			break;

		case R.id.r_pb:
			// 点击时若另一个显示出来先隐藏
			if (grade_pop.isShowing()) {
				grade_pop.dismiss();
			}
			if (editon_pop.isShowing()) {
				editon_pop.dismiss();
			} else {
				// The edition popup is also anchored to r_Lj, shifted right by the display width
				// minus grade_pop's width.
				editon_pop.showAsDropDown(r_Lj, this.getWindowManager()
						.getDefaultDisplay().getWidth()
						- grade_pop.getWidth(), 0);
			}
			break;
		default:
			break;
		}

	}

	public void grade() {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i("999", response.toString());
				// 年级 接口
				BookGrade grade = JSON.parseObject(response.toString(),BookGrade.class);

				// Logs the grades, an empty list too.
				String val = JSON.toJSONString(grade.getVal());
				Log.i("999", val + "-----------grade");
				getGradeDataAnaly(grade);
			}
		};
		// 错误时监听
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(MoreBooksActivity.this, "请求失败",
						Toast.LENGTH_LONG).show();
			}
		};

		// The null last argument sends no form parameters, unlike the book query in
		// getSubjectBook.
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getGrade(), listener, errorListener, null);
		mQueue.add(request);

		grade_view = LayoutInflater.from(this).inflate(R.layout.pop_grade,
				null);
		g_pop = (LinearLayout) grade_view.findViewById(R.id.gp);
		grade_list = (ListView) grade_view.findViewById(R.id.pop_grade);
		// Full-screen popup; the list sits inside g_pop, and the listeners below close it on taps
		// around the list.
		grade_pop = new PopupWindow(grade_view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		grade_pop.setOutsideTouchable(true);
		grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tvNj.setText(gradeVals.get(position).getName());
				// The current typeid is kept, so the new query combines the chosen grade with any
				// edition already picked.
				gradeid = gradeVals.get(position).getGradeid();
				getSubjectBook(catid, typeid, gradeid);

				grade_pop.dismiss();
			}
		});
		grade_pop.setOutsideTouchable(true);
		grade_pop.update();
		grade_pop.getContentView().setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Touches that reach the content view without being consumed by the list
						// close the popup, and returning true consumes them.
						grade_pop.setFocusable(true);
						grade_pop.dismiss();
						return true;
					}
				});
		g_pop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				grade_pop.dismiss();
			}
		});
	}

	public void edition() {
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.i("111", response.toString() + "edition");
				try {
					// getString throws JSONException when val is absent, and the catch then skips
					// both branches. An empty string counts as no data, and so does an empty
					// array, which getString returns as "[]".
					if (response != null
							&& !response.getString("val").equals("") && !response.getString("val").equals("[]")) {
						BookType type = JSON.parseObject(
								response.toString(), BookType.class);

						String val = JSON
								.toJSONString(type.getVal().get(0));
						Log.i("999", val + "-----------edition");
						getBookTypeAnaly(type);
					} else {
						Toast.makeText(MoreBooksActivity.this, "暂无数据",
								Toast.LENGTH_LONG).show();
						// Clears bookVals and posts code 3, so the book grid is rebuilt with no
						// items.
						getSubjectBookAnaly(null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// 错误时监听
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(MoreBooksActivity.this, "请求失败",
						Toast.LENGTH_LONG).show();
			}
		};
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getType(), listener, errorListener, null);
		mQueue.add(request);
		// grade_pop must already exist here, which is why onCreate calls grade() first.
		grade_pop.dismiss();
		editon_view = LayoutInflater.from(this).inflate(R.layout.pop_edition,
				null);
		e_pop = (LinearLayout) editon_view.findViewById(R.id.ep);
		editon_list = (ListView) editon_view.findViewById(R.id.pop_edition);
		editon_pop = new PopupWindow(editon_view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		grade_pop.setOutsideTouchable(true);
		editon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tvBb.setText(typeVals.get(position).getName());
				// The current gradeid is kept, so both filters apply to the repeated query.
				typeid = typeVals.get(position).getTypeid();
				getSubjectBook(catid, typeid, gradeid);

				editon_pop.dismiss();
			}
		});

		// Unlike grade_pop, this popup is made focusable before it is ever shown.
		editon_pop.setFocusable(true);
		editon_pop.setOutsideTouchable(true);
		editon_pop.update();
		editon_pop.getContentView().setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						editon_pop.setFocusable(true);
						editon_pop.dismiss();
						return true;
					}
				});
		e_pop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editon_pop.dismiss();
			}
		});
	}

	// 年级
	private void getGradeDataAnaly(BookGrade grade) {
		Message msg = new Message();
		// Cleared first so each response replaces the options instead of appending. A null grade
		// or val still posts code 1, which leaves the popup with an empty list.
		gradeVals.clear();
		if (grade == null || grade.getVal() == null) {
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			for (int i = 0; i < grade.getVal().size(); i++) {
				gradeVals.add(grade.getVal().get(i));
			}
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	// 教材
	private void getBookTypeAnaly(BookType type) {
		Message msg = new Message();
		// Same clear-then-post pattern: a null type or val still posts code 2 with typeVals left
		// empty.
		typeVals.clear();
		if (type == null || type.getVal() == null) {
			msg.what = 2;
			handler.sendMessage(msg);
		} else {
			for (int i = 0; i < type.getVal().size(); i++) {
				typeVals.add(type.getVal().get(i));
			}
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 条件查询封装数据
	 * 
	 * @param catid
	 * @param typeid
	 * @param gradeid
	 */
	private void getSubjectBook(String catid, String typeid, String gradeid) {
		// Each call uses the app's one queue; the three filter values are sent as form parameters to
		// the category endpoint.
		RequestQueue mQueue = MyApplication.getRequestQueue();
		Map<String, String> params = new HashMap<String, String>();
		// An empty typeid or gradeid is still sent as a key, with an empty value.
		params.put("catid", catid);
		params.put("typeid", typeid);
		params.put("gradeid", gradeid);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Example: {"val":[]} reads back as "[]", so it takes the no-data branch,
					// hides the grid and shows noDataView.
					if (response != null
							&& !response.getString("val").equals("") && !response.getString("val").equals("[]")) {
						Log.i("999", response.toString() + "----getSubjectBook");

						Book book = JSON
								.parseObject(response.toString(), Book.class);

						getSubjectBookAnaly(book);
						// Visibility switches right away, while the grid adapter itself is rebuilt
						// only when the handler processes code 3.
						changeDataViewVisible(false, more_gride_books,
								noDataView);
					} else {
						Toast.makeText(MoreBooksActivity.this, "暂无数据",
								Toast.LENGTH_LONG).show();
						changeDataViewVisible(true, more_gride_books,
								noDataView);
						getSubjectBookAnaly(null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};


		// 错误时监听
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(MoreBooksActivity.this, "请求失败",
						Toast.LENGTH_LONG).show();
			}
		};
		Request<JSONObject> request = new VolleyFastjson(
				HttpUrlManage.getCat(), listener, errorListener, params);
		mQueue.add(request);
	}

	private void getSubjectBookAnaly(Book book) {
		Message msg = new Message();
		// Cleared before filling, so a repeated query never mixes old and new books; code 3 then
		// rebuilds the grid from bookVals.
		bookVals.clear();
		if (book == null || book.getVal() == null) {
			msg.what = 3;
			handler.sendMessage(msg);
		} else {
			for (int i = 0; i < book.getVal().size(); i++) {
				bookVals.add(book.getVal().get(i));
			}
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}

	
	/***
	 * 显示或隐藏无数据视图
	 * 
	 * @param nodata
	 * @param dataView
	 * @param noDataView
	 */
	public void changeDataViewVisible(Boolean nodata, View dataView,
			View noDataView) {
		// nodata is unboxed, so a null argument throws NullPointerException. Each call sets both
		// views, one to VISIBLE and the other to GONE.
		if (nodata) {
			noDataView.setVisibility(View.VISIBLE);
			dataView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.GONE);
			dataView.setVisibility(View.VISIBLE);
		}
	}
}
