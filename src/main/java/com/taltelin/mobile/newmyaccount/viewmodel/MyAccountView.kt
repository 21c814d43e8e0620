package com.taltelin.mobile.newmyaccount.viewmodel

/**
 * The screen shown inside My Account; Initial is the starting screen.
 */
sealed class MyAccountView {
    object Initial : MyAccountView()
    object Name : MyAccountView()
    object PhoneNumber : MyAccountView()
    object MailingAddress : MyAccountView()
}
