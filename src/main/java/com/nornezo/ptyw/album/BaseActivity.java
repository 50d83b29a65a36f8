package com.nornezo.ptyw.album;

import com.c.a.b.d_2;

public abstract class BaseActivity extends com.nornezo.ptyw.magic.base.BaseActivity
{
	/**
	 * Subclasses load images through this field, as ImagePagerActivity does.
	 */
	protected d_2 imageLoader = d_2.a();

}
