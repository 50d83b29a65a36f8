package com.nornezo.ptyw.data;

/**
 * Plain holder; every field stays null until it is assigned.
 */
public class Banner
{
	public String title;
	public String summary;
	public String image;
	public String type;
	public String id;
	public String link;

	public Banner()
	{
	}

}
