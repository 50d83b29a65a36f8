/*
 * Key and value pair whose checked state is held in the string state, "1" for checked and "0" for
 * unchecked, apart from the boolean selected.
 */
package com.nornezo.ptyw.data;

import com.nornezo.ptyw.common.CommonUtils;

public class CheckableItem 
{
	public String key;
	public String value;
	public String state;
	
	public boolean selected = false;
	
	public CheckableItem()
	{
	}
	
	public CheckableItem(String key, String value)
	{
		this.key = key;
		this.value = value;
	}
	
	/**
	 * A null state, as left by either constructor, does not count as checked.
	 */
	public boolean isChecked()
	{
		return CommonUtils.isEqual(state, "1");
	}
	
	public void check()
	{
		state = "1";
		
	}
	
	public void uncheck()
	{
		state = "0";		
	}
}
