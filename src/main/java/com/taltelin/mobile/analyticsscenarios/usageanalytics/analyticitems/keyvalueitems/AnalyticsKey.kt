package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

/**
 * Plain analytics keys: each subclass names the key and carries the value given to it.
 */
sealed class AnalyticsKey(override val key: String) : KeyValueItem {

    /** Version of the scenario being reported, e.g. "33" for sign in. */
    data class ScenarioVersion(override val value: String) : AnalyticsKey("scenarioVersion")

    /** The action the user took. */
    data class MyAction(override val value: String) : AnalyticsKey("myAction")

    /** Text of a logged error. */
    data class ErrorMessage(override val value: String) : AnalyticsKey("errorMessage")

    /** Url of the service that failed, if any. */
    data class ErrorServiceURL(override val value: String?) : AnalyticsKey("errorServiceURL")

    /** Id of a weekly ad flyer. */
    data class FlyerId(override val value: String) : AnalyticsKey("flyerId")

    /** Id of a weekly ad flyer item. */
    data class FlyerItemId(override val value: String) : AnalyticsKey("flyerItemId")

    /** Link the user left the app through. */
    data class ExitLink(override val value: String) : AnalyticsKey("exitLink")

    /** Whether the user opted in to emails. */
    data class EmailOptInFlag(override val value: Boolean) : AnalyticsKey("emailOptInFlag")

    /** Whether the user opted in to advertising. */
    data class AdvertisingOptInFlag(override val value: Boolean) : AnalyticsKey("advertisingOptInFlag")

    /** Number of messages in the message center. */
    data class TotalMessages(override val value: Int) : AnalyticsKey("totalMessages")

    /** Number of unread order messages. */
    data class ClicklistUnread(override val value: Int) : AnalyticsKey("clicklistUnread")

    /** Number of read order messages. */
    data class ClicklistRead(override val value: Int) : AnalyticsKey("clicklistRead")

    /** Number of unread other messages. */
    data class NonTransactionalUnread(override val value: Int) : AnalyticsKey("nonTransactionalUnread")

    /** Number of read other messages. */
    data class NonTransactionalRead(override val value: Int) : AnalyticsKey("nonTransactionalRead")

    /** Link or label the user followed. */
    data class LinkName(override val value: String) : AnalyticsKey("linkName")

    /** Position of the chosen item in its list, starting at 1. */
    data class ItemIndex(override val value: Int) : AnalyticsKey("itemIndex")

    /** Number of items the user could choose from. */
    data class TotalItems(override val value: Int) : AnalyticsKey("totalItems")

    /** Whether the chosen date is today. */
    data class SameDay(override val value: Boolean) : AnalyticsKey("sameDay")

    /** Number of reservations the user already holds. */
    data class ExistingReservations(override val value: Int) : AnalyticsKey("existingReservations")

    /** Date and time chosen, e.g. "Monday 6/1, 9am-10am". */
    data class SelectedDate(override val value: String) : AnalyticsKey("selectedDate")

    /** Id of the cart the order is placed from. */
    data class BasketId(override val value: String) : AnalyticsKey("basketId")

    /** Number of options a modal offered. */
    data class ModalOptions(override val value: Int) : AnalyticsKey("modalOptions")

    /** Number of open timeslots. */
    data class OpenTimeslots(override val value: Int) : AnalyticsKey("openTimeslots")

    /** Id of a recipe. */
    data class RecipeId(override val value: String) : AnalyticsKey("recipeId")

    /** Name of a recipe. */
    data class RecipeName(override val value: String) : AnalyticsKey("recipeName")

    /** Filters the user applied. */
    data class FilterChoices(override val value: List<String>?) : AnalyticsKey("filterChoices")

    /** Filter groups the choices came from. */
    data class FilterOptions(override val value: List<String>?) : AnalyticsKey("filterOptions")

    /** Sort order the user chose. */
    data class SortType(override val value: String) : AnalyticsKey("sortType")

    /** Whether the user is new to the feature. */
    data class NewUser(override val value: Boolean) : AnalyticsKey("newUser")

    /** Whether the success screen was shown. */
    data class ShowSuccess(override val value: Boolean) : AnalyticsKey("showSuccess")

    /** Whether a social login was linked. */
    data class LinkSocialLogin(override val value: Boolean) : AnalyticsKey("linkSocialLogin")

    /** Whether the device can sign in with biometrics. */
    data class TouchIdCompatible(override val value: Boolean) : AnalyticsKey("touchIdCompatible")

    /** Whether the stored sign in was updated. */
    data class UpdateDbAuth(override val value: Boolean) : AnalyticsKey("updateDbAuth")

    /** Whether easy open lids were asked for. */
    data class EasyOpenLids(override val value: Boolean) : AnalyticsKey("easyOpenLids")

    /** Products of a pharmacy order, one map a product. */
    data class PharmacyProducts(override val value: List<Map<String, Any?>>) : AnalyticsKey("products")
}
