package com.taltelin.mobile.components.extensions

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Passing a null listener lets the dialog dismiss on tap without a callback; the builder is
 * returned for chaining.
 */
fun AlertDialog.Builder.setPositiveButton(text: CharSequence): AlertDialog.Builder {
    setPositiveButton(text, null)
    return this
}

fun AlertDialog.Builder.setPositiveButton(@StringRes textId: Int): AlertDialog.Builder {
    setPositiveButton(textId, null)
    return this
}


/**
 * This is the same no-callback shortcut for the neutral button.
 */
fun AlertDialog.Builder.setNeutralButton(text: CharSequence): AlertDialog.Builder {
    setNeutralButton(text, null)
    return this
}

fun AlertDialog.Builder.setNeutralButton(@StringRes textId: Int): AlertDialog.Builder {
    setNeutralButton(textId, null)
    return this
}

/**
 * This is the same no-callback shortcut for the negative button.
 */
fun AlertDialog.Builder.setNegativeButton(text: CharSequence): AlertDialog.Builder {
    setNegativeButton(text, null)
    return this
}

fun AlertDialog.Builder.setNegativeButton(@StringRes textId: Int): AlertDialog.Builder {
    setNegativeButton(textId, null)
    return this
}
