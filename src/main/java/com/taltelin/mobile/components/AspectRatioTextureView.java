package com.taltelin.mobile.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.IntRange;

public class AspectRatioTextureView extends TextureView {
	/**
	 * width / height; must be non-zero or getHeightForWidth divides by zero.
	 */
	private double aspectRatio = 1.0;

	public AspectRatioTextureView(Context context) {
		super(context);
	}

	public AspectRatioTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AspectRatioTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Lets super set a measured size first, so padding can be subtracted from it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int heightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// With neither side constrained, super's size stands unchanged.
		if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
			return;
		}
		int measuredWidth = 0;
		int measuredHeight = 0;
		// Only an unconstrained side is derived from the other; e.g. height 300 with ratio 1.5
		// gives width 450. If both sides are constrained, both stay 0 and resolveSize falls back
		// to the spec size for EXACTLY or 0 for AT_MOST.
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			measuredWidth = getWidthForHeight(heightSize);
			measuredHeight = heightSize;
		}

		if (heightMode == MeasureSpec.UNSPECIFIED) {
			measuredHeight = getHeightForWidth(widthSize);
			measuredWidth = widthSize;
		}

		measuredWidth = resolveSize(measuredWidth, widthMeasureSpec);
		measuredHeight = resolveSize(measuredHeight, heightMeasureSpec);
		// Padding is added back because the ratio applies to the content area only.
		setMeasuredDimension(measuredWidth + getPaddingLeft() + getPaddingRight(), measuredHeight + getPaddingTop() + getPaddingBottom());
	}

	private int getWidthForHeight(@IntRange(from = 0) int height) {
		return (int)Math.round(height * aspectRatio);
	}

	private int getHeightForWidth(@IntRange(from = 0) int width) {
		// E.g. width 450 at ratio 1.5 gives 300; a ratio of 0 yields Infinity and casts to
		// Integer.MAX_VALUE.
		return (int) Math.round(width / aspectRatio);
	}

	/**
	 * Sets the aspect ratio whose units are width / height
	 * @param aspectRatio the width / height ratio
	 */
	public void setAspectRatio(double aspectRatio) {
		// No remeasure is requested here; the new ratio applies on the next layout pass.
		this.aspectRatio = aspectRatio;
	}
}
