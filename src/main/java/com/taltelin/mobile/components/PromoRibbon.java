package com.taltelin.mobile.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A PromoView that draws a 100x100 ribbon for its canvas. The
 * ribbon runs from the bottom of the canvas to half-width on
 * its top.
 * 
 */
public class PromoRibbon extends PromoView {
	/**
	 * Constructor.
	 * 
	 * @param context The promotion's context.
	 * @param attrs The promotion's attributes.
	 */
	public PromoRibbon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Apply padding to the margins
		float leftpad = getPaddingLeft();
		float toppad = getPaddingTop();

		// 100x100 ribbon calculations
		path.moveTo(0 + leftpad, 50 + toppad);
		path.lineTo(0 + leftpad, 100 + toppad);
		path.lineTo(100 + leftpad, 0 + toppad);
		path.lineTo(50 + leftpad, 0 + toppad);
		path.close();

		// draw it
		canvas.drawPath(path, colorPaint);
	}
}
