package com.taltelin.mobile.components.extensions

import android.app.Activity

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 *
 * Use to set a custom drawable as the background for the entire window.
 *
 * @param drawable the drawable resource to set as the background.
 */
@Suppress("DEPRECATION")
fun Activity.setFullScreenBackground(@DrawableRes drawable: Int) {
    val background = ContextCompat.getDrawable(this, drawable)
    // Making the status bar transparent lets the window background drawable show behind it.
    window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    window.setBackgroundDrawable(background)
}
