/*
 * Pairs the banner list with grouped recommendation lists; both start empty.
 */
package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭影院数据
 */
public class ChannelData
{
	public List<Banner> banners = new ArrayList<Banner>();
	public List<ListGroup> recommends = new ArrayList<ListGroup>();

}
