package com.taltelin.mobile.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout that supports blurring its content when the device runs Android 4.3 (API 18) and above.
 */

public class BlurFrameLayout extends FrameLayout {

    /** Lock guarding the bitmaps while blurring. */
    private final String IMAGE_LOCK = "";

    /** The last requested blur radius. */
    private int mBlurLast = 0;

    /** The blur radius of the bitmap to draw next. */
    private int mDrawNext = 0;

    /** The blur radius currently drawn. */
    private int mDrawCurrent = 0;

    /** Whether the blur has to be reapplied on the next draw. */
    private boolean mInitDraw = false;

    /** The source image before blur. */
    private Bitmap mBaseBitmap = null;

    /** Transformed image. */
    private Bitmap mNewBitmap = null;

    /**
     * {@inheritDoc}
     */
    public BlurFrameLayout(final Context context) {
        super(context);
        // The drawing cache supplies the unblurred snapshot that setBlur copies as the base
        // bitmap.
        this.setDrawingCacheEnabled(true);
    }

    /**
     * {@inheritDoc}
     */
    public BlurFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.setDrawingCacheEnabled(true);
    }

    /**
     * {@inheritDoc}
     */
    public BlurFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.setDrawingCacheEnabled(true);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        bundle.putInt("com.taltelin.mobile.components.BlurView.STATE_BLUR", mBlurLast);
        bundle.putParcelable("com.taltelin.mobile.components.BlurView.STATE_SUPER",
                super.onSaveInstanceState());

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Only the radius survives a restore; the bitmaps are rebuilt on the next draw because
            // mInitDraw is set.
            mBlurLast = bundle.getInt("com.taltelin.mobile.components.BlurView.STATE_BLUR");
            mInitDraw = true;
            state = bundle.getParcelable("com.taltelin.mobile.components.BlurView.STATE_SUPER");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Bitmaps are recycled on detach and the radii zeroed, so reattaching rebuilds the
        // snapshot from a fresh drawing cache.
        synchronized (IMAGE_LOCK) {
            if (mBaseBitmap != null) {
                mBaseBitmap.recycle();
                mBaseBitmap = null;
            }
            if (mNewBitmap != null) {
                mNewBitmap.recycle();
                mNewBitmap = null;
            }
        }

        mInitDraw = true;
        mBlurLast = 0;
        mDrawNext = 0;
        mDrawCurrent = 0;

        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mInitDraw) {
            mInitDraw = false;
            // mBlurLast was set before the draw, so it is zeroed first to let setBlur see a
            // changed radius.
            final int restored = mBlurLast;
            mBlurLast = 0;
            setBlur(restored);
        }

        // draw the blurred bitmap
        if (mNewBitmap != null) {
            mDrawCurrent = mDrawNext;
            // A radius of 0 shows the unblurred snapshot, because rsblur leaves mNewBitmap
            // untouched for radii of 0 or less.
            if (mDrawCurrent == 0) {
                canvas.drawBitmap(mBaseBitmap, 0, 0, null);
            }
            else {
                canvas.drawBitmap(mNewBitmap, 0, 0, null);
            }
        }
    }

    /**
     * Blur the setting that was passed into the frame layout.
     * 
     * @param blur
     *            The blur radius
     */
    public void setBlur(final int blur) {
        // ensure that we are running Jelly Bean MR2 or higher first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && blur != mBlurLast) {

            mBlurLast = blur;
            Thread mThread = new Thread(new Runnable() {

                @Override
                public final void run() {
                    synchronized (IMAGE_LOCK) {
                        // skip radii that lie between the drawn one and the latest request
                        if ((blur >= mDrawCurrent && blur < mBlurLast)
                                || (blur <= mDrawCurrent && blur > mBlurLast)) {
                            return;
                        }
                        // The snapshot is copied because the drawing cache is owned by the view
                        // and may be rebuilt or released.
                        if (mBaseBitmap == null && getDrawingCache() != null) {
                            mBaseBitmap =
                                    getDrawingCache().copy(getDrawingCache().getConfig(), true);
                        }

                        if (mNewBitmap == null && mBaseBitmap != null) {
                            mNewBitmap = Bitmap.createBitmap(mBaseBitmap);
                        }
                        rsblur(blur);
                        mDrawNext = blur;
                    }
                    // blurring runs off the UI thread, so request the redraw from here
                    postInvalidate();
                }
            });
            mThread.start();
        }
    }

    @SuppressLint("NewApi")
    public final void rsblur(final int rsBlur) {
        // Nothing is drawn over until both bitmaps exist; radius 0 leaves mNewBitmap as it was.
        if (mBaseBitmap != null && mNewBitmap != null && rsBlur > 0) {
            RenderScript rs = RenderScript.create(getContext());
            Allocation overlayAlloc = Allocation.createFromBitmap(rs, mBaseBitmap);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, overlayAlloc.getElement());
            blur.setInput(overlayAlloc);
            // ScriptIntrinsicBlur accepts radii only in the range above 0 up to 25; larger values
            // make setRadius throw.
            blur.setRadius(Math.min(rsBlur, 25));
            blur.forEach(overlayAlloc);
            overlayAlloc.copyTo(mNewBitmap);
            // A RenderScript context is created and destroyed on every call, so each blur pays the
            // setup cost.
            rs.destroy();
        }
    }
}
