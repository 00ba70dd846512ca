/*
 * Builds Tencent share requests from the held Activity: qq() and qqZone() each create a Tencent
 * instance from an app id, fill a Bundle with fixed title, summary, target URL and image fields,
 * and pass it to shareToQQ or shareToQzone with a new BaseUiListener to receive the outcome, while
 * sinaweibo() has an empty body.
 */
package com.cn.privomex.frame.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShare {

	/**
	 * The Activity is used twice per share, once to create the Tencent instance and again as the
	 * host passed to the share call.
	 */
	private Activity context;    //声明一个上下文类对象(对应于上下文类的那个对象)
	public QqShare(Activity context){
		this.context=context;
	}
	public void  qq(){
		//qq分享
		Tencent mTencent =Tencent.createInstance("YOUR_QQ_APP_ID", context);

			Bundle params = new Bundle();
			// req_type, title, summary, targetUrl and imageUrl are the keys the share call reads
			// from the Bundle.
			params.putInt("req_type", 1);
			params.putString("title", "要分享的标题");
			params.putString("summary",  "要分享的摘要");
			params.putString("targetUrl",  "http://www.baidu.com");
			params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
			mTencent.shareToQQ(context, params, new BaseUiListener());
	}

	public void  qqZone(){
		//Qq空间分享
		Tencent mTencent =Tencent.createInstance("YOUR_QQ_APP_ID", context);

		// Qzone gets the same key set as qq(), except that imageUrl holds a string list instead of
		// a single string.
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "标题");
		params.putString("summary", "摘要");
		params.putString("targetUrl", "http://www.baidu.com");
		 ArrayList<String> imageUrls = new ArrayList<String>();
		params.putStringArrayList("imageUrl", imageUrls);
		mTencent.shareToQzone(context, params, new BaseUiListener());

	}

	public void sinaweibo(){
	}


}
