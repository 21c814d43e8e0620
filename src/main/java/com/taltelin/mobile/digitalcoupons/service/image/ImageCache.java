package com.taltelin.mobile.digitalcoupons.service.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.taltelin.mobile.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Class that implements general image caching relating to images.
 */
public class ImageCache {

	/** TAG used for logging. */
	private static final String LOG_TAG = "ImageCache";

	/**
	 * Cache location, relative to the external storage root, used in all cache
	 * methods.
	 */
	private static final String CACHE_LOCATION = "/Android/data/com.taltelin.mobile.digitalcoupons/cache/";

	/** Marker file that keeps cache directories from showing up in the gallery. */
	private static final String NO_MEDIA_FILE = ".nomedia";
	
	/**
	 * Duration in ms to expire the cache.
	 */
	private static final long CACHE_DURATION = 30 * 60 * 1000;

	/**
	 * Adds a bitmap to the coupon image cache.
	 * 
	 * @param url
	 *            the url used to retrieve this image
	 * @param bitmap
	 *            the bitmap to be cached
	 */
	public static void cacheBitmap(final String url, final Bitmap bitmap) {
		Log.v(LOG_TAG, "Caching image for " + url);
		String cacheDir = getOrCreateCacheDir();
		if (cacheDir != null) {
			try {
				File f = getCacheFileForUrl(cacheDir, url);
				FileOutputStream out = new FileOutputStream(f);
				// PNG is lossless, so the quality value of 90 is ignored.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Retrieves the specified drawable from the local cache.
	 * 
	 * @param url
	 *            the url used to retrieve this bitmap
	 * @return the bitmap in the cache with the specified id, or null if it is
	 *         not found
	 */
	public static Bitmap getBitmapFromCache(final String url) {
		Bitmap b;
		String cacheDir = getOrCreateCacheDir();
		if (cacheDir != null) {
			File f = getCacheFileForUrl(cacheDir, url);
			b = BitmapFactory.decodeFile(f.getPath());
			if (b == null) {
				Log.v(LOG_TAG, "Cache miss for " + url);
			} else {
				Log.v(LOG_TAG, "Cache hit for " + url);
			}
		} else {
			b = null;
		}

		return b;
	}

	/**
	 * Retrieves the file represented by the cache location directory and url.
	 * 
	 * @param cacheDir
	 *            the path of the cache
	 * @param url
	 *            the url of the file
	 * @return the File for that url
	 */
	private static File getCacheFileForUrl(final String cacheDir,
			final String url) {
		String cacheName = getCacheNameForUrl(url);
		return new File(cacheDir, cacheName);
	}

	/**
	 * @param url
	 *            a file to get the cache for
	 * @return the file name of the cached file represented by the given url
	 *         string
	 */
	private static String getCacheNameForUrl(final String url) {
		// File names are the URL's hash code, so two URLs with equal hashes share one file; for
		// example, "Aa" and "BB" both give 2112.
		return Integer.toString(url.hashCode());
	}

	/**
	 * Obtains the app's cache directory as a file, creating it as a directory
	 * if necessary and clearing it once it is older than 30 minutes.
	 * 
	 * @return the cache directory if created, null otherwise
	 */
	private static String getOrCreateCacheDir() {
		String path;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File appCacheLocation = getCacheLocation();
			if (!appCacheLocation.exists()) {
				if (!appCacheLocation.mkdirs()) {
					Log.e(LOG_TAG, "Did not create and does not exist...");
					return null;
				}
			} else {
				long lastModified = appCacheLocation.lastModified();
				// Age is measured from the directory's modification time. Once more than 1,800,000
				// ms (30 minutes) have passed, the whole directory is wiped and recreated.
				if (CACHE_DURATION < new Date().getTime() - lastModified) {
					clearImageCache();
					// The recursion ends because the directory was just deleted and therefore
					// takes the create branch; if deletion failed, it could repeat.
					return getOrCreateCacheDir();
				}
			}

			// Create a no media file if necessary. This prevents the app's
			// cache folder from showing up in the pictures gallery.
			File noMedia = new File(appCacheLocation, NO_MEDIA_FILE);
			if (!noMedia.exists()) {
				try {
					noMedia.createNewFile();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			path = appCacheLocation.getPath();
		} else {
			path = null;
			Log.w(LOG_TAG,
					"Unable to use an image cache because the external storage is not mounted");
		}
		return path;
	}

	/**
	 * Clears the image cache, removing all images from the cache.
	 */
	public static void clearImageCache() {
		final File appCacheLocation = getCacheLocation();
		Log.d(LOG_TAG, "Clearing image cache...");
		File[] cachedFiles = appCacheLocation.listFiles();
		if (cachedFiles != null) {
			// The deletion is not recursive, so the directory delete below fails if any
			// subdirectory exists.
			for (int i = 0; i < cachedFiles.length; i++) {
				File f = cachedFiles[i];
				f.delete();
			}
		}
		appCacheLocation.delete();
	}

	/**
	 * Builds a file representing the app's cache location.
	 * 
	 * @return the cache location file object
	 */
	private static File getCacheLocation() {
		File root = Environment.getExternalStorageDirectory();
		return new File(root, CACHE_LOCATION);
	}
}
