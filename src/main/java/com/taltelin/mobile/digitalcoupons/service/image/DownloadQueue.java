package com.taltelin.mobile.digitalcoupons.service.image;

import android.os.AsyncTask;

import com.taltelin.mobile.util.log.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Limits how many BitmapDownloaderTasks run at once. Further tasks wait in the pending queue until
 * a slot is freed.
 */
public class DownloadQueue {

	private final long maxConcurrentDownloads;
	private long currentDownloads = 0;
	private final ConcurrentLinkedQueue<BitmapDownloaderTask> pending;
	private static final String LOG_TAG = "DownloadQueue";

	public DownloadQueue(final long maxConcurrentDownloads) {
		this.maxConcurrentDownloads = maxConcurrentDownloads;
		pending = new ConcurrentLinkedQueue<BitmapDownloaderTask>();
	}

	public void enqueueTask(final BitmapDownloaderTask task) {
		pending.add(task);
		startNeededPendingDownloads();
	}

	public void completed(final BitmapDownloaderTask task) {
		// The counter is a plain long with no synchronization, so callers are expected to use a
		// single thread.
		currentDownloads--;
		startNeededPendingDownloads();
	}

	private void startNeededPendingDownloads() {
		// At most one task starts per call, since each enqueue or completion frees or fills one
		// slot.
		if (shouldStartAnotherDownload()) {
			currentDownloads++;
			BitmapDownloaderTask task = pending.poll();
			AsyncTask.Status status = task.getStatus();
			// A task that is not PENDING is dropped, but its slot stays counted until that task
			// calls completed.
			if (AsyncTask.Status.PENDING == status) {
				task.execute();
			}
		}
	}

	private boolean shouldStartAnotherDownload() {
		int pendingSize = pending.size();
		Log.v(LOG_TAG, "Pending: " + pendingSize + ", "
				+ "Active " + currentDownloads);		
		return pendingSize > 0 && currentDownloads < maxConcurrentDownloads;
	}

}
