/*
 * Single-method callback that hands one integer result to its caller.
 */
package com.nornezo.ptyw.magic;

public interface IntCallback {
	public void onResult(int result);
}
