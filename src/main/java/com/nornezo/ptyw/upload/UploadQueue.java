/*
 * Holds the upload queue's state in static fields, so every screen and the worker thread see the
 * same tasks, counters and flags without passing an object around. Callers coordinate only by
 * reading and writing these fields. reset returns everything except running and stopped to its
 * starting value.
 */
package com.nornezo.ptyw.upload;

import com.nornezo.ptyw.data.UploadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 上传队列的共享状态: the photo upload queue, shared by the album screens, the upload list and its
 * worker thread (UploadQueueThread).
 */
public class UploadQueue {

	/**
	 * Synchronized: the worker thread reads it while the screens change it.
	 */
	public static List<UploadTask> tasks = Collections.synchronizedList(new ArrayList<UploadTask>());
	/**
	 * index is the next task that needs a thumbnail (a task leaving the list takes it back one, so
	 * a negative index skips tasks gone unseen); count is the number of queued pictures.
	 */
	public static int index = 0;
	public static int count = 0;
	/**
	 * initialized: the saved tasks were read back from the database. running: the worker thread
	 * has been started (it lives as long as the process). finished: the queue drained.
	 */
	public static boolean initialized = false;
	public static boolean running = false;
	public static boolean finished = false;
	public static boolean stopped = false;
	/**
	 * AlbumTest sets paused to true before confirming a pick, so tasks stay in the list until the
	 * queue screen is open and the queue is resumed.
	 */
	public static boolean paused = false;
	public static boolean pauseAcknowledged = false;
	public static boolean restartRequested = false;
	public static boolean isCancelled = false;

	/**
	 * Forgets the queue when the app closes (ActivityMain saves it first), so that the album
	 * reads it back from the database next time. The worker thread keeps running.
	 */
	public static void reset() {
		// The list is cleared in place rather than replaced, so everyone holding it keeps the same
		// synchronized object.
		tasks.clear();
		index = 0;
		count = 0;
		initialized = false;
		finished = false;
		paused = false;
		pauseAcknowledged = false;
		restartRequested = false;
		isCancelled = false;
	}
}
