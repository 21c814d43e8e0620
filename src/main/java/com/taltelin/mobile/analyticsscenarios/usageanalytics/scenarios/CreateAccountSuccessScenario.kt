package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for a successfully created account
 */
data class CreateAccountSuccessScenario(
    @JvmField val pageName: AnalyticsPageName,
    val emailOptIn: Boolean,
    val advertisingOptIn: Boolean,
    @JvmField val cardType: AnalyticsObject.CreateAccountCardType,
    @JvmField val accountSource: AnalyticsObject.AccountSource
) : Scenario {
    /**
     * Body properties are left out of the data class equals and copy; two scenarios that differ
     * only here still compare equal.
     */
    @JvmField val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("17")
    @JvmField val event: EventName.CreateAccountSuccess = EventName.CreateAccountSuccess
    @JvmField val component: ComponentName.CreateAccount = ComponentName.CreateAccount
    @JvmField val usage: UsageContext.AccountCreated = UsageContext.AccountCreated
    @JvmField val emailOptInFlag: AnalyticsKey.EmailOptInFlag = AnalyticsKey.EmailOptInFlag(emailOptIn)
    /**
     * Built from advertisingOptIn at construction; copy() with a new flag rebuilds it because copy
     * calls the constructor.
     */
    @JvmField val advertisingOptInFlag: AnalyticsKey.AdvertisingOptInFlag =
        AnalyticsKey.AdvertisingOptInFlag(advertisingOptIn)
}
