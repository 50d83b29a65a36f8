/*
 * Holds one menu entry: a time string, a name and an int play state.
 */
package com.nornezo.ptyw.data;

// 菜单项。
public class MenuItem
{
	public String time;
	public String name;
	public int playState;

	public MenuItem()
	{
	}

}
