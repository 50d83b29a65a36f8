package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC speech SDK's init callback (the SDK itself is not available): a
 * code of 0 means the recognizer is ready.
 */
public interface InitListener {
	void onInit(int code);
}
