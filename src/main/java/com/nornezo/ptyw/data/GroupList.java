/*
 * Holder for a list of groups that starts empty rather than null.
 */
package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

public class GroupList 
{	 
	public List<GroupInfo> groups = new ArrayList<GroupInfo>();
	
	public GroupList()
	{
	}
}
