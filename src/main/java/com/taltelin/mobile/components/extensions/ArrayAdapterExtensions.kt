package com.taltelin.mobile.components.extensions

import android.widget.ArrayAdapter

/**
 * Get access to all items of the view model at a given time. This can be mutated afterwards, but will not trigger
 * updates so should be treated as a knowingly stale value.
 */
fun <T> ArrayAdapter<T>.allItems(): List<T> {
    val result = ArrayList<T>()
    // Items are copied into a new list, so later adapter changes do not show up in the result.
    for (i in 0 until this.count) {
        result.add(getItem(i))
    }
    return result
}
