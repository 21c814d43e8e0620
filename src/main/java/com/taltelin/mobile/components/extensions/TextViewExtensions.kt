package com.taltelin.mobile.components.extensions

import android.widget.TextView

import androidx.annotation.StringRes

/**
 * Sets the text from a string resource and optional string arguments.
 */
fun TextView.setText(@StringRes res: Int, vararg args: String) {
    this.text = context.getString(res, *args)
}

fun TextView.setText(@StringRes res: Int, @StringRes vararg args: Int) {
    // Each argument ID is resolved to its string first, then formatted into res, which must have
    // that many placeholders.
    this.text = context.getString(res, *(args.map { context.getString(it) }.toTypedArray()))
}
