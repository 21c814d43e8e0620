package com.taltelin.mobile.pharmacy.refillslist.ui.pay

import android.view.View
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.util.app.AccessibilityUtil
import java.util.Timer
import java.util.TimerTask

/**
 * Abstract fragment for rx pager.
 */
public abstract class PharmacyRefillPagerFragment : AbstractFragment() {

    /**
     * Sends the accessibility event to the view after a short delay when accessibility mode is enabled.
     */
    public fun runAccessibilityEvent(view: View, event: Int) {
        // Without accessibility mode nothing is scheduled, so the event is never sent.
        if (AccessibilityUtil.isAccessibilityModeEnabled(view.context)) {
            val timer = Timer()
            // A new Timer per call; run executes on the timer's background thread after
            // ACCESSIBILITY_WAIT_TIME, not on the main thread.
            timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        view.post { view.sendAccessibilityEvent(event) }
                    }
                },
                ACCESSIBILITY_WAIT_TIME
            )
        }
    }

    companion object {
        /**
         * Delay in milliseconds before the accessibility event is sent.
         */
        const val ACCESSIBILITY_WAIT_TIME: Long = 1000
    }
}
