package com.taltelin.mobile.instore.utils

import android.view.View
import androidx.constraintlayout.widget.Group

/**
 * Sets the same click listener on every view the group holds (a group itself takes no clicks).
 */
fun Group.setAllOnClickListener(listener: (View) -> Unit) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id)?.setOnClickListener { listener(it) }
    }
}
