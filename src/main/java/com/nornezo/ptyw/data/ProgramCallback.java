/*
 * Handles the program list reply for ProgramLoader. On success it fills the loader's shared
 * programs and menus lists. Both outcomes notify listeners and then clear loading, so another list
 * request can start.
 */
package com.nornezo.ptyw.data;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;

/**
 * 节目列表请求回调函数。
 */
/*package*/
class ProgramCallback extends AsyncMessageHandler
{
	final ProgramLoader owner;

	ProgramCallback(ProgramLoader owner, Context context, int mode)
	{
		super(context, mode);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Message msg)
	{
		// Writes straight into the loader's own lists rather than returning new ones.
		ProgramDb.parseProgramList((String)msg.obj, this.owner.programs, this.owner.menus);

		// 标记状态。
		this.owner.notifyProgramsLoaded(true);

		// 标记状态。
		this.owner.loading = false;
	}

	@Override
	public void onFailure(Message msg)
	{
		// 标记状态。
		this.owner.notifyProgramsLoaded(false);

		// 标记状态。
		this.owner.loading = false;
	}

}
