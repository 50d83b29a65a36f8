/*
 * Plain holder for one banner entry; every field is public and starts null.
 */
package com.nornezo.ptyw.data;

public class Banner
{
	public String videoId;
	public String title;
	public String image;
	public String caption;
	public String source;
	public String link;

	public Banner()
	{
	}

}
