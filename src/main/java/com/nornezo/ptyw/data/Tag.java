/*
 * Holds one label, key and value, and reads "1" as on.
 */
package com.nornezo.ptyw.data;

/**
 * 标签。
 */
public class Tag
{
	// 枚举：ON/OFF。
	public static final String TYPE_ON = "1";
	public static final String TYPE_OFF = "2";

	// 标签名。
	public String label;

	// 标签代码。
	public String key;

	// 标记值。
	public String value;

	public boolean isEnabled()
	{
		// Only TYPE_ON enables a tag; TYPE_OFF, null or any other value gives false.
		return TYPE_ON.equals(this.value);
	}

}
