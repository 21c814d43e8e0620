package com.taltelin.mobile.circular;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * This is a subclass of HorizontalScrollView that remembers its scroll position
 * in its FeaturedItemsLayout child.
 * 
 * Restores the scroll when onLayout gets called IF the stored scroll position
 * does not equal the scrollX.
 * 
 */
public class FeaturedItemsScrollView extends HorizontalScrollView {

	FeaturedItemsLayout currentLayout;

	/**
	 * Required.
	 * 
	 * @param context the application context
	 * @param attrs the AttributeSet for this view
	 * @param defStyle the style for this view.
	 */
	public FeaturedItemsScrollView(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Required.
	 * 
	 * @param context the application context
	 * @param attrs the AttributeSet for this view
	 */
	public FeaturedItemsScrollView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Required.
	 * 
	 * @param context the application context
	 */
	public FeaturedItemsScrollView(final Context context) {
		super(context);
	}

	@Override
	public void addView(final View child) {
		super.addView(child);
		// Only the single-argument addView is overridden, and it casts, so the child added through
		// it has to be a FeaturedItemsLayout.
		currentLayout = (FeaturedItemsLayout) child;
		// Scrolls at once to the position stored in the new layout, so a reused layout reopens
		// where it was left.
		restoreScrollPosition();
	}

	@Override
	public void computeScroll() {
		// Runs on every scroll step, so the layout always holds the latest scrollX.
		super.computeScroll();
		if (currentLayout != null) {
			currentLayout.setScrollPosition(getScrollX());
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t,
			final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
		// A layout pass can reset scrollX; the stored position is reapplied only when it differs,
		// which avoids calling scrollTo with nothing to change.
		if ((currentLayout != null)
				&& (currentLayout.getScrollPosition() != getScrollX())) {
			restoreScrollPosition();
		}
	}

	/**
	 * Restores the scroll position.
	 */
	private void restoreScrollPosition() {
		if (currentLayout != null) {
			int scrollPosition = currentLayout.getScrollPosition();
			scrollTo(scrollPosition, 0);
		}
	}
}
