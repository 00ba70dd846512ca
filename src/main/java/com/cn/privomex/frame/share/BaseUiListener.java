package com.cn.privomex.frame.share;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Hears how a QQ or Qzone share ended and logs it.
 */
public class BaseUiListener implements IUiListener {

	@Override
	public void onComplete(Object response) {
		Log.d("111", "QQ分享成功");
	}

	@Override
	public void onError(UiError e) {
		Log.d("111", "QQ分享失败:" + e.errorMessage);
	}

	@Override
	public void onCancel() {
		Log.d("111", "QQ分享取消");
	}
}
