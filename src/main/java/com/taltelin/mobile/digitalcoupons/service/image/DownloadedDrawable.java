package com.taltelin.mobile.digitalcoupons.service.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

/**
 * Placeholder drawable that is set in place of an ImageView while waiting for
 * an image to download. Used to keep track of the image to download and whether
 * or not the downloading of this image should be canceled.
 */
class DownloadedDrawable extends ColorDrawable {

	/**
	 * Weak reference to bitmap download task, used to ensure that canceling of
	 * the download can be issued when the view has gone away, i.e., on
	 * orientation change.
	 */
	private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

	/**
	 * Creates a new place holder drawable.
	 * 
	 * @param bitmapDownloaderTask
	 *            the task that will resume once the bitmap is downloaded
	 */
	public DownloadedDrawable(final BitmapDownloaderTask bitmapDownloaderTask) {
		// While the download runs, the view shows solid white.
		super(Color.WHITE);
		// A weak reference, so the drawable does not keep a finished or abandoned task alive.
		this.bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(
				bitmapDownloaderTask);
	}

	/**
	 * Retrieves the resuming task for this place holder image.
	 * 
	 * @return the resuming task
	 */
	public BitmapDownloaderTask getBitmapDownloaderTask() {
		// May return null once the task has been collected.
		return bitmapDownloaderTaskReference.get();
	}
}
