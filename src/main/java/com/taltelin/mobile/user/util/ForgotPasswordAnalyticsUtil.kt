/*
 * Records each step of the forgot password flow. Each public method picks a usage-context string
 * for its step and passes it to send. send wraps that string in a StartNavigateScenario with a
 * fixed page and component and gives it to the AnalyticsManager. The object keeps no state, and
 * @JvmStatic lets Java callers use the methods without going through INSTANCE.
 */
package com.taltelin.mobile.user.util

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ForgotPasswordType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario

/**
 * Usage analytics of the forgot password flow: each step is sent as a navigation from the
 * sign-in page by the forgot password component, with the step as its usage context.
 */
object ForgotPasswordAnalyticsUtil {

    /**
     * Opens the flow with the plain context "forgot password". Later literal steps add an
     * underscore and the action, for example "forgot password_resend email".
     */
    @JvmStatic
    fun startFlowForgotForgotPassword(analyticsManager: AnalyticsManager) =
        send(analyticsManager, "forgot password")

    /**
     * This step and the next three take their context from a ForgotPasswordType value rather than
     * a literal string.
     */
    @JvmStatic
    fun continueFlowEmailEntered(analyticsManager: AnalyticsManager) =
        send(analyticsManager, ForgotPasswordType.EnterEmail.value)

    @JvmStatic
    fun continueFlowEmailSent(analyticsManager: AnalyticsManager) =
        send(analyticsManager, ForgotPasswordType.SendCodeToEmail.value)

    @JvmStatic
    fun continueFlowSmsSent(analyticsManager: AnalyticsManager) =
        send(analyticsManager, ForgotPasswordType.SendCodeToText.value)

    @JvmStatic
    fun continueFlowCodeValidated(analyticsManager: AnalyticsManager) =
        send(analyticsManager, ForgotPasswordType.SubmitCode.value)

    /**
     * Sent when the new password has been set, marking the end of the flow.
     */
    @JvmStatic
    fun completeFlowResetPassword(analyticsManager: AnalyticsManager) =
        send(analyticsManager, "forgot password_reset password")

    /**
     * Resend, open-mail and return actions reuse the "forgot password_" prefix so they group with
     * the flow.
     */
    @JvmStatic
    fun resendEmail(analyticsManager: AnalyticsManager) =
        send(analyticsManager, "forgot password_resend email")

    @JvmStatic
    fun resendSmsStartNavigate(analyticsManager: AnalyticsManager) =
        send(analyticsManager, "forgot password_resend code")

    @JvmStatic
    fun openMailApp(analyticsManager: AnalyticsManager) =
        send(analyticsManager, "forgot password_open mail app")

    @JvmStatic
    fun returnToSignIn(analyticsManager: AnalyticsManager) =
        send(analyticsManager, "forgot password_return to sign in")

    /**
     * Every event goes through here, so changing the page or the component here changes all of
     * them. Each call sends exactly one scenario.
     */
    private fun send(analyticsManager: AnalyticsManager, usageContext: String) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.SignIn.SignIn_2,
                ComponentName.ForgotPassword,
                UsageContext.Custom(usageContext)
            )
        )
    }
}
