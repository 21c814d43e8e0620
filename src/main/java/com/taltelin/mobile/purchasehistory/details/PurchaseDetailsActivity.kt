package com.taltelin.mobile.purchasehistory.details

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.purchasehistory.ModifyOrderError
import com.taltelin.mobile.analytics.events.purchasehistory.ModifyOrderToastAnalyticsEvent
import com.taltelin.mobile.analytics.events.purchasehistory.ModifyOrderViewEvent
import com.taltelin.mobile.analytics.events.purchasehistory.NavigateToStoreEvent
import com.taltelin.mobile.analytics.events.purchasehistory.PurchaseDetailsNavigationEvent
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.common.util.alert.AlertModal
import com.taltelin.mobile.components.LinkableAlertDialog
import com.taltelin.mobile.components.bottom_bar.BottomBar
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.modifyorder.ModifyOrderActivity
import com.taltelin.mobile.purchasehistory.dependency.injection.PurchaseHistoryComponentProvider
import com.taltelin.mobile.purchasehistory.model.OrderStatus
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.TextViewHelper

import javax.inject.Inject

import kotlin.jvm.JvmStatic

/**
 * Detailed view of a single order, opened when the user picks an order from the list.
 */
class PurchaseDetailsActivity : AbstractFragmentActivity(), PurchaseDetailsContract.View, PendingOrderDetailAdapter.Host {

    /**
     * Keys for this activity's intent extras and the loader id used for the store lookup; the
     * builders below and onCreate must read and write the same names.
     */
    companion object {

        private var ITEM_INDEX = "itemIndex"
        private var SUB_ORDER_ID = "subOrderID"
        private var NAVIGATING_FROM = "navigatingFrom"
        private var STORE_DETAILS = 4

        @JvmStatic
        fun buildIntentForSubOrderId(context: Context, subOrderId: String?, analyticsNavigatingFrom: String?): Intent {
            val intent = Intent(context, PurchaseDetailsActivity::class.java)
            intent.putExtra(SUB_ORDER_ID, subOrderId)
            intent.putExtra(NAVIGATING_FROM, analyticsNavigatingFrom)
            return intent
        }

        @JvmStatic
        fun buildIntentForSubOrderWithIdAndIndex(context: Context, subOrderId: String, analyticsNavigatingFrom: String, index: Int): Intent {
            val intent = Intent(context, PurchaseDetailsActivity::class.java)
            intent.putExtra(SUB_ORDER_ID, subOrderId)
            intent.putExtra(NAVIGATING_FROM, analyticsNavigatingFrom)
            intent.putExtra(ITEM_INDEX, index)
            return intent
        }
    }

    private var analyticsEventSent = false
    private var progressDialog: ProgressDialog? = null
    private var itemIndex = 0

    /**
     * Contract entry point for a nullable flag; a null value throws here instead of being treated
     * as hidden.
     */
    override fun showCancelOrderButton(b: Boolean?) {
        showCancelOrderButton(b!!)
    }

    private lateinit var adapter: PendingOrderDetailAdapter
    private var analyticsNavigatingFromPrevious: String? = null
    private var subOrderID: String? = null

    @Inject
    lateinit var purchaseDetailsPresenter: PurchaseDetailsContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchase_details)
        setUpActionBar()
        // The order id comes only from the launching intent; when it was never put, it stays null
        // and is still passed to the presenter on every resume.
        subOrderID = intent.getStringExtra(SUB_ORDER_ID)

        // -2 is used when no item index was passed
        itemIndex = intent.getIntExtra(ITEM_INDEX, PurchaseDetailsNavigationEvent.DEFAULT_INDEX)
        // Kept so refreshPurchaseDetails can relaunch this screen with the same analytics source.
        analyticsNavigatingFromPrevious = intent.getStringExtra(NAVIGATING_FROM)
        initPresenter()
        setUpRecyclerView()
    }

    /**
     * The id is set and the presenter started on every resume, not once in onCreate, so returning
     * from modify or cancel flows reloads the order.
     */
    override fun onResume() {
        super.onResume()
        purchaseDetailsPresenter.setOrderId(subOrderID)
        purchaseDetailsPresenter.start()
    }

    private fun setUpActionBar() {
        val myToolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(myToolbar)
        // setSupportActionBar was just called with the layout toolbar, so a missing action bar
        // means the layout lacks it; failing here is clearer than a later null.
        val actionBar = supportActionBar ?: throw IllegalStateException(
            PurchaseDetailsActivity::class.java.name + " requires an ActionBar")
        actionBar.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun toggleBottomBar(visible: Boolean) {
        findViewById<BottomBar>(R.id.purchase_details_bottom_bar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun toggleOrderDetails(visible: Boolean) {
        findViewById<RecyclerView>(R.id.recycler_view).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun toggleProgressBar(visible: Boolean) {
        findViewById<ProgressBar>(R.id.purchase_details_spinner).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setUpRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        adapter = PendingOrderDetailAdapter(taltelinContext, this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    /**
     * Analytics is posted before the adapter is updated, and the store lookup runs after, so the
     * store name, location and banner set later land on an adapter that already holds the order.
     */
    override fun showData(purchaseDetails: PurchaseDetails) {
        sendAnalyticsData(purchaseDetails)
        adapter.purchaseDetails = purchaseDetails
        purchaseDetailsPresenter.getStoreInfo(purchaseDetails.divisionNumber, purchaseDetails.storeNumber)
    }

    private fun sendAnalyticsData(purchaseDetails: PurchaseDetails) {
        // showData runs after every resume, so this flag keeps the navigation event to one post
        // per activity instance.
        if (!analyticsEventSent) {
            val navigatingFrom = intent.getStringExtra(NAVIGATING_FROM)
            PurchaseDetailsNavigationEvent(taltelinContext,
                    purchaseDetails,
                    navigatingFrom,
                    "app:mypurchases:pending",
                    itemIndex).post()
            analyticsEventSent = true
        }
    }

    /**
     * Injection must run before attachView because the presenter field is lateinit; swapping the
     * two lines throws on access.
     */
    private fun initPresenter() {
        PurchaseHistoryComponentProvider.getComponent().inject(this)
        purchaseDetailsPresenter.attachView(this)
    }

    // region View Implementation
    override fun bindModifyOrderButton() {
        // Passes false here; only the "already modifying" dialog passes true, after the user
        // confirms.
        findViewById<Button>(R.id.purchase_details_modify_order).setOnClickListener { purchaseDetailsPresenter.initiateModification(false) }
    }

    override fun bindCancelOrderButton() {
        findViewById<Button>(R.id.purchase_details_cancel_order).setOnClickListener { onCancelOrder() }
    }

    override fun onStoreAddressClick(address: Address) {
        val builder = AlertDialog.Builder(this)
                .setTitle(R.string.route_directions)
                .setPositiveButton(R.string.ok_btn) { dialog, which ->
                    goToMaps(address) }
                .setNegativeButton(R.string.cancel_btn) { dialog, which -> }
                .setCancelable(true)
        LinkableAlertDialog(builder)
                .setMessage(R.string.launch_maps_warning)
                .show()
    }

    override fun showPriceEstimateDisclaimer() {
        AlertModal.buildPriceDisclaimerAlertDialog(this, false).show()
    }

    override fun onCancelOrder() {
        AlertDialog.Builder(this)
                .setTitle(R.string.cancel_dialog_title)
                .setMessage(R.string.cancel_dialog_message)
                .setPositiveButton(R.string.common_yes) { _, _ -> purchaseDetailsPresenter.cancelOrder() }
                .setNegativeButton(R.string.common_no) { dialog, _ -> dialog.cancel() }
                .create()
                .show()
    }

    override fun onModifyOrder() {
        purchaseDetailsPresenter.initiateModification(false)
    }

    override fun showRestrictModificationMessage() {
        // The phone number string is both the tappable part of the message and the number dialed,
        // so both uses stay in sync.
        TextViewHelper.createThemedTappableTextView(findViewById(R.id.restrict_Modify_Message),
                getString(R.string.restrict_modification_message),
                getString(R.string.customer_service_contact_number)) { view: View? ->
            val hasTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            // Whether the device has telephony is handed to the intent builder, letting it choose
            // the intent for devices that cannot place calls.
            startActivity(IntentUtil.buildIntentForDialingPhoneNumber(hasTelephony,
                    getString(R.string.customer_service_contact_number)))
        }
        findViewById<TextView>(R.id.restrict_Modify_Message).visibility = View.VISIBLE
    }

    override fun showRestrictModificationForInstacartMessage() {
        findViewById<TextView>(R.id.restrict_Modify_Message).text = getString(R.string.restrict_modification_for_instacart_message)
        findViewById<TextView>(R.id.restrict_Modify_Message).visibility = View.VISIBLE
    }

    override fun displayNotModifiableError() {
        AlertModal.buildAlertDialogWithPositiveCallback(this,
                R.string.common_error_title,
                R.string.restrict_modification_message,
                R.string.common_ok_caps,
                null)
                .show()

        // analytic
        ModifyOrderError(taltelinContext,
                "order details",
                getString(R.string.restrict_modification_message)
        ).post()
    }

    override fun enableModifyOrderButton(enabled: Boolean) {
        findViewById<Button>(R.id.purchase_details_modify_order).setEnabledState(enabled)
        // The restriction message is shown exactly when modify is disabled, so the two views never
        // disagree.
        findViewById<TextView>(R.id.restrict_Modify_Message).visibility = if (enabled) View.GONE else View.VISIBLE
    }

    fun showCancelOrderButton(visible: Boolean) {
        findViewById<Button>(R.id.purchase_details_cancel_order).run {
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun displayErrorMessage() {
        findViewById<TextView>(R.id.response_error).visibility = View.VISIBLE
        ErrorMessenger.from(taltelinContext).postAnalyticForErrorArea(
                getString(R.string.http_response_error),
                "order details",
                "app:mypurchases:detail",
                ErrorEventConstants.ORDER_HISTORY,
                "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showAllowSubsInstructionsInfo() {
        val alertDialog = AlertDialogFragment.alertDialogFragment(
                getString(R.string.common_ok_got_it),
                getString(R.string.allow_subs_instructions)).build()
        alertDialog.show(supportFragmentManager, "AlertDialogNoListener")
    }

    override fun onPriceDisclaimerClick(view: TextView) {
        TextViewHelper.createThemedTappableTextView(view,
                getString(R.string.order_complete_learn_more),
                getString(R.string.order_complete_learn_more_selectable_text)) {
            AlertModal.buildPriceDisclaimerAlertDialog(this, false).show()
        }
    }

    override fun showCancelOrderLoading() {
        // Indeterminate and not cancelable, so the user cannot dismiss it while the cancel request
        // runs; hideCancelOrderLoading closes it.
        progressDialog = ProgressDialog.show(this,
                getString(R.string.cancelling_dialog_title),
                getString(R.string.cancelling_dialog_message),
                true, false)
        progressDialog!!.show()
    }

    override fun hideCancelOrderLoading() {
        // Hide can be called before any cancel loading was shown, when no dialog exists yet.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * The screen is rebuilt by starting a fresh copy and finishing this one, which also resets the
     * one-time analytics flag; the item index is not carried over.
     */
    override fun refreshPurchaseDetails() {
        startActivity(buildIntentForSubOrderId(this,
                subOrderID,
                analyticsNavigatingFromPrevious))
        finish()
    }

    override fun navigateToCancelledOrderDetails() {
        // The cancelled detail screen needs a non-null id; with no id this screen stays open.
        if (subOrderID != null) {
            startActivity(RepurchaseDetailActivity
                    .buildIntentForCancelledOrderDetail(
                            this,
                            subOrderID!!,
                            OrderStatus.CANCELLED,
                            PurchaseDetailsNavigationEvent.DEFAULT_INDEX))
            finish()
        }
    }

    override fun setStoreName(name: String) {
        adapter.setStoreName(name)
    }

    override fun setStoreLocation(location: LatLng?) {
        adapter.setStoreLocation(location)
    }

    override fun setBannerIcon(bannerIconResource: Int) {
        adapter.setBannerIcon(bannerIconResource)
    }

    override fun displayCancelError(callSupport: Boolean) {
        // Only the support variant fills in the banner's phone number as a format argument.
        val errorMessage = if (callSupport) {
            getString(R.string.cancelling_error_message,
                    taltelinContext.banner.supportPhone)
        } else {
            getString(R.string.checkout_login_generic_error)
        }
        AlertDialog.Builder(this)
                .setTitle(R.string.checkout_login_generic_error_title)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.common_ok_got_it, null)
                .create()
                .show()
    }

    override fun notifyUserOfAlreadyModifyingOrder() {
        AlertModal.buildAlertDialogWithPositiveAndNegativeButtonWithoutTitle(this, R.string.notify_aleady_modifying_order,
                R.string.common_yes,
                DialogInterface.OnClickListener { dialogInterface, i -> purchaseDetailsPresenter.initiateModification(true) },
                R.string.common_no).create().show()

        // analytic
        ModifyOrderError(taltelinContext,
                "order details",
                getString(R.string.notify_aleady_modifying_order)
        ).post()

    }

    override fun displayErrorToast() {
        GUIUtil.displayMessage(this, R.string.http_response_error)

        // analytic
        ModifyOrderError(taltelinContext,
                "order details",
                getString(R.string.http_response_error)
        ).post()
    }

    /**
     * Restarting the loader under the same id drops any earlier store request, so only the latest
     * division and store reach the presenter; forceLoad starts it at once.
     */
    override fun getStoreDetails(divisionNumber: String, storeNumber: String) {
        val loaderManager = loaderManager
        val storeLocationLoader = StoreLocationLoader(this, purchaseDetailsPresenter, taltelinContext, divisionNumber, storeNumber)
        loaderManager.restartLoader(STORE_DETAILS, null, storeLocationLoader).forceLoad()
    }

    override fun bindAddToOrderToast() {
        val taltelinContext = taltelinContext
        val taltelinPreferencesManager = taltelinContext.preferencesManager
        // Order ids whose add-to-order banner the user dismissed or acted on; an order in this set
        // never shows the banner again.
        val dismissedModifySet = taltelinPreferencesManager.getStringSet("dismissedModifySet", HashSet())
        if (!dismissedModifySet.contains(subOrderID)) {
            ModifyOrderToastAnalyticsEvent(taltelinContext, "display-alert").post()
            // While the banner is visible the modify and cancel buttons are disabled, so the
            // banner's own actions are the only way forward until removeToast re-enables them.
            findViewById<RelativeLayout>(R.id.add_to_order_toast)?.visibility = View.VISIBLE
            // adjust buttons on the page
            findViewById<Button>(R.id.purchase_details_modify_order).disable()
            findViewById<Button>(R.id.purchase_details_cancel_order).disable()
            // Tapping the add action starts modification and records the order as dismissed, so
            // the banner does not return after the modify flow.
            findViewById<TextView>(R.id.modify_toast_add_order)?.setOnClickListener {
                ModifyOrderToastAnalyticsEvent(taltelinContext, "order-details-view").post()
                purchaseDetailsPresenter.initiateModification(false)
                removeToast(subOrderID, dismissedModifySet, taltelinPreferencesManager)
            }
            findViewById<ImageView>(R.id.modify_toast_close)?.setOnClickListener { removeToast(subOrderID, dismissedModifySet, taltelinPreferencesManager) }
        }
    }

    /**
     * Closing and acting on the banner both come through here, so each re-enables the buttons and
     * stores the id.
     */
    private fun removeToast(orderID: String?, dismissedModifySet: Set<String>, taltelinPreferencesManager: TaltelinPreferencesManager) {
        findViewById<RelativeLayout>(R.id.add_to_order_toast)?.visibility = View.GONE
        // re-enable buttons
        findViewById<Button>(R.id.purchase_details_modify_order).enable()
        findViewById<Button>(R.id.purchase_details_cancel_order).enable()
        // add order ID to dismissed set
        taltelinPreferencesManager.setStringSet("dismissedModifySet", dismissedModifySet.plus(orderID))
    }

    private fun goToMaps(address: Address) {
        // The event is posted before the maps app is opened, so it is recorded even if this
        // activity goes to the background.
        NavigateToStoreEvent(taltelinContext,
                "order details",
                "directions to store",
                "app:mypurchases:pending:orderdetails"
        ).post()
        startActivity(IntentUtil.buildIntentForDrivingDirectionsToLocation(
                address.streetAddress,
                address.addressLine2,
                address.city,
                address.state,
                address.postalCode,
                ContextCompat.getColor(taltelinContext.applicationContext, R.color.colorPrimary)))
    }

    // modification code
    override fun launchModifyOrder(taltelinStore: TaltelinStore, purchaseDetails: PurchaseDetails) {
        ModifyOrderViewEvent(taltelinContext).post()
        // Without an order id nothing is launched, though the view event above has already been
        // posted.
        subOrderID?.let {
            startActivity(ModifyOrderActivity.buildIntent(this, it, purchaseDetails, taltelinStore))
        }
    }
}
