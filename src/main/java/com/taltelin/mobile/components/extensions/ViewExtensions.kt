package com.taltelin.mobile.components.extensions

import android.view.View

import androidx.annotation.StringRes

/**
 * Sets the content description from a string resource and optional string arguments.
 */
fun View.setContentDescription(@StringRes res: Int, vararg args: String) {
    contentDescription = context.getString(res, *args)
}

fun View.setContentDescription(@StringRes res: Int, @StringRes vararg args: Int) {
    // Argument IDs are resolved to strings before formatting, just as in the TextView overload.
    contentDescription = context.getString(res, *(args.map { context.getString(it) }.toTypedArray()))
}

fun View.visibleIf(condition: Boolean) {
    // GONE removes the view from layout entirely rather than just hiding it, as INVISIBLE would.
    visibility = if (condition) View.VISIBLE else View.GONE
}
