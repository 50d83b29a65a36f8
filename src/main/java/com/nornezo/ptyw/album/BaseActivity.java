/*
 * Gives album screens the shared ImageLoader singleton on top of the app's base activity.
 */
package com.nornezo.ptyw.album;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends com.nornezo.ptyw.magic.base.BaseActivity
{
	protected ImageLoader imageLoader = ImageLoader.getInstance();

}
