package com.taltelin.mobile.substitutions.models

data class ConfirmationFooter(
    val phoneNumberStr: String,
    val background: ConfirmationBackground
) {
    var description: String = ""
    /**
     * -1 means no colour set; description starts empty until filled in.
     */
    var colorValue: Int = -1
}
