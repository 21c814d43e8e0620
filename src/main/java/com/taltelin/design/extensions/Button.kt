package com.taltelin.design.extensions

import android.widget.Button

/**
 * Makes the button take taps again and look enabled.
 */
fun Button.enable() {
    isEnabled = true
    alpha = 1f
}

/**
 * Makes the button ignore taps and look disabled.
 */
fun Button.disable() {
    isEnabled = false
    alpha = DISABLED_ALPHA
}

/**
 * Enables or disables the button.
 */
fun Button.setEnabledState(enabled: Boolean) {
    if (enabled) enable() else disable()
}
