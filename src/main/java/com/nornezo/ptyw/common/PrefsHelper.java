/*
 * Wraps one private SharedPreferences file with typed getters and setters that tolerate a null
 * context. Each setter opens an editor, writes or removes one key and commits at once. Each getter
 * returns its default when no preferences are available.
 */
package com.nornezo.ptyw.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	public static final String prefsName = "wasu_magic_param_db";

	SharedPreferences prefs;
	Context context;

	public PrefsHelper(Context context) {
		prefs = null;
		this.context = null;

		this.context = context;
		if (this.context != null) {
			// MODE_PRIVATE limits the file to this app.
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
	}

	public void putString(String key, String value) {
		if (prefs != null) {
			android.content.SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			// commit writes to disk before returning, blocking the calling thread, and its success
			// result is ignored.
			editor.commit();
		}
	}

	public String getString(String key) {
		String value = null;
		if (prefs != null) {
			// A missing key yields "", but a null context yields null, so callers may see either
			// for no value.
			value = prefs.getString(key, "");
		}
		return value;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		boolean flag = defaultValue;
		if (prefs != null) {
			flag = prefs.getBoolean(key, defaultValue);
		}
		return flag;
	}

	public void putBoolean(String key, boolean value) {
		if (prefs != null) {
			android.content.SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	public int getInt(String key, int defaultValue) {
		int rtnValue = defaultValue;
		if (prefs != null) {
			rtnValue = prefs.getInt(key, defaultValue);
		}
		return rtnValue;
	}

	public void putInt(String key, int value) {
		if (prefs != null) {
			android.content.SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}
	
	public long getLong(String key, long defaultValue) {
		long rtnValue = defaultValue;
		if (prefs != null) {
			rtnValue = prefs.getLong(key, defaultValue);
		}
		return rtnValue;
	}

	public void putLong(String key, long value) {
		if (prefs != null) {
			android.content.SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}

	public void remove(String key) {
		if (prefs != null) {
			android.content.SharedPreferences.Editor editor = prefs.edit();
			editor.remove(key);
			editor.commit();
		}
	}
}
