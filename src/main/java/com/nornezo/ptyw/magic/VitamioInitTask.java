/*
 * Initializes the Vitamio player library off the main thread with the raw resource libarm. The
 * boolean result is then passed to onInitialized on the main thread, which is empty here.
 */
package com.nornezo.ptyw.magic;

import android.os.AsyncTask;

import io.vov.vitamio.Vitamio;

class VitamioInitTask extends AsyncTask<Object, Object, Boolean> {

	final ActivityMain owner;

	VitamioInitTask(ActivityMain owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {};

	@Override
	protected Boolean doInBackground(Object... params) {
		return initVitamio(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onInitialized(result);
	};

	protected Boolean initVitamio(Object... params) {
		return Vitamio.initialize(owner, R.raw.libarm);
	}

	protected void onInitialized(Boolean result) {
	}
}
