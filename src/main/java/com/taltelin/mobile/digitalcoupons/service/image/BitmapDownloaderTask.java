package com.taltelin.mobile.digitalcoupons.service.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Class implementing asychronous downloading of a bitmap from the web. The URL
 * passed to the constructor is used to actually do the downloading and the
 * view's context is used to communicate with the web service adapter.
 */
public class BitmapDownloaderTask extends AsyncTask<Void, Void, Bitmap> {

	private static final String LOG_TAG = "BitmapDownloaderTask";

	/**
	 * URL for the image to be downloaded.
	 */
	public final String url;

	/**
	 * WeakReference to the image view requesting the download. Used so that
	 * the view is not kept alive if it disappears, e.g., on orientation
	 * change.
	 */
	private final WeakReference<ImageView> imageViewReference;

	/**
	 * Creates a new BitmapDownloaderTask to asynchronously download an image
	 * from the web for display in the specified view.
	 * 
	 * @param url
	 *            the url of the image to download - may not be null
	 * @param imageView
	 *            the target display view - may be null
	 */
	public BitmapDownloaderTask(final String url, final ImageView imageView) {
		this.url = url;
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(final Void... params) {

		Bitmap b;
		// If the view has already been collected, nothing is downloaded and null is returned.
		ImageView imageView = imageViewReference.get();

		if (imageView == null) {
			b = null;
		} else {
			Context c = imageView.getContext();

			InputStream image = null;
			try {
				image = CouponWebServiceAdapter.getImageForCoupon(c, url);
				// FlushedInputStream wraps the stream before decoding; a null result is handled
				// below.
				b = BitmapFactory.decodeStream(new FlushedInputStream(image));

				if (b != null) {
					Log.d(LOG_TAG, "Caching downloaded image: " + this.url);
					ImageCache.cacheBitmap(this.url, b);
				} else {
					Log.e(LOG_TAG, "Could not decode image:" + this.url);
					// Failures cache the placeholder under this URL, so later lookups show it
					// without downloading again until the cache expires.
					b = loadAndCacheErrorImage(c);
				}
			} catch (ApplicationException ex) {
				Log.e(LOG_TAG, ex.getMessage());
				b = loadAndCacheErrorImage(c);
			} finally {
				if (image != null) {
					try {
						image.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return b;
	}

	/**
	 * Loads the error image from the drawables and caches it for the failed
	 * url.
	 * 
	 * @param c
	 *            the context from which to load the error image
	 * @return the no photo error image
	 */
	private Bitmap loadAndCacheErrorImage(final Context c) {
		Bitmap b;
		b = BitmapFactory.decodeResource(c.getResources(),
				R.drawable.ic_nophoto);
		ImageCache.cacheBitmap(this.url, b);
		return b;
	}

	@Override
	protected void onPostExecute(final Bitmap bitmap) {
		// The weak reference field itself is never null, but the ImageView it holds may be. The
		// identity check below limits the update to the task still attached to that view.
		if (imageViewReference != null) {
			ImageView imageView = imageViewReference.get();
			BitmapDownloaderTask bitmapDownloaderTask = DownloaderHelper
					.getAssociatedBitmapDownloaderTask(imageView);
			// Change bitmap only if this process is still associated
			// with it
			if (this == bitmapDownloaderTask) {
				imageView.setImageBitmap(bitmap);
			}
		}
		// The queue slot is released whether or not the bitmap was shown.
		ImageDownloader.downloadComplete(this);
	}

	@Override
	protected void onCancelled() {
		// Cancelled tasks also release their slot. Without this the queue would stall once 5 tasks
		// had been cancelled.
		ImageDownloader.downloadComplete(BitmapDownloaderTask.this);
	}
}
