package com.taltelin.mobile.modifyorder

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.fragments.common.FeatureLauncher
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.modifyorder.CancelModifyOrderEvent
import com.taltelin.mobile.analyticsmanager.modifyOrder.ModifyOrderUsageAnalyticsEventFactory
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartRepoImpl
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.home.search.ModifyOrderSearchActivity
import com.taltelin.mobile.modifyorder.itemfallout.ModificationItemFalloutFragment
import com.taltelin.mobile.modifyorder.payment.ModifyPaymentFragment
import com.taltelin.mobile.modifyorder.review.ModifyReviewFragment
import com.taltelin.mobile.orderprocessing.CheckoutToolbarFragment
import com.taltelin.mobile.orderprocessing.ModifyPaymentToolbarFragment
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsActivity
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.service.CancelModifyOrderService
import com.taltelin.mobile.service.ServiceHandler
import com.taltelin.mobile.service.ServiceHandlerListener
import com.taltelin.mobile.service.ServiceHandlerManager
import com.taltelin.mobile.shoppinglist.scan.SplitWindowCaptureActivity
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.app.AccessibilityUtil
import javax.inject.Inject

/**
 * This is a fragment container for Modify Order flow. This and sub-fragments will contain
 * required logic for Modify Order Flow.
 */
class ModifyOrderActivity : AbstractFragmentActivity(),
    ModifyOrderFragmentHost,
    ModifyOrderContract.View {

    /**
     * checkout tool bar fragment
     */
    private var bottomBarFragment: CheckoutToolbarFragment? = null

    /**
     * modify payment toolbar fragment
     */
    private var modifyPaymentBottomBarFragment: ModifyPaymentToolbarFragment? = null

    /**
     * presenter for the modify order activity
     */
    @Inject
    lateinit var presenter: ModifyOrderContract.Presenter

    private var progressDialog: ProgressDialog? = null

    private val THIRD_PARTY_FALLOUT = "third_party_fallout"

    private lateinit var serviceHandlerManager: ServiceHandlerManager<ModifyOrderActivity>

    override lateinit var purchaseDetails: PurchaseDetails

    override lateinit var store: TaltelinStore

    private lateinit var subOrderID: String

    private var priceChangeCart: PriceChangeCart? = null

    /**
     * CartHelper initialized from TaltelinContext
     */
    private val cartHelper: CartHelper
        get() = CartHelper(taltelinContext, CartRepoImpl(taltelinContext))

    /**
     * ServiceHandler initialized from ServiceHandlerManager
     */
    private val serviceHandler: ServiceHandler
        get() = serviceHandlerManager.getServiceHandler(
            CANCEL_MODIFY_TAG,
            CancelModificationServiceHandlerListener()
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate and before anything else, because presenter is
        // lateinit and is used later in this method by attachView and by the views' click
        // handlers.
        CheckoutComponentProvider.INSTANCE.initModifyComponent().inject(this)

        setContentView(R.layout.modify_orders)

        FeatureLauncher.setCurrentNavigationItemId(R.id.navigation_orders)

        // SearchBarContainer is built only for its init block, which wires the search and scan
        // click listeners. The instance itself is not kept.
        SearchBarContainer()
        setUpActionBar()

        // These lateinit fields are read by the search, cancel and fragment methods, so this
        // activity must be started with the intent from buildIntent. Without those extras the
        // later reads fail.
        purchaseDetails = intent.getParcelableExtra(EXTRA_PURCHASE_DETAILS)
        subOrderID = intent.getStringExtra(EXTRA_SUB_ORDER_ID)
        store = TaltelinStore.readFromIntent(intent)
        // The cast is unchecked. The serviceHandler getter relies on it to get handlers typed for
        // this activity, so the listener callbacks receive a ModifyOrderActivity.
        serviceHandlerManager = getHandlerManager<ModifyOrderActivity>() as ServiceHandlerManager<ModifyOrderActivity>
        // The presenter is attached last so that any callback it makes at once finds
        // purchaseDetails, subOrderID and store already set.
        presenter.attachView(this)
    }

    override fun onResume() {
        // The app bar is expanded again on every resume so the step header stays visible after
        // returning from search or scan.
        findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, true)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached before the component is released. This keeps the presenter from
        // calling back into a destroyed activity.
        presenter.detachView()
        CheckoutComponentProvider.INSTANCE.releaseComponent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Back navigation, including the toolbar Up button, goes through the presenter. The
        // presenter decides whether to leave, go back a step or ask to cancel the modification.
        presenter.onNavigateBack()
    }

    /**
     * Returns to parent activity without any modification.
     */
    fun redirectToParentActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing details screen for this sub-order and
        // drops this activity from the stack, instead of stacking a new copy on top.
        val intent = PurchaseDetailsActivity.buildIntentForSubOrderId(this, subOrderID, "")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Two cancel events are sent: one usage analytics event and one posted
        // CancelModifyOrderEvent. Both carry the modifiable basket id and the order number.
        val cartId = cartHelper.getBasketId(BasketType.MODIFIABLE)
        ModifyOrderUsageAnalyticsEventFactory.getCancelModifyOrderEvent(
            cartId,
            purchaseDetails.orderSummary.orderNo
        ).send(taltelinContext)

        val cartIdEvent = cartHelper.getBasketId(BasketType.MODIFIABLE)
        CancelModifyOrderEvent(
            cartIdEvent,
            purchaseDetails.orderSummary.orderNo
        ).post()

        startActivity(intent)
    }

    /**
     * call back method when user hit service error
     */
    private fun onCancelModificationError() {

        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(R.string.modify_order_sync_error_title)
        dialog.setMessage(R.string.modify_order_error_message)
        // OK is the only way out of this error dialog, and it still returns to the parent screen.
        // The user leaves the flow even when the cancel request failed.
        dialog.setPositiveButton(R.string.common_ok_caps) { _, _ ->
            redirectToParentActivity()
        }
        dialog.create().show()
    }

    override fun cancelModification() {
        val dialog = AlertDialog.Builder(this)
        dialog.setMessage(R.string.order_modifying_cancellation)
        // The positive button "keep modifying" has no listener, so it only closes the dialog. Only
        // the negative button starts the cancel request.
        dialog.setPositiveButton(
            R.string.common_no_modifying,
            null
        )
        dialog.setNegativeButton(
            R.string.common_yes_cancel
        ) { _, _ -> callCancelModifyOrderService() }

        dialog.create().show()
    }

    /**
     * Shows loading dialog when performing cancel
     */
    private fun showCancelModificationLoading() {
        // The dialog is indeterminate and cannot be cancelled. The user cannot act until the
        // service listener calls hideCancelModificationLoading.
        progressDialog = ProgressDialog.show(
            this,
            getString(R.string.cancel_modification_dialog_title),
            getString(R.string.cancel_modification_dialog_message),
            true,
            false
        )
    }

    private fun hideCancelModificationLoading() {
        // The null-safe call makes this a no-op if the dialog was never shown.
        progressDialog?.dismiss()
    }

    override fun performCancelModification(withDialog: Boolean) {
        // withDialog true asks the user to confirm first. False starts the cancel request at once.
        if (withDialog) {
            cancelModification()
        } else {
            callCancelModifyOrderService()
        }
    }

    override fun updatePriceChangeInfo(priceChangeCart: PriceChangeCart) {
        // The price change cart is kept only so it can be passed to ModifyReviewFragment when that
        // fragment is first built in showModifyItems. An existing fragment found by tag does not
        // receive it.
        this.priceChangeCart = priceChangeCart
    }

    private fun callCancelModifyOrderService() {
        // The loading dialog is shown before the service starts, so a quick reply cannot reach
        // onSuccess/onError before there is a dialog to dismiss.
        showCancelModificationLoading()
        startService(
            CancelModifyOrderService.buildIntentWith(
                this,
                purchaseDetails.orderSummary.orderNo,
                serviceHandler
            )
        )
    }

    /**
     * Listener which handles callbacks from cancel Modify request
     */
    private class CancelModificationServiceHandlerListener : ServiceHandlerListener<ModifyOrderActivity> {
        /**
         * The listener is a static nested class and gets the activity passed in. It holds no
         * reference to an activity that may have been recreated meanwhile.
         */
        override fun onSuccess(currentActivity: ModifyOrderActivity, bundle: Bundle) {
            currentActivity.hideCancelModificationLoading()
            currentActivity.redirectToParentActivity()
        }

        override fun onError(currentActivity: ModifyOrderActivity, errorMsg: String) {
            currentActivity.hideCancelModificationLoading()
            currentActivity.onCancelModificationError()
        }

        /**
         * Nothing extra is needed after a message. All the work happens in onSuccess/onError.
         */
        override fun onAfterHandleMessage(currentActivity: ModifyOrderActivity, bundle: Bundle) {
        }
    }

    override fun showAppBarTitleText(resource: Int) {
        // A missing action bar is treated as a programming error. setUpActionBar in onCreate
        // always installs one from R.id.toolbar.
        val supportActionBar = supportActionBar
            ?: throw IllegalStateException(
                ModifyOrderActivity::class.java.name + " requires an Action Bar"
            )
        supportActionBar.setTitle(resource)
    }

    override fun updatePickupOrDeliveryHeader(textResource: Int) {
        showAppBarStepText(textResource)
    }

    override fun isDeliverySelected(isSelected: Boolean) {
        bottomBarFragment?.setDeliverySelected(isSelected)
    }

    /**
     * Changes the text of title of the step.
     */
    override fun showAppBarStepText(resource: Int) {

        val appbarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        appbarLayout.setExpanded(true, true)

        findViewById<RelativeLayout>(R.id.step_container).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_modify_step).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_modify_step).setText(resource)

        AccessibilityUtil.announcementNow(
            this,
            findViewById(R.id.text_modify_step),
            getString(resource)
        )
    }

    override fun hideStepHeader() {
        findViewById<RelativeLayout>(R.id.step_container).visibility = View.GONE
    }

    override fun hideSearchBar() {
        findViewById<View>(R.id.search_bar).visibility = View.GONE
    }

    override fun showSearchBar() {
        findViewById<View>(R.id.search_bar).visibility = View.VISIBLE
    }

    /**
     * An existing fragment with this tag is reused if found, so the bottom bar keeps its state
     * across replacements. A new one is built only when none exists.
     */
    override fun showCheckoutBottomBar() {
        bottomBarFragment =
            FragmentHelper.getFragmentByTag(
                this,
                FRAGMENT_CHECKOUT_TOOL_BAR
            ) as CheckoutToolbarFragment?
        if (bottomBarFragment == null) {
            bottomBarFragment = CheckoutToolbarFragment.build()
        }

        // Both bottom bars use the same container, R.id.modify_bottom_toolbar_fragment, so showing
        // one replaces the other. The other field still refers to the replaced fragment, and
        // hideBottomBar/showBottomBar call both.
        FragmentHelper.replaceFragmentInActivity(
            R.id.modify_bottom_toolbar_fragment,
            this,
            bottomBarFragment,
            FRAGMENT_CHECKOUT_TOOL_BAR
        )
    }

    override fun showModifyPaymentBottomBar() {
        modifyPaymentBottomBarFragment =
            FragmentHelper.getFragmentByTag(
                this,
                FRAGMENT_MODIFY_PAYMENT_TOOL_BAR
            ) as ModifyPaymentToolbarFragment?

        if (modifyPaymentBottomBarFragment == null) {
            modifyPaymentBottomBarFragment = ModifyPaymentToolbarFragment.build()
        }
        FragmentHelper.replaceFragmentInActivity(
            R.id.modify_bottom_toolbar_fragment,
            this,
            modifyPaymentBottomBarFragment,
            FRAGMENT_MODIFY_PAYMENT_TOOL_BAR
        )
    }

    override fun showModifyItems() {
        var modifyReviewFragment = FragmentHelper.getFragmentByTag(
            this,
            ModifyReviewFragment.FRAGMENT_TAG
        ) as ModifyReviewFragment?

        if (modifyReviewFragment == null) {
            // The fragment gets priceChangeCart as it is at this moment, which may be null if
            // updatePriceChangeInfo has not run yet.
            modifyReviewFragment = ModifyReviewFragment.buildFragment(
                subOrderID,
                purchaseDetails,
                priceChangeCart
            )
        }
        FragmentHelper.replaceFragmentInActivity(
            this,
            modifyReviewFragment,
            ModifyReviewFragment.FRAGMENT_TAG
        )
    }

    override fun showPayment() {
        val paymentFragment =
            FragmentHelper.getFragmentByTag(
                this,
                ModifyPaymentFragment.FRAGMENT_TAG
            ) as ModifyPaymentFragment?

        FragmentHelper.replaceFragmentInActivity(
            this,
            paymentFragment ?: ModifyPaymentFragment.build(),
            ModifyPaymentFragment.FRAGMENT_TAG
        )
    }

    override fun showItemFalloutScreen() {
        // The app bar is expanded before the fallout screen is shown, the same as on resume and in
        // step changes.
        findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, true)
        val itemFalloutFragment = FragmentHelper.getFragmentByTag(
            this,
            THIRD_PARTY_FALLOUT
        ) as ModificationItemFalloutFragment?
        FragmentHelper.replaceFragmentInActivity(
            this,
            itemFalloutFragment ?: ModificationItemFalloutFragment.buildItemFalloutFragment(),
            THIRD_PARTY_FALLOUT
        )
    }

    /**
     * This tag is a literal. It must match wherever else the complete fragment is looked up.
     */
    override fun showOrderComplete() {
        val orderCompleteFragment = FragmentHelper.getFragmentByTag(
            this,
            "ORDER_COMPLETE_TAG"
        ) as ModifyOrderCompleteFragment?
        FragmentHelper.replaceFragmentInActivity(
            this,
            orderCompleteFragment ?: ModifyOrderCompleteFragment.buildForModify(),
            "ORDER_COMPLETE_TAG"
        )
    }

    override fun goToHomeScreen() {
        val intent = HomeActivity.buildHomeActivityIntent(this)
        startActivity(intent)
    }

    override fun updateCheckoutActionBarIcon(showCloseBtn: Boolean) {
        // NO OP
    }

    /**
     * Sets up action bar.
     */
    private fun setUpActionBar() {
        val appBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(appBar)

        val supportActionBar =
            supportActionBar
                ?: throw IllegalStateException(
                    ModifyOrderActivity::class.java.name + " requires an ActionBar"
                )
        supportActionBar.setHomeButtonEnabled(true)
        supportActionBar.setDisplayHomeAsUpEnabled(true)
    }

    override fun setBottomBarTotals(itemCnt: Int, subTotal: String) {
        // Totals are sent only to the checkout bar. If that bar was never shown, this does
        // nothing.
        bottomBarFragment?.setBottomBarTotals(itemCnt, subTotal)
    }

    override fun hideBottomBar() {
        modifyPaymentBottomBarFragment?.hideToolbarContainer()
        bottomBarFragment?.hideToolbarContainer()
    }

    override fun showBottomBar() {
        modifyPaymentBottomBarFragment?.showToolbarContainer()
        bottomBarFragment?.showToolbarContainer()
    }

    /**
     * Listens to the events at the [SearchBarContainer].
     */
    inner class SearchBarContainer {

        init {
            findViewById<TextView>(R.id.modify_search).setOnClickListener { onSearchSelected() }
            findViewById<ImageView>(R.id.modify_scan).setOnClickListener { onScanSelected() }
        }

        /**
         * Performs Search action.
         */
        internal fun onSearchSelected() {
            // Search and scan both build the shopping context from the current store and the
            // fulfillment type the presenter holds, so results match the order being modified.
            val fulfillmentType = presenter.fulfillmentType
            val shoppingContext = ShoppingContextUtils.buildModificationShoppingContext(
                store, fulfillmentType
            )
            startActivity(
                ModifyOrderSearchActivity.buildIntent(
                    this@ModifyOrderActivity, shoppingContext, purchaseDetails.orderNo, fulfillmentType
                )
            )
        }

        /**
         * Performs Barcode scan action.
         */
        internal fun onScanSelected() {
            val fulfillmentType = presenter.fulfillmentType
            val shoppingContext = ShoppingContextUtils.buildModificationShoppingContext(
                store, fulfillmentType
            )
            startActivity(
                SplitWindowCaptureActivity.buildReadBarcodeIntentForModifyOrder(
                    this@ModifyOrderActivity, fulfillmentType, "", shoppingContext
                )
            )
        }
    }

    companion object {
        private val CANCEL_MODIFY_TAG = "CANCEL_MODIFICATION"
        private val FRAGMENT_CHECKOUT_TOOL_BAR = "CHECKOUT_TOOL_BAR"
        private val FRAGMENT_MODIFY_PAYMENT_TOOL_BAR = "MODIFY_PAYMENT_TOOL_BAR"

        /**
         * static method to create intent with required arguments.
         * @param context
         * @param subOrderID
         * @param purchaseDetails
         * @param taltelinStore
         */
        fun buildIntent(
            context: Context,
            subOrderID: String,
            purchaseDetails: PurchaseDetails,
            taltelinStore: TaltelinStore
        ): Intent {
            // TaltelinStore.toIntent adds the store to this intent, and onCreate reads it back with
            // TaltelinStore.readFromIntent.
            return taltelinStore.toIntent(
                Intent(
                    context,
                    ModifyOrderActivity::class.java
                ).putExtra(EXTRA_PURCHASE_DETAILS, purchaseDetails)
                    .putExtra(EXTRA_SUB_ORDER_ID, subOrderID)
            )
        }

        private val EXTRA_SUB_ORDER_ID = "EXTRA_SUB_ORDER_ID"
        private val EXTRA_PURCHASE_DETAILS = "PURCHASE_DETAILS"
    }
}
