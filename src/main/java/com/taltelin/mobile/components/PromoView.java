package com.taltelin.mobile.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.taltelin.mobile.R;

/**
 * Base view for drawn promotion shapes. The promotion color is read from the
 * style attributes and can be changed after inflation; subclasses draw their
 * shape with {@link #path} and {@link #colorPaint}.
 * 
 */
public abstract class PromoView extends View {
	/** A Paint-brush with style and color for the canvas. */
	protected Paint colorPaint;

	/**
	 * A Path for the promotion's corners and angles. Extended
	 * classes can specify actual draw method(s).
	 */
	protected Path path;

	/** The promotion's color. */
	private int promoColor;

	/**
	 * The default color for the promotion, if it's not set
	 * in its style attributes.
	 */
	private final int defaultColor = 0;

	/**
	 * Constructor.
	 * 
	 * @param context The promotion's context.
	 * @param attrs The promotion's attributes.
	 */
	public PromoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		//get the attributes that were declared in XML
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.PromoView,
				0, 0);

		try {
			// With no promoColor attribute the default is 0, which as an ARGB value is fully
			// transparent, so nothing visible is drawn.
			promoColor = a.getColor(R.styleable.PromoView_promoColor, defaultColor);
		} finally {
			a.recycle();
		}

		// Prep the promo's paint brush and path for later drawing
		colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorPaint.setStyle(Paint.Style.FILL);
		colorPaint.setColor(promoColor);
		path = new Path();
	}

	/**
	 * Getter for promotion color
	 * 
	 * @return the promotion's color value
	 */
	public int getPromoColor() {
		return promoColor;
	}

	/**
	 * Setter for promotion color
	 * 
	 * @param newColor the new color value for the promotion
	 */
	public void setPromoColor(int newColor) {
		promoColor = newColor;

		// So that the Paint is recolored on drawing
		colorPaint.setColor(newColor);

		// Redraw the promotion
		invalidate();
		requestLayout();
	}
}
