package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for a completed sign in
 *
 * @param pageName The page the user signed in on
 * @param componentName The component sign in was needed for
 * @param authenticationMethod How the user signed in
 * @param linkSocialLogin Whether a social login was linked
 * @param touchIdCompatible Whether the device can sign in with biometrics
 * @param updateDbAuth Whether the stored sign in was updated
 * @param enableBiometrics Whether biometric sign in is enabled
 */
data class SignedInScenario(
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val componentName: ComponentName,
    @JvmField val authenticationMethod: AnalyticsObject.AuthenticationMethod,
    val linkSocialLogin: Boolean = false,
    val touchIdCompatible: Boolean = false,
    val updateDbAuth: Boolean = false,
    val enableBiometrics: Boolean = false
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("34")
    @JvmField
    val event: EventName.SignedIn = EventName.SignedIn
    @JvmField
    val usage: UsageContext.SignedIn = UsageContext.SignedIn
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
    @JvmField
    val socialLogin: AnalyticsKey.LinkSocialLogin = AnalyticsKey.LinkSocialLogin(linkSocialLogin)
    @JvmField
    val touchId: AnalyticsKey.TouchIdCompatible = AnalyticsKey.TouchIdCompatible(touchIdCompatible || enableBiometrics)
    @JvmField
    val dbAuth: AnalyticsKey.UpdateDbAuth = AnalyticsKey.UpdateDbAuth(updateDbAuth)
}
