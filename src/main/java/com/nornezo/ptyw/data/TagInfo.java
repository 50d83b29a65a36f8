/*
 * Plain name and value pair describing one tag.
 */
package com.nornezo.ptyw.data;

public class TagInfo 
{
	public String name;
	public String value;
}
