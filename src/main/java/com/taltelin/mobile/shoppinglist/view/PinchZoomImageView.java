/*
 * ImageView that zooms by pinching and reports single taps. Every touch event goes to the tap
 * detector, and to the scale detector only while zoom is enabled. Pinch steps build up in
 * zoomMatrix around each pinch's focus point. applyZoom then combines them with the fitted image
 * matrix, which it captures the first time and switches to MATRIX scale type. resetZoom drops both
 * matrices and goes back to FIT_CENTER.
 */
package com.taltelin.mobile.shoppinglist.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that can be zoomed with two fingers (between its fitted size and {@link #MAX_SCALE}
 * times that) while zoom is enabled, and that reports single taps.
 */
public class PinchZoomImageView extends AppCompatImageView {

    /**
     * Scale bounds, relative to the fitted image.
     */
    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private final Matrix zoomMatrix = new Matrix();
    /** The fitted image's matrix, taken when zooming starts; null while unzoomed. */
    private Matrix baseMatrix;
    /**
     * The product of all applied pinch factors, kept equal to the scale held in zoomMatrix.
     */
    private float scale = MIN_SCALE;
    private boolean zoomEnabled;
    private View.OnClickListener singleTapListener;

    public PinchZoomImageView(Context context) {
        this(context, null);
    }

    public PinchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is clamped to [MIN_SCALE, MAX_SCALE]. Example: scale 3 with a
                // pinch factor of 1.5 gives 4.5, which is clamped to 4, so the step factor is 4/3.
                // At 4, spreading further yields a factor of 1.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // Applying the ratio rather than the raw factor keeps zoomMatrix's scale equal to
                // scale.
                float factor = newScale / scale;
                scale = newScale;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onClick(PinchZoomImageView.this);
                    return true;
                }
                // Without a listener the tap is not consumed.
                return false;
            }
        });
    }

    public void setOnSingleTapListener(View.OnClickListener listener) {
        singleTapListener = listener;
    }

    /**
     * Turns pinch zoom on or off; turning it off shows the image unzoomed.
     */
    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        // Enabling zoom does not change what is shown; only disabling it resets the view.
        if (!enabled) {
            resetZoom();
        }
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    /**
     * Shows the image at its fitted size again.
     */
    public void resetZoom() {
        scale = MIN_SCALE;
        zoomMatrix.reset();
        // With baseMatrix null, the next zoom captures a fresh fitted matrix, so a new image or
        // size is fitted again.
        baseMatrix = null;
        setScaleType(ScaleType.FIT_CENTER);
    }

    public float getCurrentScale() {
        return scale;
    }

    private void applyZoom() {
        // With no drawable the shown matrix is left as it is, even though scale and zoomMatrix
        // have already changed.
        if (getDrawable() == null) {
            return;
        }
        // The fitted matrix has to be captured while the scale type is still FIT_CENTER; after the
        // switch to MATRIX, getImageMatrix no longer holds the fit.
        if (baseMatrix == null) {
            // Zoom starts from the fitted image.
            baseMatrix = new Matrix(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // baseMatrix is copied so it stays unchanged. zoomMatrix is applied after it, so zooming
        // happens in view coordinates around the pinch focus.
        Matrix zoomed = new Matrix(baseMatrix);
        zoomed.postConcat(zoomMatrix);
        setImageMatrix(zoomed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap detector receives every event, even while zoom is disabled.
        boolean handled = tapDetector.onTouchEvent(event);
        if (zoomEnabled) {
            // The scale detector is placed first in the expression so that it is always called;
            // with handled first, the || could skip it.
            handled = scaleDetector.onTouchEvent(event) || handled;
        }
        // Default view handling runs only when neither detector consumed the event.
        return handled || super.onTouchEvent(event);
    }
}
