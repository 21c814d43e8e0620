package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

sealed class ForgotPasswordType(val value: String) {
    /**
     * Each value is "forgot password_" followed by the step, e.g. "forgot password_submit reset
     * code".
     */
    object EnterEmail: ForgotPasswordType("${ForgotPasswordType.prefix}enter email to find account")
    object SendCodeToText: ForgotPasswordType("${ForgotPasswordType.prefix}send reset code to text message")
    object SendCodeToEmail: ForgotPasswordType("${ForgotPasswordType.prefix}send reset code to email")
    object SubmitCode: ForgotPasswordType("${ForgotPasswordType.prefix}submit reset code")

    /**
     * A const in the companion is inlined at compile time, so the objects above can read it while
     * they are being built.
     */
    companion object {
        private const val prefix = "forgot password_"
    }
}
