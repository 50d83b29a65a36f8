/*
 * Dialog button handler that stops and releases the recorder, relocks the camera, clears
 * isRecording and finishes ActivityRecorder with the stored result code. A result code of 0 also
 * deletes the recorded file.
 */
package com.nornezo.ptyw.recorder;

import android.content.DialogInterface;

import com.nornezo.ptyw.common.DebugLog;

class RecorderExitClickListener implements DialogInterface.OnClickListener {

	final ActivityRecorder activity;
	private final int resultCode;

	RecorderExitClickListener(ActivityRecorder activity, int resultCode) {

		this.activity = activity;
		this.resultCode = resultCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			activity.mediaRecorder.stop();
		} catch (Exception e) {
			// If stop throws, the partial file is deleted here and videoFile is set to null, so
			// the later delete step receives null.
			if (activity.videoFile != null && activity.videoFile.exists()) {
				activity.videoFile.delete();
				activity.videoFile = null;
			}
			DebugLog.logError(ActivityRecorder.TAG, e.toString());
		}

		activity.releaseMediaRecorder();
		activity.camera.lock();
		activity.isRecording = false;

		if(this.resultCode==0){		
			activity.deleteVideoFile(activity.videoFile);
		}
		activity.setResult(this.resultCode, null);
		activity.finish();
	}
}
