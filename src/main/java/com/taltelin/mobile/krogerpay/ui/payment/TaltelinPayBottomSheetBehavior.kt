package com.taltelin.mobile.krogerpay.ui.payment

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

class TaltelinPayBottomSheetBehavior<V : View>(context: Context?, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

	companion object {
		val TAG: String = TaltelinPayBottomSheetBehavior::class.java.simpleName
	}

	override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
		// A NullPointerException from the base behavior is caught and logged at debug level, so
		// touch dispatch carries on instead of crashing.
		try {
			return super.onInterceptTouchEvent(parent, child, event)
		} catch (e: NullPointerException) {
			Log.d(TAG, "masked known NPE exception from BottomSheetBehavior - remove me if com.android.support >= 28.0.0")
		}
		// Reached only after that exception; false leaves the event unintercepted, so child views
		// still receive it.
		return false
	}

}
