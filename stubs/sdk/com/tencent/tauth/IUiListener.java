package com.tencent.tauth;

/**
 * Stand-in for the Tencent SDK's listener: hears how a share ended.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
