package com.taltelin.design.extensions

import android.widget.TextView

/**
 * The alpha of a disabled control.
 */
internal const val DISABLED_ALPHA = 0.5f

/**
 * Makes the text control take touches again and look enabled.
 */
fun TextView.enable() {
    isEnabled = true
    alpha = 1f
}

/**
 * Makes the text control ignore touches and look disabled.
 */
fun TextView.disable() {
    isEnabled = false
    alpha = DISABLED_ALPHA
}
