/*
 * Two static fields shared across the process; both stay null until assigned, so readers must
 * allow for null.
 */
package com.nornezo.ptyw.recorder;

/**
 * The web page that the clip recorder, the box binding and the page reload return to: the last
 * page opened from the home screen, with its title.
 */
public class RecorderConfig {

	public static String webUrl;

	public static String webTitle;
}
