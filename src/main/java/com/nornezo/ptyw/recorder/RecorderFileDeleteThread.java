/*
 * Deletes the given file on its own thread, only if it still exists; the result of delete is not
 * checked.
 */
package com.nornezo.ptyw.recorder;

import java.io.File;

/** Delete the video file at background thread. */
class RecorderFileDeleteThread extends Thread {

	final ActivityRecorder activity;
	private final File file;

	RecorderFileDeleteThread(ActivityRecorder activity, File file) {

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
