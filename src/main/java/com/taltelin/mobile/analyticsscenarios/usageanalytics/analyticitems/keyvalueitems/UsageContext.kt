/*
 * Defines the set of usage contexts a scenario can report, plus Custom for text the caller
 * supplies. Every member shares the key "usageContext". Scenario.parameters puts whichever one a
 * scenario holds in a public field under that key, with the member's string as the value.
 * Scenarios also reuse that string through usage.value, as in AnalyticsKey.MyAction(usage.value).
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

/**
 * What the user was doing when a scenario happened, reported under "usageContext".
 */
sealed class UsageContext(override val value: String) : KeyValueItem {
    /**
     * The key is fixed in the base class, so no member can report under a different key. If a
     * scenario held two UsageContext fields, the field whose name sorts last would win, because
     * parameters sorts fields by name and writes them all into one map.
     */
    override val key: String
        get() = "usageContext"

    /**
     * A usage context given by the caller, e.g. the text of the link that was followed.
     */
    data class Custom(val context: String) : UsageContext(context)

    /**
     * Each object is a single instance compared by identity, while Custom compares by its text. So
     * Custom("search") is not equal to Search, even though both report "search".
     */
    object AccountCreated : UsageContext("account created")
    object AddAScriptContinue : UsageContext("addascript continue")
    object AddBillingAddress : UsageContext("add billing address")
    object AddCard : UsageContext("add card")
    object AddNewList : UsageContext("add new list")
    object AcceptAndContinue : UsageContext("accept and continue")
    object ABTest : UsageContext("ab test")
    object ChooseFulfillmentMethod : UsageContext("choose fulfillment method")
    object CreatePin : UsageContext("create pin")
    object EditCard : UsageContext("edit card")
    object Error : UsageContext("error")
    object ExitApp : UsageContext("exit app")
    object FilterAndSort : UsageContext("filter and sort")
    object FulfillmentSelected : UsageContext("fulfillment selected")
    object LogError : UsageContext("log error")
    object MessageCenterNotification : UsageContext("message center notification")
    object SaveRecipe : UsageContext("save recipe")
    object ScanWeeklyAd : UsageContext("scan weekly ad")
    object Search : UsageContext("search")
    object SeeMoreResults : UsageContext("see more results")
    object SelectDate : UsageContext("select date")
    object SelectTimeslot : UsageContext("select timeslot")
    object SetUpTaltelinPay : UsageContext("set up taltelin pay")
    object SignIn : UsageContext("sign in")
    object SignedIn : UsageContext("signed in")
    object StartNavigate : UsageContext("start navigate")
    object UpdateExpirationDate : UsageContext("update expiration date")
    object UseDifferentCard : UsageContext("use different card")
    object ViewMessageCenter : UsageContext("view message center")
    object ViewPaymentMethod : UsageContext("view payment method")
    object YouveGotMail : UsageContext("youve got mail")
}
