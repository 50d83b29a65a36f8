/*
 * Runs on BackExitHelper's handler once the exit window ends, dropping the pending exit and hiding
 * its toast.
 */
package com.nornezo.ptyw.common;

/**
 * 按下一次back后，在时限内未再次按下时重置退出状态
 * 
 */
class ExitResetTask implements Runnable {

	private final BackExitHelper owner;

	ExitResetTask(BackExitHelper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.exitPending = false;
		if (this.owner.exitToast != null) {
			this.owner.exitToast.cancel();
		}
	}
}
