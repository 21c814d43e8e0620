package com.taltelin.design.components

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar of the design library, shown from the view's nearest suitable parent for the
 * duration (a [Snackbar] length or a time in milliseconds), and dismissed when the lifecycle
 * owner is destroyed.
 */
class KdsSnackbar(
    private val lifecycleOwner: LifecycleOwner,
    private val view: View,
    private val text: CharSequence,
    private val duration: Int
) : LifecycleObserver {

    private var snackbar: Snackbar? = null

    /**
     * Shows the snackbar with no action button.
     */
    fun noAction(): KdsSnackbar = show(null, null)


    private fun show(actionText: CharSequence?, action: View.OnClickListener?): KdsSnackbar {
        val shown = Snackbar.make(view, text, duration)
        if (actionText != null && action != null) {
            shown.setAction(actionText, action)
        }
        snackbar = shown
        lifecycleOwner.lifecycle.addObserver(this)
        shown.show()
        return this
    }

    /**
     * Dismisses the snackbar when it is still showing.
     */
    fun dismiss() {
        snackbar?.dismiss()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dismiss()
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
