package com.nornezo.ptyw.request;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;
import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.request.model.VersionInfo;

/**
 * 检测软件版本回调
 * 
 */
class UpdateCheckHandler extends AsyncMessageHandler {
	final UpdateRequest owner;

	UpdateCheckHandler(UpdateRequest owner, Context context, int flag) {
		super(context, flag);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Message msg) {
		Response response = ProgramDb.parseVersionInfo((String) msg.obj);
		if (!response.success) {
			MagicToast.showText(owner.context, response.message);
			return;
		}

		// The check time is recorded for every successful response, whether or not a newer version
		// exists.
		VersionInfo info = VersionInfo.getInstance();

		// 更新
		info.lastUpdated = System.currentTimeMillis();
		// When the server's version is not newer than the local one, only a toast is shown and no
		// dialog or download starts.
		info.upToDate = CommonUtils.isNotNewer(info.latestVersion, info.currentVersion);

		if (info.upToDate) {
			MagicToast.showText(owner.context, owner.context.getResources().getString(R.string.ver_latest_tip));
		} else {
			// Otherwise checkUpdate shows the dialog, or downloads at once in forced mode.
			owner.checkUpdate();
		}
	}
}
