/*
 * Key and value pair written as key{|}value by toString and read back from that form by parse.
 */
package com.nornezo.ptyw.data;

import com.nornezo.ptyw.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyValue 
{
	public String key;
	public String value;
	
	public List<KeyValue> children = new ArrayList<KeyValue>();
	
	public KeyValue()
	{		
	}
	
	public KeyValue(String key, String value)
	{
		this.key = key;
		this.value = value;
	}
	
	public KeyValue parse(String content)
	{
		if (CommonUtils.isNotEmpty(content) == true)
		{
			// The separator is matched literally and exactly two parts are required: "a{|}b" sets
			// a and b, while "a{|}b{|}c" or "a{|}" leave both fields unchanged.
			String[] kv = content.split("\\{\\|\\}");
			if (kv.length == 2)
			{
				key = kv[0];
				value = kv[1];
			}
		}	
		
		return this;
	}
	
	@Override
	public String toString()
	{
		return key + "{|}" + value;
	}
}
