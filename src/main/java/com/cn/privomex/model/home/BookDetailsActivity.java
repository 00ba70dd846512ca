/*
 * Shows one category's header (title, grade, description, image) and its sections and lessons in
 * an expandable list, using a category id from the launching intent. onCreate starts two Volley
 * requests with that id. Each success callback parses the JSON with fastjson and posts a message
 * to the handler, which then fills the header (what 1) or builds the list adapter from titles and
 * map (what 2). The group name at titles.get(groupPosition) is the key into map for both the
 * adapter and the child-click handler. Tapping a lesson opens CheetaeAntelopeActivity once the
 * login check passes, and an empty response switches to the no-data view.
 */
package com.cn.privomex.model.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cn.privomex.frame.bean.BookCate;
import com.cn.privomex.frame.bean.CateInfo;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailsActivity extends Activity implements View.OnClickListener {
    private RelativeLayout d_back;
    private CateInfo cateInfoDetail;
    private ImageLoader loader;
    private DisplayImageOptions options;
    /**
     * -1 means no id was passed, and then neither request is sent.
     */
    private int catid = -1;
    /**
     * Section names in the order the server returned them; the index is the group position in the
     * list.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * Lessons of each section keyed by section name; two sections with the same name share one
     * entry, the later list replacing the earlier while both names stay in titles.
     */
    Map<String, ArrayList<BookCate.Val.Lession>> map = new HashMap<String, ArrayList<BookCate.Val.Lession>>();
    MyExpandableListAdapter adapter;
    ExpandableListView exl;
    LinearLayout data_view;
    RelativeLayout noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = ImageLoader.getInstance();

        // Loading, empty-URI and failed images all fall back to no_img; RGB_565 uses two bytes per
        // pixel instead of four.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_img).showImageForEmptyUri(R.drawable.no_img)
                .showImageOnFail(R.drawable.no_img).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build(); // 设置图片的解码类型

        setContentView(R.layout.activity_details_more);
        noDataView = (RelativeLayout) findViewById(R.id.rel_no_data);
        data_view = (LinearLayout) findViewById(R.id.data_view);

        Bundle bundle = getIntent().getExtras();
        // The id must be stored as an int extra; a value stored under this key with another type
        // yields the default -1.
        catid = bundle.getInt("catid", -1);
        // The two requests are independent and may finish in either order; each fills its own part
        // of the screen.
        if (catid != -1) {
            getCatinfoData(catid + "");
            getBookInfoData(catid + "");
        }

        d_back = (RelativeLayout) findViewById(R.id.d_back);
        d_back.setOnClickListener(this);

        exl = (ExpandableListView) findViewById(R.id.expandablelistview);
        // Hides the default expand indicator of the groups.
        exl.setGroupIndicator(null);

        exl.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only a user who passes the login check opens the lesson; otherwise Util.gettag
                // is called instead.
                if (Util.checkUserLogin(BookDetailsActivity.this)) {
                    Log.i("999", map.get(titles.get(groupPosition)).get(childPosition).getCatname() + "<------------");
                    Intent i = new Intent(BookDetailsActivity.this, CheetaeAntelopeActivity.class);
                    // The lesson id is passed on as a String, unlike the int this activity
                    // receives.
                    i.putExtra("catid", map.get(titles.get(groupPosition)).get(childPosition).getCatid() + "");
                    i.putExtra("title", map.get(titles.get(groupPosition)).get(childPosition).getCatname() + "");
                    startActivity(i);
                } else {
                    Util.gettag(BookDetailsActivity.this);
                }
                // Returning true marks the click as handled in both branches.
                return true;
            }
        });

        exl.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // adapter is already set here because groups exist only after message 2 installed
                // it; a section with no lessons still expands but shows a notice.
                if (adapter.getChildrenCount(groupPosition) <= 0) {
                    Toast.makeText(BookDetailsActivity.this, "子内容暂无，敬请期待！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d_back:
                finish();
                break;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there; message 1 means cateInfoDetail is
     * filled, message 2 means titles and map are filled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initCateInfo(cateInfoDetail.getVal());
                    break;
                case 2:
                    // The adapter gets the same titles and map instances that getCatDetail filled.
                    adapter = new MyExpandableListAdapter(BookDetailsActivity.this, titles, map);
                    exl.setAdapter(adapter);
                    break;
            }
        }
    };

    /**
     * 分类详情数据
     */
    public void getCatinfoData(String catid) {
        // Get the app's RequestQueue.
        RequestQueue mqueue = MyApplication.getRequestQueue();
        Map<String, String> params = new HashMap<String, String>();
        params.put("catid", catid);
        Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getCatinfo(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("999", JSON.toJSONString(cateInfoDetail) + "---getCatinfoData");
                cateInfoDetail = JSON.parseObject(response.toString(), CateInfo.class);
                try {
                    // The server sends "[]" for val when the category has no info; a missing val
                    // makes getString throw JSONException, which is only printed and leaves the
                    // screen unchanged.
                    if (!response.getString("val").equals("[]")) {
                        cateInfoDetail = JSON.parseObject(response.toString(), CateInfo.class);
                        Log.i("999", JSON.toJSONString(cateInfoDetail) + "---getCatinfoData");
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        Toast.makeText(BookDetailsActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                        // This hides the whole data view, lesson list included, whatever the other
                        // request returns.
                        changeVisible(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, // 构造请求成功响应的onResponse
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only shows a toast; the views keep their current
                        // state.
                        Toast.makeText(BookDetailsActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                }, // 构造请求失败响应的onErrorResponse
                params); // 设置请求参数

        mqueue.add(request);

    }

    /**
     * Fills the header views from the parsed category; called on the main thread through message
     * 1.
     */
    public void initCateInfo(CateInfo.Val cateInfoDetailVal) {
        TextView cateTitle = (TextView) findViewById(R.id.tv_cateTitle);
        TextView cateGrade = (TextView) findViewById(R.id.tv_cateGrade);
        TextView cateDesc = (TextView) findViewById(R.id.tv_cateDesc);
        ImageView cateImage = (ImageView) findViewById(R.id.iv_cateImage);

        cateTitle.setText(cateInfoDetailVal.getCatname());
        cateGrade.setText(cateInfoDetailVal.getGrade());
        cateDesc.setText(cateInfoDetailVal.getDescription());
        loader.displayImage(cateInfoDetailVal.getImage(), cateImage, options);

    }

    public void getBookInfoData(String catid) {
        // Get the app's RequestQueue.
        RequestQueue mqueue = MyApplication.getRequestQueue();
        Map<String, String> params = new HashMap<String, String>();
        Log.i("999", catid + "----ID");
        params.put("catid", catid);
        Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getBookinfo(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("999", response.toString() + "---getBookInfoData");
                try {
                    // org.json returns the text "null" for a JSON null, so an empty array and a
                    // null val are both treated as no data.
                    if (response != null && !response.getString("val").equals("[]") && !response.getString("val").equals("null")) {
                        Log.i("999", response.toString() + "---");
                        BookCate bookCate = JSON.parseObject(response.toString(), BookCate.class);
                        getCatDetail(bookCate.getVal());
                    } else {
                        Toast.makeText(BookDetailsActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                        changeVisible(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, // 构造请求成功响应的onResponse
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(BookDetailsActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                }, // 构造请求失败响应的onErrorResponse
                params); // 设置请求参数

        mqueue.add(request);

    }

    /**
     * For each section, appends its name to titles and stores its lesson list in map under that
     * name, then posts message 2. Example: sections A with 3 lessons and B with an empty list give
     * titles [A, B] and map {A: 3 lessons, B: empty}, and expanding B shows the notice.
     */
    public void getCatDetail(ArrayList<BookCate.Val> bookcateVal) {
        for (int i = 0; i < bookcateVal.size(); i++) {
            String title = bookcateVal.get(i).getCatname();
            titles.add(title);
            map.put(bookcateVal.get(i).getCatname(), bookcateVal.get(i).getLession());
        }
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);

    }

    /**
     * 切换无数据视图与数据视图的显示
     */
    public void changeVisible(Boolean nodata) {
        // true shows only the no-data view, false only the data view.
        if (nodata) {
            noDataView.setVisibility(View.VISIBLE);
            data_view.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            data_view.setVisibility(View.VISIBLE);
        }
    }
}
