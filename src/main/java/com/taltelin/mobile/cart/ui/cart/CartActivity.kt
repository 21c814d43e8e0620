package com.taltelin.mobile.cart.ui.cart

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.FeatureLauncher
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.UnauthenticatedFragmentActivity
import com.taltelin.mobile.analytics.events.cart.CartEstimateDialogActionsAnalytics
import com.taltelin.mobile.analytics.events.cart.CartEstimateDialogAnalytics
import com.taltelin.mobile.analytics.events.cart.CartNavigateToCheckoutFromDialog
import com.taltelin.mobile.analytics.events.cart.CartNavigateToStoreLocator
import com.taltelin.mobile.analytics.events.cart.CartNavigationToCheckout
import com.taltelin.mobile.androidjob.jobs.CartSyncJob
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.controller.CheckoutActivity
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectionActivity
import com.taltelin.mobile.components.PriceDisclaimerDialog
import com.taltelin.mobile.components.bottom_bar.BottomBar
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.home.search.SearchComponentActivity
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity
import com.taltelin.mobile.shoppinglist.scan.SplitWindowCaptureActivity
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.Optional

/**
 * Cart page.
 */
class CartActivity : AbstractMenuFragmentActivity(),
    CartActivityContract,
    AlertDialogFragment.AlertDialogClickListener,
    PriceDisclaimerDialog.PriceDisclaimerDialogListener {
    private var priceDisclaimerDialog: PriceDisclaimerDialog? = null
    private var cartFragment: CartFragment? = null
    private var hasLoyaltyCard: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        priceDisclaimerDialog = PriceDisclaimerDialog()

        assignToolbar()

        // Assign a click listener to the search container to
        // serve as a navigation point while still there
        findViewById<ConstraintLayout>(R.id.search_container).setOnClickListener {
            onSearchSelected()
        }

        // Assign a click listener to the scan container to
        // serve as a navigation point while still there
        findViewById<ImageView>(R.id.scan_product).setOnClickListener {
            onScanSelected()
        }

        // Assign a click listener to the subtotal container, this
        // will show the PriceDisclaimerDialog
        findViewById<BottomBar>(R.id.subtotal_text_container).setOnClickListener {
            onAddOnClickToSubTotal()
        }

        // Assign a click listener to the checkout button, this
        // disables it and proceeds to loyalty card linking or checkout
        findViewById<Button>(R.id.cart_bottom_toolbar_button).setOnClickListener {
            // The button is disabled at once so repeated taps cannot launch checkout or loyalty
            // linking more than once; onResume enables it again when the user returns.
            it.setEnabled(false)
            onCheckoutButtonClicked()
        }

        // A user who is not signed in is sent to login and no cart fragment is loaded; the result
        // is handled in onActivityResult.
        if (!(taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)).isAuthenticated) {
            navigateToLoginActivity()
        } else if (intent.hasExtra(
                EXTRA_PRICE_CHANGE_INFO
            )
        ) {
            // The extra may still hold null, so the Optional can carry null; the Optional type
            // allows this.
            loadCartFragment(
                Optional.of(
                    intent.getParcelableExtra(EXTRA_PRICE_CHANGE_INFO)
                )
            )
        } else {
            loadCartFragment(Optional.empty())
        }
    }

    override fun onResume() {
        super.onResume()
        /* make the checkout button experience responsive */
        findViewById<Button>(R.id.cart_bottom_toolbar_button).setEnabled(true)
    }

    /**
     * Sets up the toolbar as the support action bar.
     */
    private fun assignToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem? {
        // 28 must stay the same as the navigation item passed to the login screen in
        // navigateToLoginActivity.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CART)
    }

    override fun getLayoutId(): Int {
        return R.layout.cart
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            LOGIN_REQUEST_CODE -> {
                // Both 1 and RESULT_OK close the cart; any other result leaves it open, including
                // a cancelled login.
                if (resultCode == UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED || resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            REGISTER_CARD_REQUEST_CODE -> if (CustomerProfileUtil.isAuthenticatedWithShopperCard(
                    taltelinContext
                )
            ) {
                // Sets hasLoyaltyCard to true as well, so a later checkout tap goes straight to
                // checkout instead of loyalty linking again.
                setCheckoutButtonText(true)
                // Goes straight on to checkout only when the current destination store offers
                // service "94"; the same check gates the continue shopping dialog. Otherwise the
                // user stays on the cart with the updated button text.
                if (taltelinContext.getComponent(StoreManagerComponent::class.java)
                        ?.currentDestinationLocation?.store
                        ?.isServiceAvailable("94") == true
                ) {
                    navigateToCheckoutActivity(false)
                }
            }
            // The same request code is also passed to the continue shopping alert, but alert
            // clicks arrive through onClick, not here.
            REQUEST_CODE_SELECT_NEW_STORE -> if (resultCode == RESULT_CODE_NEW_STORE_SELECTED && CustomerProfileUtil.isAuthenticatedWithShopperCard(
                    taltelinContext
                )
            ) {
                displayContinueShoppingDialog()
            }
        }
    }

    internal fun onSearchSelected() {
        startActivity(SearchComponentActivity.buildIntent(this))
    }

    internal fun onScanSelected() {
        startActivity(SplitWindowCaptureActivity.buildReadBarcodeIntent(this, ""))
    }

    /*
     * This determines the view state based on the
     * input parameter that determines whether or not to
     * display the view
     */
    override fun enableCheckoutButton(display: Boolean) {
        val checkoutButton = findViewById<Button>(R.id.cart_bottom_toolbar_button)

        // findViewById can return null if the layout lacks the button, so the call does nothing
        // then.
        if (checkoutButton != null) {
            if (display) {
                checkoutButton.enable()
            } else {
                checkoutButton.disable()
            }
        }
    }

    /**
     * Updates the text in the checkout button based on whether or not the user has a loyalty card.
     */
    override fun setCheckoutButtonText(hasLoyaltyCard: Boolean) {
        this.hasLoyaltyCard = hasLoyaltyCard

        val checkoutButton = findViewById<Button>(R.id.cart_bottom_toolbar_button)
        if (checkoutButton != null) {
            val text =
                if (hasLoyaltyCard) R.string.proceed_to_checkout else R.string.register_to_checkout
            checkoutButton.text = getString(text)
        }
    }

    /*
     * Displays the item count, subtotal and legal disclaimer of the customer's cart.
     */
    override fun setBottomBarTotals(
        itemCnt: Int,
        subTotal: String
    ) {
        val itemCount = resources.getQuantityString(R.plurals.cart_estimated_total, itemCnt, itemCnt)
        // The plural string is used directly before subTotal, so any spacing between them must
        // come from the resource.
        findViewById<TextView>(R.id.cart_estimates)?.text = itemCount + subTotal
        val legalDisclaimer = getString(R.string.cart_price_legal_disclaimer)
        val disclaimer = findViewById<TextView>(R.id.cart_estimates_legal)
        if (disclaimer != null) {
            val accentColor = ContextCompat.getColor(this, R.color.colorAccent)
            val suffix = getString(R.string.learn_more_clickable)
            disclaimer.text = CartUtils.formatSubtotalLegal(
                legalDisclaimer,
                accentColor, suffix
            )
        }

        findViewById<BottomBar>(R.id.subtotal_text_container)?.run {
            // Screen readers get the count, subtotal and the plain disclaimer without the
            // clickable suffix.
            contentDescription = itemCount + " ," + subTotal + " , " + legalDisclaimer
        }
    }

    override fun displaySearchBar(display: Boolean) {
        findViewById<Toolbar>(R.id.toolbar)?.run {
            visibility = if (display) View.VISIBLE else View.GONE
        }
    }

    override fun displayContinueShoppingDialog() {
        val hasCheckoutAvailable = taltelinContext.getComponent(StoreManagerComponent::class.java)
            ?.currentDestinationLocation?.store?.isServiceAvailable("94") == true

        // The dialog is shown only when the store offers checkout and the loaded fragment holds at
        // least one item; an empty or missing cart fragment shows nothing.
        if (hasCheckoutAvailable && cartFragment?.allItems?.isNotEmpty() == true) {
            AlertDialogFragment.alertDialogFragment(
                getString(R.string.checkout_order_path_decision_checkout),
                getString(R.string.checkout_order_path_decision_body)
            )
                .withTitle(getString(R.string.checkout_order_path_decision_title))
                .withCancelButton(getString(R.string.checkout_order_path_decision_shop))
                .withClickListener(this, REQUEST_CODE_SELECT_NEW_STORE)
                .build()
                .show(supportFragmentManager, "AlertDialogWithListener")
        }
    }

    /**
     * This method will be triggered on click to price disclaimer.
     */
    fun onAddOnClickToSubTotal() {
        CartEstimateDialogAnalytics(taltelinContext).post()
        priceDisclaimerDialog?.run {
            // The dialog instance is created once in onCreate and reused; isAdded prevents showing
            // it a second time while it is already shown.
            if (!isAdded) {
                show(supportFragmentManager, "PriceDisclaimerTagID")
            }
        }
    }

    override fun onViewFaqsClick(dialog: DialogFragment) {
        CartEstimateDialogActionsAnalytics.buildViewClicklistFaqs(taltelinContext).post()
        startActivity(
            FaqDetailFragmentActivity.buildFaqDetailIntent(
                this, getString(R.string.faq_topic_clicklist_pickup), "", true, null
            )
        )
    }

    override fun onOkGotItClick(dialog: DialogFragment) {
        CartEstimateDialogActionsAnalytics.buildOkGotIt(taltelinContext).post()
    }

    private fun onCheckoutButtonClicked() {
        // hasLoyaltyCard starts false and is only set by setCheckoutButtonText, so until that runs
        // every tap goes to loyalty linking.
        if (!hasLoyaltyCard) {
            navigateToLoyaltyLinkCardActivity()
        } else {
            navigateToCheckoutActivity(false)
        }
    }

    private fun navigateToCheckoutActivity(fromDialog: Boolean) {
        // Analytics are posted only when the cart fragment exists, but navigation below happens
        // either way.
        cartFragment?.run {
            if (fromDialog) {
                CartNavigateToCheckoutFromDialog(
                    taltelinContext,
                    basketId, allItems
                ).post()
            } else {
                CartNavigationToCheckout(
                    taltelinContext,
                    basketId, allItems
                ).post()
            }
        }
        // With CART_CHECKOUT enabled the native checkout screen opens; otherwise a bannerized web
        // page opens, with the encoded profile email formatted into the URL.
        if (ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.CART_CHECKOUT
            )
        ) {
            // cancel pending cart syncs and unbind this activity from the navigation bar
            CartSyncJob.cancelScheduledSyncTasks()
            // Clears the current navigation item as well as pending syncs, so this activity is no
            // longer bound to the navigation bar before checkout starts.
            FeatureLauncher.setCurrentNavigationItem(null)
            // navigate to checkout
            startActivity(CheckoutActivity.buildIntent(this))
        } else {
            // The string resource must hold exactly one format placeholder for the email passed to
            // String.format.
            val url = BannerizeHelper.bannerize(this, R.string.url_clicklist_home, taltelinContext)
            startActivity(
                IntentUtil.buildIntentForOpeningWebpage(
                    String.format(url, CustomerProfileUtil.getEncodedEmailFromProfile(taltelinContext))
                )
            )
        }
    }

    private fun navigateToLoyaltyLinkCardActivity() {
        startActivityForResult(
            LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
                this,
                CartActivity::class.java, false
            ), REGISTER_CARD_REQUEST_CODE
        )
    }

    /**
     * Loads the cart fragment within this activity.
     *
     * @param priceChangeCart - Optional PriceChangeCart
     */
    private fun loadCartFragment(priceChangeCart: Optional<PriceChangeCart>) {
        // An existing fragment with FRAGMENT_TAG is reused, so after recreation or onNewIntent the
        // price change info and analytics extras in the intent are not applied again.
        cartFragment = (
            FragmentHelper.getFragmentByTag(this, CartFragment.FRAGMENT_TAG)
                ?: CartFragment.build(
                    priceChangeCart,
                    intent.getStringExtra(EXTRA_ANALYTICS_PAGE_NAME),
                    intent.getStringExtra(EXTRA_ANALYTICS_COMPONENT_NAME)
                )
            ) as CartFragment?

        FragmentHelper.replaceFragmentInActivity(this, cartFragment, CartFragment.FRAGMENT_TAG)
    }

    /**
     *  Launches the login activity.
     */
    fun navigateToLoginActivity() {
        // Removes the "Primary" fragment before starting login so cart content is not left behind
        // it.
        FragmentHelper.removeFragmentsByTag(this, "Primary")
        startActivityForResult(
            UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                this,
                R.string.cart_please_login_text,
                R.string.clicklist_title,
                ApplicationNavigationItem(ApplicationNavigationItem.CART),
                CartActivity::class.java,
                "cart",
                "app:shopping:cart"
            ),
            LOGIN_REQUEST_CODE
        )
    }

    /**
     * Launches the Store Selection activity.
     */
    fun navigateToStoreSelectionActivity() {
        CartNavigateToStoreLocator(taltelinContext).post()
        startActivityForResult(
            ClickListStoreSelectionActivity.buildIntent(
                applicationContext,
                true
            ), REQUEST_CODE_SELECT_NEW_STORE
        )
    }

    // AlertDialog onClickListener
    override fun onClick(
        requestCode: Int,
        which: Int
    ) {
        // Only the positive button leads to checkout; cancel and other buttons just close the
        // dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            navigateToCheckoutActivity(true)
        }
    }

    override fun onAuthenticationChanged() {
        if (!(taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)).isAuthenticated) {
            navigateToLoginActivity()
        }
    }

    override fun signOutForced() {
        super.signOutForced()
        navigateToLoginActivity()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent never passes price change info; an authenticated user always gets a
        // fragment built with an empty Optional, or the existing one is reused.
        if (!(taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)).isAuthenticated) {
            navigateToLoginActivity()
        } else {
            loadCartFragment(Optional.empty())
        }
    }

    companion object {
        const val LOGIN_REQUEST_CODE = 1001

        const val REGISTER_CARD_REQUEST_CODE = 1002

        const val REQUEST_CODE_SELECT_NEW_STORE = 1003

        /**
         * Activity.RESULT_OK is -1, so this 0 has the same value as Activity.RESULT_CANCELED; a
         * cancelled store picker still counts as a selection here.
         */
        const val RESULT_CODE_NEW_STORE_SELECTED = 0

        const val EXTRA_ANALYTICS_PAGE_NAME = "EXTRA_ANALYTICS_PAGE_NAME"
        const val EXTRA_ANALYTICS_COMPONENT_NAME = "EXTRA_ANALYTICS_COMPONENT_NAME"
        const val EXTRA_PRICE_CHANGE_INFO = "EXTRA_PRICE_CHANGE_INFO"

        /**
         * Constructs an intent for invoking the Cart activity.
         *
         * @param context - the context to launch the activity.
         * @return intent for CartActivity
         */
        fun buildIntent(
            context: Context,
            analyticsPageName: String,
            analyticsComponentName: String
        ): Intent =
            Intent(context, CartActivity::class.java)
                .putExtra(EXTRA_ANALYTICS_PAGE_NAME, analyticsPageName)
                .putExtra(EXTRA_ANALYTICS_COMPONENT_NAME, analyticsComponentName)
    }
}
