/*
 * Stand-in for the iFlytek MSC speech SDK's result (the SDK itself is not available): the
 * recognised text as dictation JSON, {"ws":[{"cw":[{"w":"text"}]}]}.
 */
package com.iflytek.cloud;

public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
