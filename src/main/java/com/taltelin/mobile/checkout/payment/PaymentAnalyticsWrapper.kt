package com.taltelin.mobile.checkout.payment

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CreatePinScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignedInScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario

import javax.inject.Inject

/**
 * Every event goes through analyticsManager.sendScenarioAnalytics, so a single mock of the manager
 * is enough to test each method.
 */
class PaymentAnalyticsWrapper
@Inject constructor(private val analyticsManager: AnalyticsManager) {

    companion object {
        const val BILLING_ADDRESS_REQUIRED = "billing_address_required"
        const val EXPIRED_CARD = "expired_card"
    }

    // The three navigate methods differ only in the usage context they attach.
    fun sendAnalyticsForNavigateAddCard(
        componentName: ComponentName,
        pageName: AnalyticsPageName
    ) = sendAnalytics(componentName, pageName, UsageContext.AddCard)

    fun sendAnalyticsForNavigateEditCard(
        componentName: ComponentName,
        pageName: AnalyticsPageName
    ) = sendAnalytics(componentName, pageName, UsageContext.EditCard)

    fun sendAnalyticsForNavigateSelectCard(
        componentName: ComponentName,
        pageName: AnalyticsPageName
    ) = sendAnalytics(componentName, pageName, UsageContext.ViewPaymentMethod)

    fun sendAnalyticsForDialogEditCard(origin: String) {
        // Only the exact EXPIRED_CARD string maps to the expiration-date context; any other
        // origin, BILLING_ADDRESS_REQUIRED included, is reported as adding a billing address.
        if (origin == EXPIRED_CARD) {
            sendAnalyticsFromDialog(UsageContext.UpdateExpirationDate)
        } else {
            sendAnalyticsFromDialog(UsageContext.AddBillingAddress)
        }
    }

    fun sendAnalyticsForDialogSelectNewCard() {
        sendAnalyticsFromDialog(UsageContext.UseDifferentCard)
    }

    fun sendAnalyticsForOverviewButton() {
        sendAnalytics(ComponentName.TaltelinPay, AnalyticsPageName.TaltelinPay.Overview, UsageContext.SetUpTaltelinPay)
    }

    // The authentication method is chosen only by authWithBiometric; biometricEnabled is passed
    // through separately, so a password sign-in can still report biometrics as enabled.
    fun sendAnalyticForUserSignIn(
        authWithBiometric: Boolean,
        biometricEnabled: Boolean,
        componentName: ComponentName
    ) = analyticsManager.sendScenarioAnalytics(
        SignedInScenario(
            AnalyticsPageName.TaltelinPay.SignIn,
            componentName,
            if (authWithBiometric) {
                AnalyticsObject.AuthenticationMethod.TouchID
            } else {
                AnalyticsObject.AuthenticationMethod.Password
            },
            updateDbAuth = false,
            enableBiometrics = biometricEnabled
        )
    )

    fun sendAnalyticForSavePin(newUser: Boolean) =
        analyticsManager.sendScenarioAnalytics(CreatePinScenario(AnalyticsPageName.TaltelinPay.Pin, newUser))

    private fun sendAnalytics(
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        usageContext: UsageContext
    ) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(pageName, componentName, usageContext)
        )
    }

    // Every dialog event is reported against the review-order page and checkout step 3, tagged as
    // a start-navigate, whatever screen opened the dialog.
    private fun sendAnalyticsFromDialog(usageContext: UsageContext) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.Checkout.ReviewOrder,
                ComponentName.CheckoutStep3,
                usageContext,
                associatedContext = UsageContext.StartNavigate
            )
        )
    }
}
