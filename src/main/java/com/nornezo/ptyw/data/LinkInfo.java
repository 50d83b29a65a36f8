/*
 * Holds a rate code, a price, a price description and a jump target, all set to null by the
 * constructor.
 */
package com.nornezo.ptyw.data;

public class LinkInfo 
{
	public String rateCode;			/** 码率编码 */
	public String price;				/** 价格 */
	public String description;				/** 价格说明 */
	public String jumpUrl;	    /** 价格说明的跳转链接*/

	public LinkInfo() 
	{
		rateCode = null;
		price = null;
		description = null;
		jumpUrl = null;
	}
}
