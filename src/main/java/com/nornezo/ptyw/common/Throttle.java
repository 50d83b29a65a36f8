/*
 * Rate-limits repeated calls per string key: each key gets its own Throttle holding the time of
 * its last accepted call, kept in a static concurrent map.
 */
package com.nornezo.ptyw.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 限流，防止连续多次调同一个方法
 * 
 */
public class Throttle {
		/**
		 * 防多次点击最小的时间间隔:500ms
		 */
		private static final int DEFAULT_INTERVAL_MS = 500;

		public static final String TVBOX_KEY = "tvbox";
		public static final String DEFAULT_KEY = "def";
		public static final String CITY_KEY = "city";
		public static final String CV_KEY = "cv";
		private long lastTime = 0;

		private static Map<String, Throttle> instances = new ConcurrentHashMap<String, Throttle>();

		private Throttle() {
			super();
		}

		public static boolean isThrottledDefault() {
			return isThrottled(DEFAULT_KEY);
		}

		public static boolean isThrottled(String key) {
			return isThrottled(key, DEFAULT_INTERVAL_MS);
		}
		
		public static boolean isThrottled(String key, int interval) {
			Throttle state = getState(key);
			long now = System.currentTimeMillis();
			// Rejected calls leave lastTime alone, so the window runs from the last accepted call:
			// accepted at 1000 ms, a call at 1300 is throttled and one at 1600 is allowed.
			boolean isThrottled = (now - state.lastTime) < interval;
			
			if(!isThrottled){
				state.lastTime = now;
			}
			
			return isThrottled;
		}
		
		private static Throttle getState(String key){
			Throttle state = instances.get(key);
			// A new key starts with lastTime 0, so its first call is not throttled.
			if(state == null){
				state = new Throttle();
				instances.put(key ,state);
			}
			
			return state;
		}
}
