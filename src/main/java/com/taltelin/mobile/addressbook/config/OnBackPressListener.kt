package com.taltelin.mobile.addressbook.config

/**
 * Returns a Boolean from onBackPressed; the meaning of true and false is set by the implementing
 * class.
 */
interface OnBackPressListener {
    fun onBackPressed(): Boolean
}
