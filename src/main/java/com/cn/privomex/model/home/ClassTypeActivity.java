/*
 * Lists the books of one category in a grid and opens BookDetailsActivity for the tapped book.
 * onCreate shows the title from the intent and sends its "gengduo" value to the server with
 * Volley. The parsed Book entries are appended to bookVals, and a message to the handler then
 * builds the grid adapter on the main thread. Grid positions index bookVals directly, which is how
 * a tap finds its book.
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
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.model.home.adapter.MoreBooksAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClassTypeActivity extends Activity implements View.OnClickListener {
    String titleExtra, gengduo;
    TextView title;
    RelativeLayout back;
    GridView more_gride_books;
    private ImageLoader loader;
    private DisplayImageOptions options;
    MoreBooksAdapter bookAdapt;
    /**
     * Backs the grid; the adapter is given this same list instance.
     */
    private ArrayList<Book.Val> bookVals = new ArrayList<Book.Val>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_type);
        loader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_img)
                .showImageForEmptyUri(R.drawable.no_img).showImageOnFail(R.drawable.no_img).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build(); // 设置图片的解码类型
        Intent i = getIntent();
        titleExtra = i.getStringExtra("title");
        gengduo = i.getStringExtra("gengduo");
        title = (TextView) findViewById(R.id.title);
        title.setText(titleExtra);
        more_gride_books = (GridView) findViewById(R.id.more_grid_book);
        // The request is sent before the item listener is set; the response is handled later,
        // after onCreate has finished.
        getBookData(gengduo);
        back = (RelativeLayout) findViewById(R.id.class_close);
        back.setOnClickListener(this);
        more_gride_books.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Integer.parseInt throws NumberFormatException for a catid that is not a decimal
                // integer; "12" becomes 12.
                Intent intent = new Intent(ClassTypeActivity.this, BookDetailsActivity.class);
                // BookDetailsActivity reads "catid" with getInt, so it is passed as an int.
                intent.putExtra("catid", Integer.parseInt(bookVals.get(position).getCatid()));
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_close:
                this.finish();
                break;
        }
    }

    /**
     * 获取分类下的图书数据
     */
    public void getBookData(String gengduo) {
        // Get the app's RequestQueue.
        RequestQueue mQueue = MyApplication.getRequestQueue();
        Map<String, String> params = new HashMap<String, String>();
        params.put("gengduo", gengduo);
        Request<JSONObject> request = new VolleyFastjson(HttpUrlManage.getAllcat(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("111", response.toString());
                // fastjson maps the whole response onto Book by its field names.
                Book book = JSON.parseObject(response.toString(), Book.class);
                String val = JSON.toJSONString(book);
                Log.i("999", val + "--getNewBookData");
                getBookAnaly(book);
            }
        }, // 构造请求成功响应的onResponse
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ClassTypeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                }, // 构造请求失败响应的onErrorResponse
                params);// 设置请求参数

        mQueue.add(request);
    }

    public void getBookAnaly(Book book) {
        // A null book or val is ignored: no message is sent, the grid stays empty and no notice is
        // shown.
        if (book != null && book.getVal() != null) {
            // Entries are appended, so bookVals keeps anything it already held.
            for (int i = 0; i < book.getVal().size(); i++) {
                bookVals.add(book.getVal().get(i));
            }
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created on the main thread, so the adapter is built there; only message 2 is handled.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // A new adapter is built over bookVals with the shared loader and display
                    // options each time message 2 arrives.
                    bookAdapt = new MoreBooksAdapter(ClassTypeActivity.this, bookVals, loader, options);
                    more_gride_books.setAdapter(bookAdapt);
                    break;
            }
        }
    };

}
