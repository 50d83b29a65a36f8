/*
 * Stand-in for the iFlytek MSC speech SDK's init callback (the SDK itself is not available): a
 * code of 0 means the recognizer is ready.
 */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
