package com.taltelin.mobile.welcome

import android.view.MotionEvent
import android.view.View

/** An OnTouchListener that consumes every touch event. */
internal object PassThroughTouchListener : View.OnTouchListener {
	/**
	 * Returning true marks every event as handled, so the view gets no touches.
	 */
	override fun onTouch(view: View, event: MotionEvent): Boolean {
		return true
	}
}
