/*
 * Plain category entry holding a category id, an image and a name, all as strings.
 */
package com.nornezo.ptyw.data;

public class EpisodeInfo 
{
	public String cateId;
	public String image;
	public String name;
}
