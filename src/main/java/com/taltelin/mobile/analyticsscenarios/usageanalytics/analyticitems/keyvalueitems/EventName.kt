/*
 * Each object is a single shared instance. Its value is the fixed hyphenated name passed to
 * EventName and its key is "scenarioName", so every scenario reports under the same key and only
 * the value tells them apart. Because the class is sealed, its subclasses are known at compile
 * time, so a when over EventName can be exhaustive.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

/**
 * The name of a scenario, reported under "scenarioName".
 */
sealed class EventName(override val value: String) : KeyValueItem {
    /**
     * A getter rather than a constructor parameter, so the objects pass only their value.
     */
    override val key: String
        get() = "scenarioName"

    object ABTest : EventName("ab-test")
    object AcceptAndContinue : EventName("accept-and-continue")
    object AddAScriptContinue : EventName("addascript-continue")
    object AddAllToCart1 : EventName("add-all-to-cart-1")
    object AddAllToCart2 : EventName("add-all-to-cart-2")
    object AddCard : EventName("add-card")
    object AddNewList : EventName("add-new-list")
    object AddToCart : EventName("add-to-cart")
    object ChooseFulfillmentMethod : EventName("choose-fulfillment-method")
    object CreateAccountSuccess : EventName("create-account-success")
    object CreatePin : EventName("create-pin")
    object ExitApp : EventName("exit-app")
    object FilterAndSort : EventName("filter-and-sort")
    object FulfillmentSelected : EventName("fulfillment-selected")
    object HeroClick : EventName("hero-click")
    object LogError : EventName("log-error")
    object SaveRecipe : EventName("save-recipe")
    object ScanWeeklyAd : EventName("scan-weekly-ad")
    object SelectDate : EventName("select-date")
    object SelectTimeslot : EventName("select-timeslot")
    object ServiceError : EventName("service-error")
    object SignIn : EventName("sign-in")
    object SignedIn : EventName("signed-in")
    object StartNavigate : EventName("start-navigate")
    object ViewMessageCenter : EventName("view-message-center")
    object YouveGotMail : EventName("youve-got-mail")
}
