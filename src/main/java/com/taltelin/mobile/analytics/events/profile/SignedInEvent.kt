package com.taltelin.mobile.analytics.events.profile

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignedInScenario

/**
 * SignedInEvent.
 *
 * @property analyticsManager the analyticsManager for this event
 * @param authWithBiometric authenticate using biometric authentication
 * @param biometricEnabled is biometric enabled for this device
 * @param signInWithGoogle signed in with google
 * @param linkSocialLogin linked social login
 * @param componentName the component name
 * @constructor creates a SignedInEvent
 */
class SignedInEvent(
    val analyticsManager: AnalyticsManager,
    authWithBiometric: Boolean = false,
    biometricEnabled: Boolean = false,
    signInWithGoogle: Boolean = false,
    linkSocialLogin: Boolean = false,
    componentName: String
) {

    /**
     * The scenario is built once at construction, so the flags and component name are fixed then;
     * send() only dispatches it.
     */
    private val scenario = SignedInScenario(
        pageName = convertPageName(componentName),
        componentName = convertComponentName(componentName),
        authenticationMethod = convertToolValue(authWithBiometric, signInWithGoogle),
        linkSocialLogin = linkSocialLogin,
        touchIdCompatible = biometricEnabled
    )

    /**
     * Convert tool value.
     * @return the analytics authentication method type
     */
    private fun convertToolValue(
        authWithBiometric: Boolean = false,
        signInWithGoogle: Boolean = false
    ): AnalyticsObject.AuthenticationMethod {
        // Biometric wins over Google when both flags are true, so a biometric Google sign-in is
        // reported as TouchID.
        return when {
            authWithBiometric -> AnalyticsObject.AuthenticationMethod.TouchID
            signInWithGoogle -> AnalyticsObject.AuthenticationMethod.Google
            else -> AnalyticsObject.AuthenticationMethod.Password
        }
    }

    /**
     * Convert component name.
     * @return the analytics component name object
     */
    private fun convertComponentName(componentName: String): ComponentName {
        // Matching is exact and case-sensitive; any other string, including an empty one, falls
        // back to Home.
        return when (componentName) {
            "create account" -> ComponentName.CreateAccount
            else -> ComponentName.Home
        }
    }

    /**
     * Taltelin Pay component names map to the Taltelin Pay sign-in page, while only "create account"
     * maps to its own page; everything else reports the generic sign-in page.
     */
    private fun convertPageName(componentName: String): AnalyticsPageName {
        return when (componentName) {
            "create account" -> AnalyticsPageName.CreateAccount.Step1
            "taltelin pay", "taltelin pay settings" -> AnalyticsPageName.TaltelinPay.SignIn
            else -> AnalyticsPageName.SignIn.SignIn_2
        }
    }

    /**
     * Each call sends the same scenario again, so calling it twice records two events.
     */
    fun send() {
        analyticsManager.sendScenarioAnalytics(scenario)
    }
}
