package com.nornezo.ptyw.recorder;

/**
 * Recording limits that a web page may change.
 */
public class RecorderSettings {

	/** The longest clip, in milliseconds; 8 s unless a page sets another. */
	public static int maxDurationMs = 8000;
}
