package com.taltelin.mobile.registration.domain

/**
 * Implemented by registration step fragments that act on back themselves.
 */
interface HandlesBackPress {
    /**
     * @return true when the fragment consumed back, false to let the activity go one step back
     */
    fun handleBackPress(): Boolean
}
