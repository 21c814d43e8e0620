package com.taltelin.mobile.newmyaccount.domain

/**
 * Implemented by the hosting activity; fragments cast their activity to this type in onAttach.
 */
interface MyAccountHost {
    fun showLoadingDialog(isShow: Boolean)
}
