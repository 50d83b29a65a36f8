/*
 * Handles the reply to a menu load started by ProgramLoader.handleLoadRequest. It looks the
 * pending LoadRequest up by msg.arg2 and removes it on both success and failure, which lets the
 * same menu be requested again. On success it parses the reply, caches the menu under the
 * request's type and name, and notifies listeners.
 */
package com.nornezo.ptyw.data;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;

/**
 * 节目单请求回调函数。
 */
/*package*/
class DetailCallback extends AsyncMessageHandler
{
	final ProgramLoader owner;

	DetailCallback(ProgramLoader owner, Context context, int mode)
	{
		super(context, mode);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Message msg)
	{
		// 从映射表中查询请求对象。
		ProgramLoader.LoadRequest request = this.owner.findRequest(msg.arg2);
		if (request != null)
		{
			// 删除请求对象。
			this.owner.removeRequest(request);

			// 取得菜单参数。
			int type = request.type;
			// type holds the id and data holds the name given to requestLoad, so the cache key
			// matches getCachedMenu(id, name).
			String name = request.data;

			// 解析菜单对象。
			Menu menu = ProgramDb.parseMenu((String)msg.obj);
			// If parsing yields null, the request is still removed but no listener hears of it.
			if (menu != null)
			{
				// 填充名称。
				menu.name = name;

				// 缓存菜单。
				this.owner.putCachedMenu(type, name, menu);

				// 通知监听器。
				this.owner.notifyMenuLoaded(type, name);
			}
		}
	}

	@Override
	public void onFailure(Message msg)
	{
		// 从映射表中查询请求对象。
		ProgramLoader.LoadRequest request = this.owner.findRequest(msg.arg2);
		if (request != null)
		{
			// 删除请求对象。
			this.owner.removeRequest(request);
		}
	}

}
