package com.taltelin.mobile.analytics.events.common

import android.app.Activity
import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import com.taltelin.mobile.addressbook.view.AddressEntryFragment
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteSubPageFragment
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.StringUtil
import java.util.Locale

/**
 * Serves as a point of entry in to the Analytics system for new activities and fragments. Maps a class name
 * to a clean friendly pagename. Used for both activities and fragments
 */
class InitAppEvent : UsageAnalyticsBannerEvent {

    private lateinit var activityName: String
    /**
     * Starts true. Only addData() can clear it, when no usable page name is found.
     */
    private var sendEvent = true

    /**
     * Holds the last lookup result. It stays "" when built with the String constructor, because
     * that path never assigns it.
     */
    private var pageName: String? = ""

    private lateinit var activity: Activity

    /**
     * Every other constructor delegates here first. Property initializers, including both skip
     * lists, run as part of this delegation, so the lists are populated before addData() reads
     * them.
     */
    constructor() : super("init-app", "", "")

    /**
     * The activity name is passed separately from the Activity. Only the name decides the page,
     * and the Activity is read just for intent extras.
     */
    constructor(activityName: String, activity: Activity) : this() {
        this.activityName = activityName
        this.activity = activity
        addData()
    }

    private lateinit var fragment: Fragment

    /**
     * The fragment name goes into activityName because getPageName uses one lookup table for both
     * activities and fragments.
     */
    constructor(fragmentName: String, fragment: Fragment) : this() {
        activityName = fragmentName
        this.fragment = fragment
        addData()
    }

    /**
     * A caller-supplied page name bypasses the lookup and both skip lists. This event is always
     * sent, even if pageName is blank.
     */
    constructor(pageName: String) : this() {
        addData(pageName)
    }

    /**
     * getPageName runs the skip-list lookup. A null or blank result leaves the context data empty
     * and turns sending off, rather than failing.
     */
    private fun addData() {
        pageName = getPageName(activityName)
        // isNullOrBlank covers both the "skip" ("") result and the "unknown" (null) result.
        if (!StringUtil.isNullOrBlank(pageName)) {
            addContextData("eventCategory", "page view")
            addContextData("pageName", pageName)
        } else {
            // This is the only place sending is turned off. sendServerAnalytics checks it later.
            sendEvent = false
        }
    }

    /**
     * Writes the same two context keys as addData() does on success, with no blank check.
     */
    private fun addData(pageName: String) {
        addContextData("eventCategory", "page view")
        addContextData("pageName", pageName)
    }

    /**
     * Takes a string activity name
     * @param activityName
     * @return analytics framework known pageName, empty for pages that are skipped, null for unknown pages
     */
    fun getPageName(activityName: String): String? {
        // Keeps only the text after the last '.', so "com.taltelin.mobile.HomeActivity" becomes
        // "HomeActivity". With no dot, lastIndexOf gives -1 and the whole string is kept. Nested
        // classes keep their '$' part, as in "LoginToApplicationActivity$PasswordChangedDialog".
        val activityShortName = activityName.substring(activityName.lastIndexOf('.') + 1, activityName.length)
        // The skip lists are checked before the when, so a name in either list always maps to ""
        // even if it also has a branch below. "LoyaltyLinkOptionsFragment",
        // "ProductDetailFragment" and "WeeklyAdCircularsActivity" appear in both places, so they
        // yield "".
        if (pagesAlreadyHandled.contains(activityShortName) || noPageName.contains(activityShortName)) {
            return ""
        }

        // A null result means the name is unknown, while "" means the page is skipped on purpose.
        // addData() treats both the same and suppresses the event.
        return when (activityShortName) {
            "AboutFragmentActivity" -> "app:settings:about"
            "AboutLockerPickupFragment" -> "app:checkout:clicklist:locker-pickup"
            "AddEditCardFragment" -> getAddEditCardPage(fragment.arguments?.getString("CARD_ID") ?: "")
            "AddressBookListFragment" -> "app:account:addresses"
            "AddressEntryFragment" -> getAddressEntryMode()
            "AddressListFragment" -> "app:checkout:delivery-address"
            "AisleFeedbackFragmentActivity" -> "app:products:detail:cant-find-item"
            "AdvertisingSettingsActivity" -> "app:settings:advertising-preferences"
            "AddAllToCartAcknowledgementFragment" -> getAcknowledgementPage(fragment.arguments?.getParcelableArrayList<Parcelable>(
                    ARG_UNAVAILABLE_ITEMS)
                    ?: emptyList())
            "AppFeedbackFragmentActivity" -> "app:opinionlab"
            "BrandSelectionActivity" -> "app:family-of-stores"
            "BuyAndManageGiftCardsActivity" -> "app:giftcardmall"
            "CancelledOrderDetailFragment" -> "app:mypurchases:cancelled:orderdetails"
            "CartActivity" -> "app:shopping:cart"
            "CategoriesFragment" -> "app:products:list"
            "CartSortActivity" -> "app:shopping:cart:sort"
            "CartReviewFragment" -> "app:checkout:clicklist:cartii"
            "CheckoutLoginFragment" -> getLoginPage(fragment.arguments?.getBoolean("EXTRA_FROM_TALTELIN_PAY", false) ?: false)
            "ClickListStoreSelectionActivity" -> "app:stores:clicklist-search"
            "CircularsActivity" -> "app:weeklyads"
            "CouponDetailActivity" -> "app:coupon:detail"
            "CouponFilterAndSortActivity" -> "app:coupon:sort"
            "CouponsTabActivity" -> {
                // This reads the lateinit `activity`, which only the Activity constructor sets. A
                // missing "myCoupons" extra defaults to the all-coupons page.
                val isMyCoupon = activity.intent.getBooleanExtra("myCoupons", false)
                getCouponPage(isMyCoupon)
            }
            "CreditsFragment" -> "app:settings:about:credits"
            "CustomerServiceFragmentActivity" -> "app:customercomments"
            "DeliveryAddressInputFragment" -> "app:checkout:delivery-address:edit-address"
            "EditAltIdFragment" -> "app:account:alt-id"
            "EasyFillFragmentActivity" -> "app:myprescriptions:easy-fill"
            "EditAltIdFragmentActivity" -> "app:account:alt-id"
            "EmailSubscriptionsActivity" -> "app:account:email-preferences"
            "FilterSearchItemsActivity" -> "app:search:products:filter"
            "OrderMethodFragment" ->
                getFulfillmentPage(fragment)
            "FingerprintSettingsActivity" -> "app:settings:biometric-sign-in"
            "ProductDetailFragmentActivity" -> "app:products:detail"
            "ProductCouponListActivity" -> "app:products:qualifying-coupons"
            "FavoritesActivity" -> "app:products:start-my-cart"
            "FinalOrderSummaryFragment" -> getPaymentPage(fragment)
            "FaqDetailFragmentActivity" -> {
                // The activity intent must carry "lastFaqTypeSelected". If it is absent, the !!
                // throws a NullPointerException while the event is being built. This branch also
                // reads `activity`, so it only works with the Activity constructor.
                val type = activity.intent.getStringExtra("lastFaqTypeSelected")!!
                getFaqTopic(type)
            }
            "FaqFragmentActivity" -> "app:topic:digital-faq"
            "GiftCardBalanceActivity" -> "app:giftcardmall:gift-card-balance"
            "HomeActivity" -> "app:home"
            "ItemFalloutFragment" -> "app:checkout:clicklist:unavailable-items"
            "ItemResolutionActivity" -> "app:checkout:clicklist:replacement-item-search"
            "InStoreHomeActivity" -> "app:home:in-store"
            "TaltelinPayBenefitsFragment" -> "app:krogerpay:overview"
            "TaltelinPayPinEntryFragment" -> "app:krogerpay:pin"
            "TaltelinPayPaymentFragment" -> "app:krogerpay:qr-code"
            "TaltelinPaySettingsFragment" -> "app:krogerpay:settings"
            "ListOfShoppingListsActivity" -> "app:shopping:list:manage-lists"
            "LoginToApplicationActivity" -> "app:signin"
            "LoyaltyCardActivity" -> "app:my-plus-card"
            "LoyaltyLinkOptionsFragmentActivity", "LoyaltyLinkOptionsFragment" -> "app:account:plus-card"
            "LoyaltyLinkPhysicalEntryFragment" -> "app:account:plus-card"
            "LoyaltyLinkVirtualEntryFragmentActivity" -> "app:account:create:plus-card"
            "LoyaltyRewardsWebviewActivity" -> "app:pointssummary"
            "MailingAddressSavingsFragment" -> "app:account:addresses-splash"
            "MainRewardsFragment" -> "app:rewards:transactions"
            "MapFragment" -> "app:checkout:delivery-address:add-address"
            "MessageCenterActivity" -> "app:messagecenter"
            "MessageCenterPrefActivity" -> "app:settings:messagecenter"
            "ModifyPaymentFragment" -> "app:modifyorder:confirm-changes"
            "ModifyReviewFragment" -> "app:modifyorder:review"
            "ModifyOrderCompleteFragment" -> "app:modifyorder:complete"
            "MyAccountInitialFragment" -> "app:account"
            "MyAccountMailingAddressFragment" -> "app:account:addresses"
            "MyAccountNameFragment" -> "app:account:name"
            "MyAccountPhoneFragment" -> "app:account:phone"
            "MyAccountFragmentActivity" -> "app:account"
            "MyStoreActivity" -> "app:account:preferred-store"
            "OrderNotSubmittedFragment" -> "app:checkout:order-not-submitted"
            "OrderSummaryActivity" -> "app:checkout:order-summary"
            "ProfileCommunityRewardsFragmentActivity" -> "app:account:community-rewards"
            "ProfileContactInfoFragmentActivity" -> "app:settings:personal-information"
            "ProfilePasswordFragmentActivity" -> "app:account:change-password"
            "ProfileEmailAddressFragmentActivity" -> "app:account:email-address"
            "PharmacySigninFragmentActivity" -> "app:myprescriptions:signin"
            "PharmacyLocatorFragmentActivity" -> "app:myprescriptions:pharmacy-locator"
            "PharmacySelectorFragment" -> "app:myprescriptions:pharmacy-locator"
            "PushSettingsActivity" -> "app:account:push-notification-preferences"
            "PastPurchaseDetailFragment" -> "app:mypurchases:past:orderdetails"
            "PurchaseDetailsActivity" -> "app:mypurchases:pending:orderdetails"
            "PurchaseHistoryTabbedActivity" -> "app:mypurchases:pending"
            "QuestionsFragment" -> getQuestionPage(fragment.arguments?.getBoolean("EXTRA_MODIFY_MODE", false) ?: false)
            "RecipesMainActivity" -> "app:recipes:suggested-recipes"
            "RecipesDetailActivity" -> "app:recipes:detail:information"
            "RecipeShopIngredientsActivity" -> "app:recipes:shop-ingredients"
            "RegularsActivity" -> "app:products:regulars"
            "RegistrationAccountInformationFragment" -> "app:account:create:step1"
            "RegistrationLocationFragment" -> "app:account:create:step2"
            "RegistrationPickPreferredStoreFragment" -> "app:account:create:step2"
            "RegistrationEnterZipActivity" -> "app:account:create:zip-code"
            "RegistrationRewardsFragment" -> "app:account:create:step3"
            "RegistrationConfirmPreferencesFragment" -> "app:account:create:step4"
            "SubstitutionsConfirmationFragment" -> "app:subs:review-preferences"
            "SubstitutionsGetOrderErrorFragment" -> "app:subs:link-expired"
            "SubstitutionsCompletedFragment" -> "app:subs:complete"
            "SubstitutionsIntroFragment" -> "app:subs:overview"
            "SubstitutionsActionFragment" -> "app:subs:accept-or-reject"
            "ShopperCardScannerActivity" -> "app:my-plus-card:scan-card"
            "ShowStoreDetailsFragment" -> {
                // If "FromProfile" is absent, this defaults to the general store-detail page.
                getStoreDetailsPage(fragment.arguments?.getBoolean("FromProfile", false) ?: false)
            }
            "ShoppingListActivity" -> "app:shopping:list"
            "ShoppingListSortActivity" -> "app:shopping:list:sort"
            "SmsPreferencesActivity" -> "app:account:text-preferences"
            "SplitWindowCaptureActivity" -> "app:search:scan"
            "StoreLocatorFragmentActivity" -> "app:storelocator:stores"
            "SubstitutionsSubmissionErrorDialogFragment" -> "app:subs:review-preferences"
            "SelectCardFragment" -> getWalletCardPage(fragment.arguments?.getBoolean("arg_are_cards_selectable")
                    ?: true)
            "PharmacyHomeActivity" -> "app:myprescriptions"
            "SettingsFragmentActivity" -> "app:settings"
            "ThirdPartyAuthorizationCaptureFragment" -> "app:checkout:clicklist:instacart-account"
            "WelcomeActivity" -> "app:welcome-screen"
            "WelcomeRewardsFragment" -> "app:rewards:welcome"
            "WeeklyAdItemDetailActivity" -> "app:weeklyads:detail"
            "WeeklyAdItemsTabActivity" -> "app:weeklyads:weeklyad-listview"
            "WeeklyAdCircularsActivity" -> "app:weeklyads"
            "WhatsNextFragment" -> "app:checkout:clicklist:complete:whats-next"
            "WhenYouArriveFragment" -> "app:checkout:clicklist:complete:when-you-arrive"
            "YellowTagItemsActivity" -> "app:products:my-sale-items"
            else -> null
        }
    }

    private fun getAddressEntryMode(): String {
        // If "action" is missing or is not an AddressEntryAction, the safe cast gives null. That
        // does not equal ADD, so the page falls through to "edit".
        return if (fragment.arguments?.getSerializable("action") as? AddressEntryFragment.AddressEntryAction == AddressEntryFragment.AddressEntryAction.ADD) {
            "app:account:addresses:add"
        } else {
            "app:account:addresses:edit"
        }
    }

    private fun getFulfillmentPage(orderMethodFragment: Fragment): String {
        // A missing arguments bundle or key reads as false. When both flags are true,
        // hasReservation takes precedence and the page is "change-time".
        val hasReservation = orderMethodFragment.arguments?.getBoolean(ARG_HAS_RESERVATION) ?: false
        val isReservationFlow = orderMethodFragment.arguments?.getBoolean(ARG_RESERVATION_FLOW) ?: false

        return when {
            hasReservation -> "app:home:change-time"
            isReservationFlow -> "app:home:reserve-time"
            else -> "app:checkout:clicklist:fulfillment"
        }
    }

    private fun getPaymentPage(paymentFragment: Fragment): String {
        // This is a type check on the fragment instance itself. FinalOrderSummaryFragment maps to
        // "complete:payment" only when the instance is an OrderCompleteSubPageFragment; otherwise
        // it maps to "review".
        if (paymentFragment is OrderCompleteSubPageFragment) {
            return "app:checkout:clicklist:complete:payment"
        }
        return "app:checkout:clicklist:review"
    }

    /**
     * An empty or missing unavailable-items list returns "". getPageName then yields a blank name,
     * so no page-view event is sent for this screen.
     */
    private fun getAcknowledgementPage(unavailableItems: List<Any?>): String {
        return if (unavailableItems.isNotEmpty()) {
            "app:mypurchases:unavailable-items"
        } else {
            ""
        }
    }

    private fun getAddEditCardPage(cardId: String): String {
        return if (cardId.isNotEmpty()) {
            "app:account:my-wallet:edit-card"
        } else {
            "app:account:my-wallet:add-card"
        }
    }

    /**
     * The lowercased topic must match one of the constants below exactly, including spaces, such
     * as "sale items" or "my prescriptions".
     */
    private fun getFaqTopic(activityTopic: String): String {
        // The topic is lowercased before matching, so every FAQ_* constant must be lowercase to
        // match. The fallback uses the original casing with spaces turned into hyphens, so "Gift
        // Cards" becomes "app:topic:Gift-Cards". The default locale affects lowercase(), for
        // example the dotted/dotless i in Turkish.
        return when (activityTopic.lowercase(Locale.getDefault())) {
            FAQ_REGISTRATION ->
                "app:topic:digital-account"
            FAQ_PICKUP ->
                "app:topic:clicklist-pickup"
            FAQ_SALE_ITEMS ->
                "app:topic:sale-items"
            FAQ_WEEKLY_ADS ->
                "app:topic:advertisement"
            FAQ_LISTS ->
                "app:topic:shopping-list"
            FAQ_PRESCRIPTIONS ->
                "app:topic:prescriptions"
            FAQ_DELIVERY ->
                "app:topic:clicklist-delivery"
            FAQ_COUPONS ->
                "app:topic:digital-coupons"
            else ->
                "app:topic:" + activityTopic.replace(" ", "-")
        }
    }

    /**
     * Gates the base-class send on sendEvent, so skipped and unknown pages produce no server call.
     */
    override fun sendServerAnalytics(taltelinContext: TaltelinContext?) {
        if (sendEvent) {
            sendAnalytic(taltelinContext)
        }
    }

    /**
     * Calls the base send directly and ignores sendEvent.
     */
    @VisibleForTesting
    fun sendAnalytic(taltelinContext: TaltelinContext?) {
        super.sendServerAnalytics(taltelinContext)
    }

    /**
     * The my-coupons and all-coupons tabs share one activity and differ only by this flag.
     */
    private fun getCouponPage(isMyCoupon: Boolean): String {
        return if (isMyCoupon) {
            "app:coupon:list:mycoupons"
        } else {
            "app:coupon:list:coupons"
        }
    }

    /**
     * A missing bundle or "EXTRA_FROM_TALTELIN_PAY" key gives the checkout sign-in page.
     */
    private fun getLoginPage(fromTaltelinPay: Boolean): String {
        return if (fromTaltelinPay) {
            "app:krogerpay:signin"
        } else {
            "app:checkout:clicklist:signin"
        }
    }

    /**
     * This reads "EXTRA_MODIFY_MODE", not "arg_modify_mode". A missing key gives the checkout
     * questions page.
     */
    private fun getQuestionPage(modifyMode: Boolean): String {
        return if (modifyMode) {
            "app:modifyorder:questions-about-order"
        } else {
            "app:checkout:clicklist:questions-about-order"
        }
    }

    private fun getStoreDetailsPage(fromProfile: Boolean): String {
        return if (fromProfile) {
            "app:account:preferred-store"
        } else {
            "app:stores:detail"
        }
    }

    /**
     * If "arg_are_cards_selectable" is absent, this defaults to true, which selects the checkout
     * page rather than the wallet page.
     */
    private fun getWalletCardPage(isCheckout: Boolean): String {
        return if (isCheckout) {
            "app:checkout:clicklist:select-payment"
        } else {
            "app:account:my-wallet"
        }
    }

    companion object {
        /**
         * These keys must match the argument and extra names written by the screens. A mismatch
         * silently falls back to each lookup's default.
         */
        private const val ARG_CARD_ID = "CARD_ID"
        // Make sure to update this when updating the topic page name param.
        private const val FAQ_REGISTRATION = "registration"
        private const val FAQ_PICKUP = "pickup"
        private const val FAQ_SALE_ITEMS = "sale items"
        private const val FAQ_WEEKLY_ADS = "weekly ads"
        private const val FAQ_LISTS = "lists"
        private const val FAQ_PRESCRIPTIONS = "my prescriptions"
        private const val FAQ_DELIVERY = "delivery"
        private const val FAQ_COUPONS = "coupons"
        private const val ARG_LAST_FAQ = "lastFaqTypeSelected"
        private const val ARG_FROM_TALTELIN_PAY = "EXTRA_FROM_TALTELIN_PAY"
        private const val ARG_MODIFY_MODE = "arg_modify_mode"
        private const val ARG_EXTRA_MODIFY_MODE = "EXTRA_MODIFY_MODE"
        private const val ARG_MY_COUPON = "myCoupons"
        /**
         * Read by getFulfillmentPage. A missing value counts as false.
         */
        private const val ARG_RESERVATION_FLOW = "EXTRA_RESERVATION_FLOW"
        private const val ARG_HAS_RESERVATION = "EXTRA_HAS_RESERVATION"
        /**
         * Read by the AddAllToCartAcknowledgementFragment branch as a Parcelable list. A missing
         * list counts as empty.
         */
        private const val ARG_UNAVAILABLE_ITEMS = "EXTRA_UNAVAILABLE_ITEMS"
    }

    // List of activities/fragments which have already been annotated with an analytics call and should not be processed
    private var pagesAlreadyHandled: List<String> = listOf(
            "MyAccountFragment", "AddressBookActivity", "ProfileContactInfoFragment", "ProfileEmailAddressFragment",
            "ProfilePasswordFragment", "BrandSelectionFragment", "SettingsFragment", "SignOutHomeScreenFragment",
            "ProgressDialogFragment", "NetworkNotificationFragment", "AlertDialogFragment", "LoginFragment",
            "PickupReminderFragment", "WeeklyItemsFragment", "HeroFragment", "YellowTagHomeCardFragment",
            "FavoritesHomeCardFragment", "CouponsCardFragment", "StoreIndicatorFragment", "ClickListScheduleFragment",
            "HomeFragment", "CheckoutToolbarFragment", "StoresListFragment", "ShowStoreMapFragment",
            "LoyaltyLinkOptionsFragment", "LoyaltyLinkVirtualEntryFragment", "FaqFragment", "FaqListFragment",
            "AboutFragment", "AppFeedbackFragment", "CustomerServiceFragment", "PatientSelectorFragment",
            "EasyFillEntryFragment", "RefillsFromListFragment", "RefillsFromListOrderSummaryRetailFragment",
            "AutoRefillsFragment", "PharmacyLocatorFragment", "PatientProfileFragment",
            "PatientProfileAddressesBillingFragment", "PatientProfileEditAddressFragment",
            "PatientProfileContactsFragment", "FingerPrintSettingsFragment", "PharmacySettingsFragment",
            "PatientNotificationsFragment", "PrescriptionDetailFragment", "PrescriptionDetailItemFragment",
            "NewPrescriptionHistoryFragment", "SelectPatientFragment", "PrescriptionInformationFragment",
            "PickUpLocationDetailsFragment", "ReviewRequestFragment", "BottomSheetFragment", "PharmacySigninFragment",
            "SecurityQuestionFragment", "LoyaltyCardFragment", "UnauthenticatedFragment",
            "YellowTagSelectStoreFragment", "ViewRegularsFragment", "BarcodeCaptureFragment",
            "LoyaltyLinkErrorFragment", "PharmacyMenuPhoneFragment", "CouponsListFragment",
            "TaltelinSearchViewResultsFragment", "CategoryFilterFragment", "PredictiveTextOptionsFragment",
            "BarcodeResultsFragment", "StoreFilterDialogFragment", "YellowTagItemsFragment", "FavoritesFragment",
            "CircularsSmallFragment", "WeeklyAdFlyerFragment", "CartFragment", "ModalityCartFragment",
            "ProductDetailsFragment", "ProductDetailFragment", "CouponDetailFragment", "ConfigChangeFragment",
            "CancelledOrdersFragment", "PendingOrdersFragment", "PastPurchasesFragment",
            "ClickListStoreSelectorFragment", "ModifyPaymentToolbarFragment", "WeeklyAdItemsFragment",
            "CheckoutActivity", "ItemReviewBottomSheetFragment", "AddressManagementActivity",
            "LoginToApplicationActivity\$PasswordChangedDialog", "TaltelinPayActivity", "PaymentSelectionSheetFragment",
            "LoyaltyLinkPhysicalEntryFragmentActivity", "RepurchaseDetailActivity", "ModifyOrderActivity",
            "RegistrationActivity", "RecipesFavoritesFragment", "RecipesHomeFragment", "AboutLockerPickupActivity",
            "CouponFilterAndSortActivityFragment", "AddAllToCartAcknowledgementActivity", "OrderSummaryFragment",
            "GiftCardFormFragment", "CaptureFragment", "RepurchaseRegularsFragment", "ListOfShoppingListsFragment",
            "SearchComponentActivity", "HomeSearchComponentActivity", "NutritionExtraDetailsFragment",
            "LoginToApplicationActivity\$SessionExpiredDialog", "LoyaltyRewardsActivity", "InStoreWelcomeActivity",
            "InStoreWelcomeFragment", "WeeklyAdCircularsActivity"
    )

    // List of activities/fragments which have no pageName value, adding a pageName value requires them to be remove from this list and placed into the updated pagesAlreadyHandled
    // Once a card/page is built and analytics is implemented the className should be moved to the pagesAlreadyHandled list.
    private var noPageName: List<String> = listOf(
            "MyAccountActivity", "ProfileCommunityRewardsFragment", "ProfileSubscriptionsFragment",
            "SmsPreferencesFragment", "ManagePhoneNumberFragment", "MyAccountPushSettingFragment",
            "AdvertisingSettingFragment", "LoadingActivity", "UnauthenticatedFragmentActivity",
            "YellowTagSelectStoreActivity", "SupportLogFragmentActivity", "PatientSelectorActivity",
            "RefillsFromListActivity", "RefillsFromListOrderSummaryRetailActivity", "AutoRefillsActivity",
            "PatientProfileActivity", "PatientProfileAddressesBillingActivity", "PatientProfileEditAddressActivity",
            "PatientProfileContactsActivity", "PharmacySettingsActivity", "PatientNotificationsActivity",
            "PrescriptionDetailActivity", "PrescriptionDetailItemActivity", "NewPrescriptionHistoryActivity",
            "SelectPatientActivity", "PrescriptionInformationActivity", "PickUpLocationSearchFragment",
            "ReviewRequestActivity", "SecurityQuestionFragmentActivity", "PharmacyCommonMessageActivity",
            "CardManagementActivity", "SelectStoreActivity", "HomePageModalActivity", "RegistrationActivity",
            "OrderCompleteSubPageActivity", "ModifyOrderSearchActivity", "AisleFeedbackFragment",
            "PushNotificationsOnboardingActivity", "ThirdPartyItemFalloutFragment", "ThirdPartyAuthorizationFragment",
            "AutoCompleteSuggestionsFragment", "CategoriesActivity", "SubstitutionsActivity", "DeepLinkingActivity",
            "CategoriesActivity", "RecipeIngredientsCardsFragment", "RecipeIngredientsFragment",
            "RecipeDirectionsFragment", "RecipeInformationFragment", "RecipeShopIngredientsFragment",
            "RecipeBrowseAlternativesFragment", "ProductDetailsCollapsibleFragment", "ProductDetailFragment",
            "ProductCouponListFragment", "NavigationDrawerFragment", "BottomNavigationFragment",
            "WeeklyAdItemDetailDialogFragment", "HomeScreenFragment", "WaysToSaveFragment",
            "DiscoverOurProductsFragment", "SaleItemsCarouselFragment", "FavoritesCarouselFragment",
            "CouponCarouselFragment", "WeeklyAdsCarouselFragment", "ShopAllDepartmentFragment",
            "ModalityBottomSheetFragment", "InStoreHomeMoreBottomSheetFragment", "OrderCompleteDialogFragment",
            "WeeklyAdCircularsFragment", "WeeklyAdPrintViewFragment", "WeeklyAdItemDetailsFragment"
    )
}
