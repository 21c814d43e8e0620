package com.taltelin.mobile.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.taltelin.mobile.R;

/**
 * A PromoView that is simply a triangle in the corner of it's canvas.
 * Its length can also change, though not it's orientation.
 * 
 */
public class PromoCorner extends PromoView {
	/**
	 * The length of the promo's corner triangle. If unset, then
	 * it'll default to 50 pixels.
	 */
	private int cornerLength;

	/**
	 * Default cornerLength in pixels
	 */
	private final int defaultCornerLength = 50;

	/**
	 * Constructor.
	 * 
	 * @param context The promotion's context.
	 * @param attrs The promotion's attributes.
	 */
	public PromoCorner(Context context,
			AttributeSet attrs) {
		super(context, attrs);

		// get the style attributes
		TypedArray cornerTypeArray = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.PromoCorner,
				0, 0);

		try {
			// getInt reads the attribute as a raw number; with no attribute set, the 50 default
			// applies.
			cornerLength = cornerTypeArray.getInt(R.styleable.PromoCorner_cornerLength,
					defaultCornerLength);
		} finally {
			// Recycled in finally so the TypedArray is released even if reading the attribute
			// throws.
			cornerTypeArray.recycle();
		}

	}

	/**
	 * Left empty on purpose; the shape is recomputed from the current size in onDraw.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Apply padding to canvas dimensions
		float rightpad = getPaddingRight();
		float toppad = getPaddingTop();
		float width = getWidth();

		// Triangle calculations
		path.reset();
		// Triangle with its right angle at the top-right inside the padding; for width 200, right
		// padding 10 and length 50 the points are (140,top), (190,top+50), (190,top).
		path.moveTo(width - rightpad - cornerLength, toppad);
		path.lineTo(width - rightpad, cornerLength + toppad);
		path.lineTo(width - rightpad, toppad);
		path.close();

		// draw it
		canvas.drawPath(path, colorPaint);
	}

	/**
	 * Getter for promotion's corner length
	 * 
	 * @return the length of the promo's corner triangle
	 */
	public int getCornerLength() {
		return cornerLength;
	}

	/**
	 * Setter for promotion's corner length
	 * 
	 * @param newLength the new length of the promo's corner triangle
	 */
	public void setCornerLength(int newLength) {
		cornerLength = newLength;

		// Redraw the promotion corner
		invalidate();
		// Only the drawn shape depends on the length; the measured size does not use it.
		requestLayout();
	}
}
