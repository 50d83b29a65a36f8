package com.nornezo.ptyw.data;

/**
 * 设置。
 */
public class Setting
{
	/**
	 * Plain holder; the strings start null and isDefault starts false.
	 */
	public String key;
	public String value;
	public boolean isDefault;

}
