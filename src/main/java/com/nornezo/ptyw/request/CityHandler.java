/*
 * When the city-list reply succeeds, ProgramDb parses its text into an area tree. A failed parse
 * shows the server's message as a toast. A good parse stores the cities in AppData and starts
 * ActivitySetCity from the context of the owning request.
 */
package com.nornezo.ptyw.request;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;
import com.nornezo.ptyw.magic.ActivitySetCity;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

import java.util.ArrayList;

/**
 * 获取城市异步回调
 * 
 */
class CityHandler extends AsyncMessageHandler {
	final CityRequest owner;

	CityHandler(CityRequest owner, Context context, int flag) {
		super(context, flag);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Message msg) {
		// msg.obj is cast to String, so this handler expects the raw reply text as the message
		// payload.
		Response response = ProgramDb.parseAreaTree((String) msg.obj);
		if(!response.success){
			MagicToast.showText(owner.context, response.message);
		} else {
			AppData db = AppData.getInstance();
			// The stored city list is replaced with the parsed list before ActivitySetCity opens.
			db.setCities((ArrayList) response.data);
			
			Intent intent = new Intent(owner.context, ActivitySetCity.class);
			owner.context.startActivity(intent);
		}
	}
}
