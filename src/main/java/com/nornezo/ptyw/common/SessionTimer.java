/*
 * Keeps a static last-active timestamp and reports when more than five minutes have passed.
 */
package com.nornezo.ptyw.common;

/**
 * 统计Session逾时
 * 
 */
public class SessionTimer {
	/*是否可以开启逾时登录操作*/
	public static boolean timeoutEnabled = false;
	
	/**
	 * Starts at zero, so the first isTimedOut call reports a timeout unless setLastActiveTime ran
	 * before it.
	 */
	public static long lastActiveTime = 0;
	
	public static void setLastActiveTime(long lastActiveTime){
		SessionTimer.lastActiveTime = lastActiveTime;
	}
	
	/**
	 * 检测是否逾时（超过5分钟），逾时则记录当前时间
	 */
	public static boolean isTimedOut() {
		boolean timedOut = false;
		long now = System.currentTimeMillis();

		if (now - lastActiveTime > 5 * 60 * 1000) {
			timedOut = true;
			setLastActiveTime(now);
		}

		return timedOut;
	}
}
