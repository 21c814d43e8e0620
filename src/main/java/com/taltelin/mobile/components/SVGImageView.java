package com.taltelin.mobile.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.taltelin.mobile.R;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * This View element takes SVG resources defined in the project and draws them
 * after scaling them to the specified view size. Handles its own resource
 * caching for both memory and disk for quick recall when an item is inflated
 * more than once.
 * 
 * The aspectRatio defined in the provided SVG is also used to keep the image
 * displayed with its width<->height ratio correct.
 * 
 * 
 * If a resource is not provided then it will be left blank but the size if the
 * space as defined will be reserved. This is useful for retaining padding with
 * dynamic content.
 */

@SuppressLint("NewApi")
public class SVGImageView extends View {
	/**
	 * This holder allows for the class to combine the picture to be scaled to
	 * the View and the bounds to be used to keep the aspect ratio from the SVG.
	 */
	private final class SVGCacheHolder {
		/**
		 * These are the bounds of the picture as defined in the SVG
		 */
		public RectF limits;
		/**
		 * This is the picture to be drawn
		 */
		public Picture picture;
	}

	/**
	 * Static and keyed only by resource id, so all instances share entries; a cached picture keeps
	 * whatever color swap it was first built with.
	 */
	private static final SparseArray<SVGCacheHolder> memoryCache = new SparseArray<SVGCacheHolder>();
	private boolean enableDiskCache = true;
	private boolean enableMemoryCache = true;

	private Picture mSVGPicture;
	private String mSVGResourceName = null;
	private int mSVGResource = 0;
	private int mWidth = 0;
	private int mHeight = 0;
	private RectF mSVGLimits;
	private RectF mDrawRect = new RectF(0, 0, 0, 0);
	private Paint editModePaint;
	private final RectF editModeRect;

	private Integer mSearchColor = null;
	private Integer mReplaceColor = null;

	/**
	 * Like a regular android View we need a constructor to call the one we
	 * inherited from.
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SVGImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Allow rendering in the editor
		if (isInEditMode()) {
			editModePaint = new Paint();
			// Fixed placeholder bounds used in the layout editor, where no SVG is loaded.
			editModeRect = new RectF(0, 0, 355, 279);
		} else {
			// Null to catch non cleared calls up
			editModePaint = null;
			editModeRect = null;
		}

		// Allow software rendering >= HONEYCOMB
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Uses software layers because Canvas.drawPicture is not supported on
			// hardware-accelerated canvases on older API levels.
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// Extract the provided attributes
		TypedArray ta = context.obtainStyledAttributes(
				attrs, R.styleable.SVGImageView, defStyle, 0);

		/*
		 * Looking up the resource name can fail, so tuck it in a try/catch
		 */
		try {
			mSVGResource = ta.getResourceId(
					R.styleable.SVGImageView_svg, 0);

			// Id 0 means no svg attribute; the view then stays blank but keeps its measured space.
			if (mSVGResource != 0) {
				mSVGResourceName = getContext().getResources()
						.getResourceEntryName(mSVGResource);
			}
		} catch (Exception e) {
			mSVGResourceName = "No Resource";
		}

		ta.recycle();

		if (mSVGResource != 0) {
			makeSVG();
		}
	}

	/**
	 * Same thing but in a simpler format.
	 * 
	 * @param context
	 */
	public SVGImageView(Context context) {
		this(context, null, 0);
	}

	public SVGImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * This method makes the drawing easier since it loads the SVG and has it
	 * decoded. It swaps out the search and replace color but because of how the
	 * caching works the colors will be removed is cached values are loaded.
	 * 
	 * The limits are loaded together with the picture this allows a pure
	 * drawable to be removed from the editor that could change size if allowed
	 * to load as is.
	 */
	private void makeSVG() {

		if (!isInEditMode()) {
			long startTime = System.currentTimeMillis();

			SVGCacheHolder SVGholder = null;

			// The file name hashes the resource id, entry name, build number and device
			// fingerprint, so a new build or system image gets a fresh cache file instead of
			// reusing stale pictures.
			File cacheImage = getDiskCacheDir(
					getContext(),
					Integer.toString(
							String.format("%d%s%s%s",
									mSVGResource,
									mSVGResourceName,
									getContext().getString(R.string.app_build_number)
											.replace(' ', '_'),
									android.os.Build.FINGERPRINT)
									.hashCode()));
			if (enableMemoryCache) {
				// Try the memory cache
				SVGholder = memoryCache.get(mSVGResource);
			}
			// Didn't work we have something in the disk cache go check it out
			if (enableDiskCache && SVGholder == null && cacheImage.exists()) {
				try {
					FileInputStream boundsStream = new FileInputStream(
							cacheImage.getPath() + ".bounds");
					// The bounds file holds four big-endian floats (left, top, right, bottom), 16
					// bytes written in that order below.
					byte[] buffer = new byte[16];
					boundsStream.read(buffer, 0, buffer.length);
					boundsStream.close();

					SVGholder = new SVGCacheHolder();

					SVGholder.limits = new RectF(
							Float.intBitsToFloat(byteArrayToInt(buffer, 0)),
							Float.intBitsToFloat(byteArrayToInt(buffer, 4)),
							Float.intBitsToFloat(byteArrayToInt(buffer, 8)),
							Float.intBitsToFloat(byteArrayToInt(buffer, 12)));

					FileInputStream pictureStream = new FileInputStream(
							cacheImage);
					SVGholder.picture = Picture.createFromStream(pictureStream);
					pictureStream.close();
				} catch (Exception e) {
					// On a read failure the partly filled holder is dropped and the SVG is
					// parsed again.
					e.printStackTrace();
					SVGholder = null;
				}
			}

			// Not in cache parse the SVG
			if (SVGholder == null) {
				SVGBuilder svgBuild = new SVGBuilder()
						.readFromResource(getContext().getResources(),
								mSVGResource);

				// Swap colors only when both search and replace are set
				if (mSearchColor != null && mReplaceColor != null) {
					svgBuild = svgBuild.setColorSwap(mSearchColor,
							mReplaceColor);
				}

				SVG svg = svgBuild.build();

				SVGholder = new SVGCacheHolder();
				SVGholder.picture = svg.getPicture();
				// Fall back to the limits when no bounds are given
				SVGholder.limits = (svg.getBounds() == null) ? svg.getLimits()
						: svg.getBounds();
			}

			// Shove it in the memory cache
			if (enableMemoryCache) {
				memoryCache.put(mSVGResource, SVGholder);
			}

			// lets save it to the disk since we just parsed it anyway.
			if (enableDiskCache) {
				try {
					// Only write it if no cache file exists yet.
					if (!cacheImage.exists()) {
						FileOutputStream pictureStream = new FileOutputStream(
								cacheImage);
						SVGholder.picture.writeToStream(pictureStream);
						pictureStream.flush();
						pictureStream.close();

						FileOutputStream boundsStream = new FileOutputStream(
								cacheImage.getPath() + ".bounds");
						boundsStream.write(intToByteArray(Float
								.floatToRawIntBits(SVGholder.limits.left)));
						boundsStream.write(intToByteArray(Float
								.floatToRawIntBits(SVGholder.limits.top)));
						boundsStream.write(intToByteArray(Float
								.floatToRawIntBits(SVGholder.limits.right)));
						boundsStream.write(intToByteArray(Float
								.floatToRawIntBits(SVGholder.limits.bottom)));
						boundsStream.flush();
						boundsStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			mSVGPicture = SVGholder.picture;
			mSVGLimits = SVGholder.limits;

			Log.d("SVGImageView",
					String.format(
							"SVGBuilder took %dms on %d:%s.",
							System.currentTimeMillis() - startTime,
							mSVGResource,
							mSVGResourceName));
		}
	}

	/**
	 * Draw the SVG picture onto the canvas, scaled into the draw rectangle
	 * computed in onMeasure.
	 * 
	 * @param canvas
	 *            The canvas passed in automatically by the Android OS.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		if (mSVGPicture == null) {
			// Draw some text if nothing can be found (editor only).
			if (editModePaint != null) {
				editModePaint.setColor(Color.BLUE);
				canvas.drawRect(mDrawRect, editModePaint);
				editModePaint.setColor(Color.RED);
				editModePaint.setStrokeWidth(2);
				editModePaint.setTextSize(12);
				if (mSVGResourceName != null) {
					canvas.drawText(mSVGResourceName, 1, 12,
							editModePaint);
				} else {
					canvas.drawText("No Resource", 1, 12, editModePaint);
				}
			}
		} else {
			// The picture is scaled into mDrawRect, which onMeasure sets to keep the SVG aspect
			// ratio.
			canvas.drawPicture(mSVGPicture, mDrawRect);
		}
		canvas.restore();
	}

	/**
	 * Since this is a single element positioned view using drawn drawables it
	 * needs to be of a sane size. This is critical for layouts that expect the
	 * assets to be the size they where declared in a design program such as
	 * UV+.
	 * 
	 * This becomes harder since many applications and designs alter the
	 * aspectRatio of a raster image but retain the same font size. This also
	 * means that sizes should be based on width.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int lWidth = MeasureSpec.getSize(widthMeasureSpec);
		int lHeight = MeasureSpec.getSize(heightMeasureSpec);
		RectF lim;

		mWidth = lWidth;
		mHeight = lHeight;

		// Catch when this is in the UV+ design editors
		if (isInEditMode()) {
			lim = editModeRect;
		} else {
			lim = mSVGLimits;
		}

		// No SVG loaded: just reserve the space
		if (lim == null) {
			this.setMeasuredDimension(mWidth, mHeight);
			return;
		}

		// Compensate for padding
		float padLeft = getPaddingLeft();
		float padTop = getPaddingTop();
		float padRight = getPaddingRight();
		float padBottom = getPaddingBottom();

		// Sizes are reduced to the content area; zero content width or height makes the scale
		// below divide by zero.
		lWidth = (int) (lWidth - (padLeft + padRight));
		lHeight = (int) (lHeight - (padTop + padBottom));

		float width = lim.right - lim.left;
		float height = lim.bottom - lim.top;

		// The larger ratio is the one that fits; for limits 200x100 in a 100x100 area the ratios
		// are 2 and 1, so scale 2 gives 100x50 centered with top offset 25.
		float scale = width / lWidth > height / lHeight ? width / lWidth
				: height / lHeight;

		width /= scale;
		height /= scale;

		// abs keeps the offset non-negative if the scaled picture is larger than the content area.
		mDrawRect.left = Math.abs((lWidth - width) / 2) + padLeft;
		mDrawRect.top = Math.abs((lHeight - height) / 2) + padTop;

		mDrawRect.right = mDrawRect.left + width;
		mDrawRect.bottom = mDrawRect.top + height;

		this.setMeasuredDimension(mWidth, mHeight);
	}

	/**
	 * This allows disabling the use of the Disk Cache.
	 * 
	 * @param enable
	 *            enable value
	 */
	public void setEnableDiskCache(boolean enable) {
		enableDiskCache = enable;
	}

	/**
	 * This allows disabling the use of the Memory Cache.
	 * 
	 * @param enable
	 *            enable value
	 */
	public void setEnableMemoryCache(boolean enable) {
		enableMemoryCache = enable;
	}

	/**
	 * This is used to setup the SVG defined by the resId so that switching
	 * resources on the fly can be supported.
	 * 
	 * THIS WILL WIPE THE CURRENT IMAGE.
	 * 
	 * @param svgId
	 *            This is the resourceId of the SVG to display.
	 */
	public void setSVGResource(int svgId) {
		mSVGResource = svgId;
		// getResourceEntryName throws for an unknown id; unlike the constructor, that error is not
		// caught here.
		mSVGResourceName = getContext().getResources()
				.getResourceEntryName(mSVGResource);
		makeSVG();
		// Relayout so mDrawRect is recomputed for the new picture's aspect ratio.
		requestLayout();
		postInvalidate();
		invalidate();
	}

	/**
	 * Cache files have to be saved to the disk, so we have to go find a spot we
	 * always have access to.
	 * 
	 * @param context
	 *            The context the cache folder is needed for.
	 * @param uniqueName
	 *            The unique name for this context.
	 * @return The file object for the Disk Cache.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// Use the external cache dir only when external storage is not
		// reported as mounted but an external cache dir is still available,
		// otherwise use the internal cache dir
		final String cachePath = !Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& context.getExternalCacheDir() != null ? context
				.getExternalCacheDir().getPath() : context.getCacheDir()
				.getPath();

		return new File(cachePath + File.separator + uniqueName);
	}

	/**
	 * This takes and 4 byte byte array and returns an integer for it.
	 * 
	 * @param b
	 *            they byte array
	 * @param offset
	 *            The index to begin from
	 * @return the int of the byte array.
	 */
	public static int byteArrayToInt(byte[] b, final int offset) {
		// Big-endian decoding: the byte at offset is the most significant; matches intToByteArray.
		return (b[offset + 3] & 0xff) | (b[offset + 2] & 0xff) << 8
				| (b[offset + 1] & 0xff) << 16 | (b[offset + 0] & 0xff) << 24;
	}

	/**
	 * This takes and integer and turns it into a 4 byte array.
	 * 
	 * @param a
	 *            the integer to turn to 4 bytea
	 * @return the byte array.
	 */
	public static byte[] intToByteArray(final int a) {
		return new byte[] {
				(byte) ((a >> 24) & 0xff),
				(byte) ((a >> 16) & 0xff),
				(byte) ((a >> 8) & 0xff),
				(byte) (a & 0xff)
		};
	}
}
