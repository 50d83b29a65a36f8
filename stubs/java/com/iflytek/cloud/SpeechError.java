/*
 * Stand-in for the iFlytek MSC speech SDK's error (the SDK itself is not available): carries the
 * error code of Android's speech recogniser.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
	/**
	 * The code lives only in the message text here; the iFlytek SpeechError hands it back through
	 * getErrorCode.
	 */
	public SpeechError(int code) {
		super("speech error " + code);
	}
}
