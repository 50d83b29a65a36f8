package com.nornezo.ptyw.data;

/**
 * Plain holder. All fields start null.
 */
public class EpisodeInfo 
{
	public String title;
	public String code;
	public String url;
}
