package com.taltelin.mobile.checkout.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.taltelin.mobile.R
import com.taltelin.mobile.util.app.AccessibilityUtil
import java.util.Timer
import java.util.TimerTask

class TaltelinToast(
    private val activity: Activity
) {
    /**
     * Read once at construction, so a change to spoken feedback while this instance lives is not
     * seen.
     */
    private var isAccessibilityActuallyEnabled = AccessibilityUtil.isSpokenFeedbackAccessibilityModeEnabled(activity.applicationContext)

    enum class TYPE {
        NONE, CUSTOM, SUCCESS, ERROR, INFO
    }

    fun showWithCustomIcon(message: String, @DrawableRes customDrawableId: Int) {
        show(message, type = TYPE.CUSTOM, customDrawableId = customDrawableId)
    }

    fun show(
        message: String,
        timeToShow: Long = DEFAULT_SHOW_TIME,
        type: TYPE = TYPE.NONE,
        @DrawableRes customDrawableId: Int = R.drawable.kds_icons_success
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.taltelin_toast)
        // A transparent background with no dim makes the dialog look like a toast over the
        // activity.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        dialog.findViewById<TextView>(R.id.taltelin_toast_message).text = message
        val image = dialog.findViewById<ImageView>(R.id.taltelin_toast_image)
        when (type) {
            TYPE.NONE -> image.visibility = View.GONE
            TYPE.SUCCESS -> image.setImageDrawable(activity.getDrawable(R.drawable.kds_icons_success))
            TYPE.ERROR -> image.setImageDrawable(activity.getDrawable(R.drawable.kds_icons_error))
            TYPE.INFO -> image.setImageDrawable(activity.getDrawable(R.drawable.kds_icons_info))
            TYPE.CUSTOM -> image.setImageDrawable(activity.getDrawable(customDrawableId))
        }

        dialog.show()

        // With spoken feedback on, the fixed 2000 ms replaces any caller-supplied timeToShow,
        // which may shorten it.
        val showTime = if (isAccessibilityActuallyEnabled) {
            ACCESSIBILITY_SHOW_TIME
        } else {
            timeToShow
        }

        // Each call starts a new non-daemon Timer thread; dismiss is called from that thread, not
        // the main thread, after showTime ms, and the timer is never cancelled.
        Timer(TALTELIN_TOAST_TIMER, false).schedule(object : TimerTask() {
            override fun run() {
                dialog.dismiss()
            }
        }, showTime)
    }

    companion object {
        private const val TALTELIN_TOAST_TIMER = "TaltelinToastTimer"
        private const val DEFAULT_SHOW_TIME = 1250L
        private const val ACCESSIBILITY_SHOW_TIME = 2000L
    }
}
