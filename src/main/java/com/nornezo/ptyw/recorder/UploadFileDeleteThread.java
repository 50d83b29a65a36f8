/*
 * Deletes the given file on its own thread, only if it still exists; the result of delete is not
 * checked.
 */
package com.nornezo.ptyw.recorder;

import java.io.File;

/** Delete the video file at background thread. */
class UploadFileDeleteThread extends Thread {

	final ActivityUploadVideo activity;
	private final File file;

	UploadFileDeleteThread(ActivityUploadVideo activity, File file) {

		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {

		super.run();
		if (file.exists()) {
			file.delete();
		}
	}
}
