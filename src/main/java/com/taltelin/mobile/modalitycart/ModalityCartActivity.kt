package com.taltelin.mobile.modalitycart

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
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
import com.taltelin.mobile.cart.ui.cart.CartActivityContract
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.controller.CheckoutActivity
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectionActivity
import com.taltelin.mobile.components.PriceDisclaimerDialog
import com.taltelin.mobile.components.bottom_bar.BottomBar
import com.taltelin.mobile.components.extensions.visibleIf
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

class ModalityCartActivity : AbstractMenuFragmentActivity(),
    CartActivityContract,
    AlertDialogFragment.AlertDialogClickListener,
    PriceDisclaimerDialog.PriceDisclaimerDialogListener {

    private var cartFragment: ModalityCartFragment? = null

    private var hasLoyaltyCard: Boolean = false

    private var priceDisclaimerDialog: PriceDisclaimerDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        priceDisclaimerDialog = PriceDisclaimerDialog()

        assignToolbar()

        findViewById<ConstraintLayout>(R.id.search_container).setOnClickListener { onSearchSelected() }
        findViewById<ImageView>(R.id.scan_product).setOnClickListener { onScanSelected() }

        findViewById<BottomBar>(R.id.subtotal_text_container).setOnClickListener { onAddOnClickToSubTotal() }

        // The button disables itself before navigating so a second tap cannot start checkout or
        // the loyalty flow twice; onResume turns it back on when the user returns.
        findViewById<Button>(R.id.cart_bottom_toolbar_button).setOnClickListener { button ->
            button.isEnabled = false
            onCheckoutButtonClicked()
        }

        taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).run {
            if (!isAuthenticated) {
                navigateToLoginActivity()
            } else if (intent.hasExtra(EXTRA_PRICE_CHANGE_INFO)) {
                loadCartFragment(Optional.of(intent.getParcelableExtra(EXTRA_PRICE_CHANGE_INFO)))
            } else {
                loadCartFragment(Optional.empty())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the checkout button that the click handler disabled, so coming back from
        // checkout, the loyalty flow or the web page leaves it usable again.
        findViewById<Button>(R.id.cart_bottom_toolbar_button).isEnabled = true
    }

    private fun assignToolbar() {
        val cartToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(cartToolbar)

        supportActionBar?.apply {
            this.setHomeButtonEnabled(true)
            this.setDisplayHomeAsUpEnabled(true)
            this.setDisplayShowHomeEnabled(true)
        }
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem =
        ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CART)

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            LOGIN_REQUEST_CODE -> {
                // Both an OK result and RESULT_FIRST_USER from the login flow close this screen;
                // any other result, including cancel, leaves it open.
                if (resultCode == RESULT_OK || resultCode == RESULT_FIRST_USER) {
                    finish()
                }
            }
            REGISTER_CARD_REQUEST_CODE -> {
                // The loyalty flow's result code is not checked; only whether the user now has a
                // shopper card decides whether the checkout text and navigation follow.
                if (CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext)) {
                    setCheckoutButtonText(true)
                    val store = taltelinContext.getComponent(StoreManagerComponent::class.java).currentDestinationLocation?.store
                    // A null destination or store makes this comparison false, so checkout only
                    // starts automatically when the store is known and offers this service.
                    if (store?.isServiceAvailable("94") == true) {
                        navigateToCheckoutActivity(false)
                    }
                }
            }
            REQUEST_CODE_SELECT_NEW_STORE -> {
                // Only this exact result code counts as a new store, and the dialog is offered
                // only to users who already have a shopper card.
                if (resultCode == RESULT_CODE_NEW_STORE_SELECTED) {
                    if (CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext)) {
                        displayContinueShoppingDialog()
                    }
                }
            }
        }
    }

    internal fun onSearchSelected() {
        startActivity(SearchComponentActivity.buildIntent(this))
    }

    internal fun onScanSelected() {
        val scanIntent = SplitWindowCaptureActivity.buildReadBarcodeIntent(
            this,
            ""
        )
        startActivity(scanIntent)
    }

    override fun enableCheckoutButton(display: Boolean) {
        val checkoutButton = findViewById<Button>(R.id.cart_bottom_toolbar_button)
        if (display) {
            checkoutButton.enable()
        } else {
            checkoutButton.disable()
        }
    }

    override fun setCheckoutButtonText(hasLoyaltyCard: Boolean) {
        // Cached here because the checkout click reads it to choose between checkout and linking a
        // loyalty card; it stays false until this is called.
        this.hasLoyaltyCard = hasLoyaltyCard
        findViewById<Button>(R.id.cart_bottom_toolbar_button).run {
            val resourceId = if (hasLoyaltyCard) R.string.proceed_to_checkout else R.string.register_to_checkout
            text = getString(resourceId)
        }
    }

    override fun setBottomBarTotals(itemCnt: Int, subTotal: String) {
        // The count is passed twice: once to pick the plural form and once as the format argument
        // for the number shown.
        val estimatedTotalText = resources.getQuantityString(R.plurals.cart_estimated_total, itemCnt, itemCnt)

        findViewById<TextView>(R.id.cart_estimates).run {
            text = "$estimatedTotalText$subTotal"
        }

        val disclaimerText = getString(R.string.cart_price_legal_disclaimer)

        findViewById<TextView>(R.id.cart_estimates_legal).run {
            text = CartUtils.formatSubtotalLegal(disclaimerText, ContextCompat.getColor(this@ModalityCartActivity, R.color.colorAccent), getString(R.string.learn_more_clickable))
        }
        findViewById<BottomBar>(R.id.subtotal_text_container).run {
            // The spoken description joins the total, subtotal and disclaimer so screen readers
            // get the whole bar in one announcement rather than the styled legal text.
            contentDescription = "$estimatedTotalText ,$subTotal , $disclaimerText"
        }
    }

    override fun displaySearchBar(display: Boolean) {
        findViewById<Toolbar>(R.id.toolbar)?.visibleIf(display)
    }

    override fun displayContinueShoppingDialog() {
        val store = taltelinContext.getComponent(StoreManagerComponent::class.java).currentDestinationLocation?.store
        // Both checks are null-aware: no store, no fragment or no items means no dialog is shown.
        if (
            store?.isServiceAvailable("94") == true &&
            cartFragment?.getAllItems()?.isNotEmpty() == true
        ) {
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

    fun onAddOnClickToSubTotal() {
        CartEstimateDialogAnalytics(taltelinContext).post()
        priceDisclaimerDialog?.run {
            // Guards against showing the same dialog instance twice, which a fragment that is
            // already added cannot do.
            if (!this.isAdded) {
                show(supportFragmentManager, "PriceDisclaimerTagID")
            }
        }
    }

    override fun onViewFaqsClick(dialog: DialogFragment) {
        CartEstimateDialogActionsAnalytics.buildViewClicklistFaqs(taltelinContext).post()
        startActivity(FaqDetailFragmentActivity.buildFaqDetailIntent(
            this,
            getString(R.string.faq_topic_clicklist_pickup),
            "",
            true,
            null
        ))
    }

    override fun onOkGotItClick(dialog: DialogFragment) {
        CartEstimateDialogActionsAnalytics.buildOkGotIt(taltelinContext).post()
    }

    private fun onCheckoutButtonClicked() {
        if (!hasLoyaltyCard) {
            navigateToLoyaltyLinkCardActivity()
        } else {
            navigateToCheckoutActivity(false)
        }
    }

    private fun navigateToCheckoutActivity(fromDialog: Boolean) {
        // Analytics are sent only when the fragment exists; navigation below happens either way.
        cartFragment?.let { safeCartFragment ->
            if (fromDialog) {
                CartNavigateToCheckoutFromDialog(
                    safeCartFragment.taltelinContext,
                    safeCartFragment.basketId,
                    safeCartFragment.getAllItems()
                ).post()
            } else {
                CartNavigationToCheckout(
                    safeCartFragment.taltelinContext,
                    safeCartFragment.basketId,
                    safeCartFragment.getAllItems()
                ).post()
            }
        }

        // With the feature on, scheduled cart syncs are cancelled and the navigation selection
        // cleared before opening native checkout; otherwise checkout opens as a banner-specific
        // web page.
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.CART_CHECKOUT)) {
            CartSyncJob.cancelScheduledSyncTasks()
            FeatureLauncher.setCurrentNavigationItem(null)
            startActivity(CheckoutActivity.buildIntent(this))
        } else {
            val checkoutWeb = BannerizeHelper.bannerize(this, R.string.url_clicklist_home, taltelinContext)
            val finalUrl =
                String.format(checkoutWeb, CustomerProfileUtil.getEncodedEmailFromProfile(taltelinContext))
            startActivity(IntentUtil.buildIntentForOpeningWebpage(finalUrl))
        }
    }

    private fun navigateToLoyaltyLinkCardActivity() {
        startActivityForResult(
            LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
            this, ModalityCartActivity::class.java, false
        ), REGISTER_CARD_REQUEST_CODE)
    }

    private fun loadCartFragment(priceChangeProducts: Optional<PriceChangeCart>) {
        // Reuses a fragment already registered under this tag, such as one restored after
        // recreation, instead of creating a second one; the same tag is used for lookup and
        // replacement so later lookups find it.
        val cartModalityFragment = FragmentHelper.getFragmentByTag(this,
            "ModalityCartFragment")
        if (cartModalityFragment != null) {
            // The cast assumes whatever holds this tag is a ModalityCartFragment; anything else
            // throws here.
            cartFragment = cartModalityFragment as ModalityCartFragment
            FragmentHelper.replaceFragmentInActivity(
                this, cartModalityFragment, "ModalityCartFragment")
        } else {
            cartFragment = ModalityCartFragment().apply {
                FragmentHelper.replaceFragmentInActivity(this@ModalityCartActivity, this, "ModalityCartFragment")
            }
        }
    }

    fun navigateToLoginActivity() {
        // Removes any fragment tagged "Primary" before handing off to login, so stale content is
        // not left behind this screen.
        FragmentHelper.removeFragmentsByTag(this, "Primary")

        // The login result returns under LOGIN_REQUEST_CODE, which onActivityResult uses to finish
        // this screen.
        startActivityForResult(UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                this,
                R.string.cart_please_login_text,
                R.string.clicklist_title,
                ApplicationNavigationItem(ApplicationNavigationItem.CART),
                ModalityCartActivity::class.java,
                "cart",
                "app:shopping:cart"
            ), LOGIN_REQUEST_CODE
        )
    }

    fun navigateToStoreSelectionActivity() {
        CartNavigateToStoreLocator(taltelinContext).post()
        // The application context is passed to build the intent; the result is delivered under
        // REQUEST_CODE_SELECT_NEW_STORE.
        startActivityForResult(ClickListStoreSelectionActivity.buildIntent(applicationContext, true), REQUEST_CODE_SELECT_NEW_STORE)
    }

    override fun onClick(requestCode: Int, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Only the positive button proceeds; cancel, which reads as continue shopping, just
            // dismisses the dialog.
            navigateToCheckoutActivity(true)
        }
    }

    override fun onAuthenticationChanged() {
        taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).run {
            // Only a sign-out triggers a redirect; becoming authenticated does not reload the cart
            // here.
            if (!isAuthenticated) {
                navigateToLoginActivity()
            }
        }
    }

    override fun signOutForced() {
        super.signOutForced()
        navigateToLoginActivity()
    }

    /**
     * A new intent reloads the cart without any price change extra, even when one is present,
     * unlike onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).run {
            if (!isAuthenticated) {
                navigateToLoginActivity()
            } else {
                loadCartFragment(Optional.empty())
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.cart

    /**
     * Request codes must stay distinct from one another so onActivityResult can route each result.
     */
    companion object {
        const val LOGIN_REQUEST_CODE = 1001
        const val REGISTER_CARD_REQUEST_CODE = 1002
        const val EXTRA_PRICE_CHANGE_INFO = "EXTRA_PRICE_CHANGE_INFO"
        const val EXTRA_ANALYTICS_PAGE_NAME = "EXTRA_ANALYTICS_PAGE_NAME"
        const val EXTRA_ANALYTICS_COMPONENT_NAME = "EXTRA_ANALYTICS_COMPONENT_NAME"
        const val REQUEST_CODE_SELECT_NEW_STORE = 1003
        const val RESULT_CODE_NEW_STORE_SELECTED = 0
        /**
         * Only the analytics extras are set; callers that need price change info add
         * EXTRA_PRICE_CHANGE_INFO themselves, which onCreate reads.
         */
        fun buildIntent(
            context: Context,
            analyticsPageName: String,
            analyticsComponentName: String
        ): Intent {
            val cartIntent = Intent(context, ModalityCartActivity::class.java)
            cartIntent.putExtra(EXTRA_ANALYTICS_PAGE_NAME, analyticsPageName)
            cartIntent.putExtra(EXTRA_ANALYTICS_COMPONENT_NAME, analyticsComponentName)
            return cartIntent
        }
    }
}
