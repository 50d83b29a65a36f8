/*
 * Titled group of banners whose item list starts empty rather than null.
 */
package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

public class ListGroup 
{
	public String title;
	public List<Banner> items;
	
	public ListGroup()
	{
		items = new ArrayList<Banner>();
	}
}
