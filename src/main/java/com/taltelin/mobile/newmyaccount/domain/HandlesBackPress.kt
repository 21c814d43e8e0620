package com.taltelin.mobile.newmyaccount.domain

/**
 * Implemented by fragments that can report pending edits before the user leaves them.
 */
interface HandlesBackPress {
    fun hasUnsavedChanges(): Boolean
}
