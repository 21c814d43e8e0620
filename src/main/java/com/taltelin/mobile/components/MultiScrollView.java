package com.taltelin.mobile.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import uk.co.chrisjenx.paralloid.ParallaxViewController;
import uk.co.chrisjenx.paralloid.ParallaxViewWrapper;
import uk.co.chrisjenx.paralloid.Parallaxor;

/**
 * A vertical ScrollView that does not intercept touch gestures whose
 * movement is mostly horizontal, so nested horizontal views can
 * handle those swipes themselves.
 * <br/><br/>
 * <b>Eliminates undesired overlap when swiping through the
 * carousels.</b>
 * 
 */
public class MultiScrollView extends ScrollView implements Parallaxor {
	ParallaxViewController mParallaxViewController;

	/**
	 * Constructor.
	 * 
	 * @param context The ScrollView's context.
	 */
	public MultiScrollView(Context context) {
		super(context);
		init();
		// Over-scroll is turned off only after the super constructor has run, so it also overrides
		// any value applied during inflation.
		super.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * Constructor.
	 * 
	 * @param context The ScrollView's context.
	 * @param attrs
	 */
	public MultiScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		super.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * Constructor.
	 * 
	 * @param context The ScrollView's context.
	 * @param attrs
	 * @param defStyle
	 */
	public MultiScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		super.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * Initialization method call. Must be done prior to
	 * any drawing.
	 */
	private void init() {
		// The parallax controller must exist before any scroll callback or parallaxViewBy call,
		// both of which use it without a null check.
		mParallaxViewController = ParallaxViewController.wrap(this);
	}

	/**
	 * Accumulated absolute travel per axis since the last ACTION_DOWN, plus the previous touch
	 * point used to compute each step.
	 */
	private float xDistance, yDistance, lastX, lastY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Reset on every new gesture so travel from an earlier gesture cannot decide this
				// one.
				xDistance = yDistance = 0f;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:

				final float curX = ev.getX();
				final float curY = ev.getY();
				// Absolute steps are summed, so back-and-forth movement counts as travel; for
				// example moves of +10 and -10 in x give xDistance 20.
				xDistance += Math.abs(curX - lastX);
				yDistance += Math.abs(curY - lastY);
				lastX = curX;
				lastY = curY;
				// Mostly horizontal movement: leave the gesture to the children
				if (xDistance > yDistance) {
					return false;
				}
		}

		// Vertical-dominant moves and all other actions go to ScrollView, which decides whether to
		// start scrolling.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public final void parallaxViewBy(ParallaxViewWrapper view, float multiplier) {
		mParallaxViewController.parallaxViewBy(view, multiplier);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Forward scroll offsets after the ScrollView has updated so wrapped parallax views follow
		// the new position.
		mParallaxViewController.onScrollChanged(this, l, t, oldl, oldt);
	}
}
