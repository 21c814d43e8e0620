package com.taltelin.mobile.digitalcoupons.service.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Provides utility APIs to associate an ImageView with a URL from the web.
 */
public class ImageDownloader {

	/**
	 * No more than this many image tasks run at once; further tasks wait in the queue.
	 */
	private static final long MAX_CONCURRENT_IMAGE_DOWNLOADS = 5;

	/**
	 * Class providing an asynchronous download queue that limits the number of
	 * simultaneous downloads to the max downloads parameter.
	 */
	private static final DownloadQueue imageDownloadQueue = new DownloadQueue(
			MAX_CONCURRENT_IMAGE_DOWNLOADS);

	/**
	 * Notifies the image downloading queue that a download has completed.
	 * Within this notification, the queue then starts any additional needed
	 * downloads provided that the maximum number of download threads has not
	 * been reached.
	 * 
	 * @param task
	 *            completed task that was previously enqueued
	 */
	public static void downloadComplete(final BitmapDownloaderTask task) {
		imageDownloadQueue.completed(task);
	}

	/**
	 * This method, given an image view and a URL, will properly display the
	 * specified URL within the image view.
	 * 
	 * @param couponImage
	 *            image view: the view in which to show the result
	 * @param url
	 *            image URL: the URL of the image to download
	 */
	public static void setImageViewToUrl(final ImageView couponImage,
			final String url) {

		if (couponImage != null) {
			// The disk cache is checked on the calling thread before any download starts.
			Bitmap cachedBitmap = ImageCache.getBitmapFromCache(url);
			if (cachedBitmap != null) {
				couponImage.setImageBitmap(cachedBitmap);
			} else {
				downloadImageToDisplay(couponImage, url);
			}
		}
	}

	/**
	 * Starts the process of downloading the image at the given url into the
	 * given ImageView.
	 * 
	 * @param imageView
	 *            the image view to update with the downloaded image
	 * @param url
	 *            the url of the image to be loaded into the view
	 */
	private static void downloadImageToDisplay(final ImageView imageView,
			final String url) {
		// If the view already has a task for this URL, no second task is queued.
		if (cancelPotentialDownload(imageView, url)) {
			enqueueDownload(imageView, url);
		}
	}

	/**
	 * Cancels any potential downloads executing for the given url in the given
	 * image view.
	 * 
	 * @param imageView
	 *            the image view to download to
	 * @param url
	 *            the url to download into the view
	 * @return true if a download has been canceled or there is no download
	 *         available. false if the download is already in progress for this
	 *         view
	 */
	private static boolean cancelPotentialDownload(final ImageView imageView,
			final String url) {
		boolean cancelPotentialDownload = true;
		BitmapDownloaderTask bitmapDownloaderTask = DownloaderHelper
				.getAssociatedBitmapDownloaderTask(imageView);

		if (bitmapDownloaderTask == null) {
			cancelPotentialDownload = true;
		} else {
			String bitmapUrl = bitmapDownloaderTask.url;
			// A different URL means the view was reused, so the old download is cancelled.
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
				bitmapDownloaderTask.cancel(true);
				cancelPotentialDownload = true;
			} else {
				// The same URL is already being downloaded.
				cancelPotentialDownload = false;
			}
		}
		return cancelPotentialDownload;
	}

	/**
	 * Enqueues a new download task for the given image view and url.
	 * 
	 * @param imageView
	 *            the image view to store the newly downloaded bitmap into
	 * @param url
	 *            the url of the image to download from the server
	 */
	private static void enqueueDownload(final ImageView imageView,
			final String url) {
		BitmapDownloaderTask task = new BitmapDownloaderTask(url, imageView);
		DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
		// The placeholder links the view to the task, which is how onPostExecute checks that its
		// result still belongs to this view.
		imageView.setImageDrawable(downloadedDrawable);
		imageDownloadQueue.enqueueTask(task);
	}

}
