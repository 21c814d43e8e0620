package com.taltelin.mobile.analytics.events.profile

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * User sign in event.
 * @constructor Creates the event and sends the signed-in usage analytics
 */
class UserSignInEvent(
    taltelinContext: TaltelinContext,
    authWithBiometric: Boolean = false,
    biometricEnabled: Boolean = false,
    signInWithGoogle: Boolean = false,
    linkSocialLogin: Boolean = false,
    componentName: String
) : AnalyticsEvent() {

    /**
     * Stored as a property because getState() reads it, and getState() runs during init via the
     * pageName context data below.
     */
    val componentName: String = componentName

    init {
        // Same precedence as the flags imply elsewhere: biometric beats Google, e.g. both true
        // gives "authentication method_touchID".
        val toolValue = "authentication method_${
        when {
            authWithBiometric -> "touchID"
            signInWithGoogle -> "google"
            else -> "password"
        }
        }"
        putContextData("app.event.primaryCategory", "navigation")
        putContextData("componentName", this.componentName)
        putContextData("app.event.eventInfo.eventName", "signed-in")
        putContextData("usageContext", "successfully signed in")
        putContextData("toolValue", toolValue)
        putContextData("touchIDCompatible", biometricEnabled)
        putContextData("linkSocialLogin", linkSocialLogin)

        val taltelinUsageEvent = UsageAnalyticsBannerEvent(
            "signed-in",
            this.componentName,
            "successfully signed in"
        )
        taltelinUsageEvent.addContextData("eventCategory", "navigation")
        // state comes from getState(), so Taltelin Pay components report "app:krogerpay:signin" and
        // all others "app:signin".
        taltelinUsageEvent.addContextData("pageName", state)
        taltelinUsageEvent.addContextData("toolValue", toolValue)
        taltelinUsageEvent.addContextData("linkSocialLogin", linkSocialLogin)
        taltelinUsageEvent.addContextData("touchIDCompatible", biometricEnabled)
        // The usage event is sent from the constructor, so merely creating this object records a
        // sign-in.
        taltelinUsageEvent.send(taltelinContext)
    }

    /**
     * @return the Taltelin Pay sign in page for Taltelin Pay components, otherwise the sign in page
     */
    override fun getState(): String = when(componentName) {
        "taltelin pay", "taltelin pay settings" -> "app:krogerpay:signin"
        else -> "app:signin"
    }
}
