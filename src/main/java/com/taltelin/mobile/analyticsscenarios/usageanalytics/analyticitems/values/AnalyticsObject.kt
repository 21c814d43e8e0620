package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.KeyValueItem

/**
 * The values a scenario can report for its typed keys: each group names its key, each member
 * is one value of it.
 */
sealed class AnalyticsObject(override val key: String) : KeyValueItem {

    /** Which step of an A/B test is logged. */
    sealed class ABActionType(override val value: String) : AnalyticsObject("abActionType") {
        object Registration : ABActionType("registration")
        object Impression : ABActionType("impression")
        object Action : ABActionType("action")
    }

    /** The action taken in an A/B test. */
    sealed class ABActionValue(override val value: String) : AnalyticsObject("abActionValue") {
        data class CustomValue(val action: String) : ABActionValue(action)
    }

    /** Where a new account came from. */
    sealed class AccountSource(override val value: String) : AnalyticsObject("accountSource")

    /** How the user signed in. */
    sealed class AuthenticationMethod(override val value: String) : AnalyticsObject("authenticationMethod") {
        object Password : AuthenticationMethod("password")
        object TouchID : AuthenticationMethod("touch id")
        object Google : AuthenticationMethod("google")
    }

    /** The kind of card added to an account. */
    sealed class CardType(override val value: String) : AnalyticsObject("cardType") {
        object PlusCard : CardType("plus card")
        object VirtualCard : CardType("virtual card")
    }

    /** The kind of card a new account was made with. */
    sealed class CreateAccountCardType(override val value: String) : AnalyticsObject("cardType")

    /** The name of a logged error. */
    sealed class ErrorNames(override val value: String) : AnalyticsObject("errorName")

    /** How an order is fulfilled. */
    sealed class FulfillmentMethod(override val value: String) : AnalyticsObject("fulfillmentMethod") {
        object Pickup : FulfillmentMethod("pickup")
        object Delivery : FulfillmentMethod("delivery")
        object Shipping : FulfillmentMethod("ship")
    }

    /** How a prescription is fulfilled. */
    sealed class FulfillmentType(override val value: String) : AnalyticsObject("fulfillmentType") {
        object Pickup : FulfillmentType("pickup")
        object MailOrder : FulfillmentType("mail order")
        object None : FulfillmentType("none")
    }

    /** Position of an item in its list, starting at 1. */
    sealed class Index(override val value: Int) : AnalyticsObject("index") {
        data class Value(val index: Int) : Index(index)
    }

    /** How a new list was made. */
    sealed class ListToolValue(override val value: String) : AnalyticsObject("listToolValue") {
        object CreateNewList : ListToolValue("create new list")
        object CreateListFromCart : ListToolValue("create list from cart")
    }

    /** The kind of pharmacy order. */
    sealed class OrderType(override val value: String) : AnalyticsObject("orderType") {
        object Retail : OrderType("retail")
        object MailOrder : OrderType("mail order")
    }

    /** Whether the patient is known. */
    sealed class PatientType(override val value: String) : AnalyticsObject("patientType") {
        object Guest : PatientType("guest")
        object Existing : PatientType("existing")
    }

    /** How the pharmacy was chosen. */
    sealed class PharmacyType(override val value: String) : AnalyticsObject("pharmacyType") {
        object New : PharmacyType("new")
        object RecentlyUsed : PharmacyType("recently used")
    }

    /** Why a product could not be had. */
    sealed class ProductToolValue(override val value: String) : AnalyticsObject("productToolValue") {
        object Unavailable : ProductToolValue("unavailable")
        object Undeliverable : ProductToolValue("undeliverable")
    }

    /** What a search or an add came up with. */
    sealed class ResultType(override val value: String) : AnalyticsObject("resultType") {
        object Products : ResultType("products")
        object Coupons : ResultType("coupons")
        object Receipts : ResultType("receipts")
    }

    /** How a search was made. */
    sealed class SearchType(override val value: String) : AnalyticsObject("searchType")

    /** Which weekly ad view an item was seen in. */
    sealed class WeeklyAdView(override val value: String) : AnalyticsObject("weeklyAdView")
}
