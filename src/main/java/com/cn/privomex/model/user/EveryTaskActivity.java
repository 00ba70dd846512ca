/*
 * Daily share-task screen in which each list row starts a share to a different target, and the
 * back bar closes the activity. Row 0 shares to QQ Zone through QqShare, row 1 sends a web-page
 * share to Wechat, row 2 a text share to Sina Weibo, and every later row a QQ share. The two
 * ShareSDK paths register this activity as their listener, so the results reach onComplete,
 * onError or onCancel, which only write a log line.
 */
package com.cn.privomex.model.user;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.cn.privomex.R;
import com.cn.privomex.frame.share.QqShare;
import com.cn.privomex.model.user.adapter.SharedTaskAdapter;

import java.util.HashMap;

/*分享每日任务*/
public class EveryTaskActivity extends Activity implements View.OnClickListener,
        PlatformActionListener {

	private RelativeLayout back;
	ListView tasks_items;
	Platform platform;
	SharedTaskAdapter adapter;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_tasks);

		tasks_items = (ListView) findViewById(R.id.shared_tasks);
		adapter = new SharedTaskAdapter(this);
		tasks_items.setAdapter(adapter);
		back = (RelativeLayout) findViewById(R.id.share_back);
		back.setOnClickListener(this);
		tasks_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
				// Only the row position picks the target, so the order of these branches has to
				// match the row order the adapter produces.
				if (position == 0) {
					QqShare q_s = new QqShare(EveryTaskActivity.this);
					q_s.qqZone();
				} else if (position == 1) {
					Log.d("111", "微信");
					// The SDK is initialised again on every tap, before the platform is looked up.
					ShareSDK.initSDK(EveryTaskActivity.this);
					Platform.ShareParams wechat = new Platform.ShareParams();
					wechat.setTitle("分享标题");
					wechat.setText("分享文本");
					wechat.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
					wechat.setUrl("http://mob.com");
					// share as web page
					wechat.setShareType(4);

					Platform weixin = ShareSDK
					        .getPlatform(EveryTaskActivity.this, Wechat.NAME);
					weixin.setPlatformActionListener(EveryTaskActivity.this);
					weixin.share(wechat);
				} else if (position == 2) {
					ShareSDK.initSDK(EveryTaskActivity.this);
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setText("测试分享的文本");
					// Unlike the Wechat branch, this platform is kept in a field and is replaced
					// on each tap.
					platform = ShareSDK.getPlatform(SinaWeibo.NAME);
					platform.setPlatformActionListener(EveryTaskActivity.this);
					platform.share(sp);
				} else {
					QqShare q_s = new QqShare(EveryTaskActivity.this);
					q_s.qq();
				}
			}
		});
	}

	@Override
    public void onClick(View v) {
		switch (v.getId()) {
			// Only the back bar is handled; clicks from any other id do nothing.
			case R.id.share_back :
				finish();
				break;
		}
	}

	@Override
    public void onCancel(Platform platform, int action) {
		Log.d("111", "分享取消");
	}

	@Override
    public void onComplete(Platform platform, int action,
	        HashMap<String, Object> data) {
		Log.d("111", "分享成功");
	}

	@Override
    public void onError(Platform platform, int action, Throwable t) {
		Log.d("111", "分享失败");
	}
}
