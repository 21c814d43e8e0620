package com.taltelin.mobile.recipes.ui.fragment

import android.view.View
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.util.app.AccessibilityUtil
import java.util.Timer
import java.util.TimerTask

/**
 * Fragment used by views in a TaltelinPagerFragment
 *
 * @param fragmentTitleName Title that will be used for the fragment in the pager.
 */
abstract class TaltelinPagerFragment(var fragmentTitleName: String = "") : AbstractFragment() {

    companion object {
        const val ACCESSIBILITY_WAIT_TIME = 1000L
    }

    /**
     * Runs an accessibility event after a set time.  With accessibility enabled, if the event runs too soon, nothing
     * will be announced to TalkBack.
     */
    fun runAccessibilityEvent(view: View, event: Int) {
        // The delay is only applied when accessibility mode is on; otherwise no event is sent.
        if (AccessibilityUtil.isAccessibilityModeEnabled(view.context)) {
            val t = Timer()
            // TimerTask runs on the Timer's background thread, not the main thread, and a new
            // Timer is created for every call.
            t.schedule(object : TimerTask() {
                override fun run() {
                    view.sendAccessibilityEvent(event)
                }
            }, ACCESSIBILITY_WAIT_TIME)
        }
    }

    /**
     * Use to pause any observers used for page visibility and planning values.
     */
    open fun onPausePagerFragment() {}

    /**
     * Use to resume any observers used for page visibility and planning values.
     */
    open fun onResumePagerFragment() {}
}
