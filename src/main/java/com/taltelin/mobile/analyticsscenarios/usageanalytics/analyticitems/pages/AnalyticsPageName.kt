/*
 * Lists the pages a scenario can report. Each page is a singleton whose string is a
 * colon-separated path starting with "app:". The nested sealed classes only group pages by app
 * section and add no key or value of their own. A scenario can therefore take a whole section type
 * or any single page, and Scenario.parameters reports it under "pageName" whatever the holding
 * field is called.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.KeyValueItem

/**
 * The page a scenario happened on, reported under "pageName", grouped by section of the app.
 */
sealed class AnalyticsPageName(override val value: String) : KeyValueItem {
    /**
     * Every page shares this key, so fields named pageName, homePage or analyticsPageName all land
     * on the same "pageName" entry.
     */
    override val key: String
        get() = "pageName"

    /**
     * A section type such as Account lets a field accept only that section's pages. The value
     * passed up is always the full path: CreateCard, for example, reports
     * "app:account:create-card".
     */
    sealed class Account(value: String) : AnalyticsPageName(value) {
        object CreateCard : Account("app:account:create-card")
        object RegisterCard : Account("app:account:register-card")
    }

    sealed class CartAndList(value: String) : AnalyticsPageName(value) {
        object List : CartAndList("app:list")
        object ManageLists : CartAndList("app:list:manage-lists")
    }

    sealed class Checkout(value: String) : AnalyticsPageName(value) {
        object PickupFulfillment : Checkout("app:checkout:pickup")
        object DeliveryFulfillment : Checkout("app:checkout:delivery")
        object ShipFulfillment : Checkout("app:checkout:ship")
        object SelectPayment : Checkout("app:checkout:select-payment")
        object ReviewOrder : Checkout("app:checkout:review-order")
    }

    sealed class CreateAccount(value: String) : AnalyticsPageName(value) {
        object Step1 : CreateAccount("app:create-account:step-1")
    }

    sealed class HomePages(value: String) : AnalyticsPageName(value) {
        object Home : HomePages("app:home")
        object InStore : HomePages("app:in-store")
    }

    sealed class Recipes(value: String) : AnalyticsPageName(value) {
        object SuggestedRecipes : Recipes("app:recipes:suggested-recipes")
        object MyRecipes : Recipes("app:recipes:my-recipes")
        object RecipeDetailsInformation : Recipes("app:recipes:recipe-details:information")
    }

    sealed class Search(value: String) : AnalyticsPageName(value) {
        object SearchFilter : Search("app:search:filter")
    }

    /**
     * AnalyticsPageName.SignIn and TaltelinPay.SignIn share a simple name, so callers need the
     * enclosing name to pick one. Inside TaltelinPay, the bare name means its own page.
     */
    sealed class SignIn(value: String) : AnalyticsPageName(value) {
        object SignIn_2 : SignIn("app:sign-in")
    }

    sealed class TaltelinPay(value: String) : AnalyticsPageName(value) {
        object Overview : TaltelinPay("app:taltelin-pay:overview")
        object SignIn : TaltelinPay("app:taltelin-pay:sign-in")
        object Pin : TaltelinPay("app:taltelin-pay:pin")
        object QR : TaltelinPay("app:taltelin-pay:qr")
        object NoCards : TaltelinPay("app:taltelin-pay:no-cards")
    }
}
