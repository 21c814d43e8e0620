package com.taltelin.mobile.modifyorder.review

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.checkout.OrderSummaryAnalyticsWrapper
import com.taltelin.mobile.analytics.events.purchasehistory.ModifyOrderError
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.domain.FeeAdjustment
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.ui.ordermethod.DateOfBirthCaptureFragment
import com.taltelin.mobile.common.util.alert.AlertModal
import com.taltelin.mobile.common.util.response.Response
import com.taltelin.mobile.common.util.response.ResultProcessor
import com.taltelin.mobile.modifyorder.ModifyOrderFragmentHost
import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryActivity
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewAdapterHost
import com.taltelin.mobile.orderprocessing.adapter.ModifyOrderReviewAdapter
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsActivity
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.util.app.AccessibilityUtil
import java.util.Date
import javax.inject.Inject

/**
 * Allows the user to add/remove/view modified items in their order.
 */
class ModifyReviewFragment @Inject constructor() : AbstractFragment(), ModifyReviewContract.View,
    BasketReviewAdapterHost,
    ModifyOrderReviewAdapter.Host,
    DateOfBirthCaptureFragment.DateOfBirthCaptureInterface {

    override var priceChangeCart: PriceChangeCart? = null

    override val cartItems: List<CartItem>
        get() = adapter.cartItemList

    @Inject
    lateinit var presenter: ModifyReviewContract.Presenter

    lateinit var contract: ModifyOrderFragmentHost

    override fun getLayoutId() = R.layout.cart_review_fragment
    override fun getAnalyticsPageName(): String? = null
    override fun getAnalyticsFeatureName() = "modify order"

    companion object {
        val FRAGMENT_TAG: String = "modify_items"
        private const val EXTRA_PURCHASE_DETAILS = "PURCHASE_DETAILS"
        private const val EXTRA_PRICE_CHANGE_CART_VIEW_MODEL = "EXTRA_PRICE_CHANGE_CART_VIEW_MODEL"
        private const val EXTRA_SUB_ORDER_ID = "SUB_ORDER_ID"
        private const val MODIFY_REVIEW_LOADER_ID = 2

        /**
         * Builds the modify review fragment for the given sub order.
         */
        @JvmStatic
        fun buildFragment(subOrderID: String, purchaseDetails: PurchaseDetails, priceChangeCart: PriceChangeCart?): ModifyReviewFragment {
            val fragment = ModifyReviewFragment()
            val bundle = Bundle().apply {
                putParcelable(EXTRA_PURCHASE_DETAILS, purchaseDetails)
                priceChangeCart?.let { putParcelable(EXTRA_PRICE_CHANGE_CART_VIEW_MODEL, it) }
                putString(EXTRA_SUB_ORDER_ID, subOrderID)
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var purchaseDetails: PurchaseDetails

    private lateinit var subOrderID: String

    private lateinit var adapter: ModifyOrderReviewAdapter

    /**
     * Fails fast with a named IllegalStateException rather than a bare ClassCastException, because
     * every later call through contract assumes the hosting activity implements
     * ModifyOrderFragmentHost.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            contract = context as ModifyOrderFragmentHost
        } catch (e: ClassCastException) {
            throw IllegalStateException(ModifyReviewFragment::class.java.name + " requires a "
                + ModifyOrderFragmentHost::class.java.name, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CheckoutComponentProvider.INSTANCE.component.inject(this)

        setHasOptionsMenu(true)

        // Arguments are only null when the fragment was created without buildFragment; that case
        // throws here instead of leaving the lateinit fields unset and failing later on first
        // access.
        arguments?.let { bundle ->
            purchaseDetails = bundle.getParcelable(EXTRA_PURCHASE_DETAILS)

            // Optional: buildFragment only puts this key when a price change cart was given, so a
            // missing key leaves priceChangeCart null.
            priceChangeCart = bundle.getParcelable(EXTRA_PRICE_CHANGE_CART_VIEW_MODEL)

            subOrderID = bundle.getString(EXTRA_SUB_ORDER_ID)
        }
            ?: throw IllegalArgumentException("ModifyReviewFragment requires purchase details")
    }

    /**
     * The adapter must exist before attachView, because the presenter may call back into setUpView
     * or displayCartItems, which dereference the lateinit adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        presenter.attachView(this)
    }

    override fun setUpView(modifiableUntilTime: String, fulfillmentType: FulfillmentType?) {
        val modifyUntilText = getString(R.string.modify_until_message, modifiableUntilTime)
        adapter.setModifiableUntilText(modifyUntilText)
        fulfillmentType?.let {
            adapter.setFulfillmentType(fulfillmentType)
        }
    }

    /**
     * The observer is registered only while resumed, so cart database changes made on other
     * screens are picked up on return and not delivered to a paused fragment.
     */
    override fun onResume() {
        super.onResume()
        registerContentObserver()
        presenter.onResume()
    }

    /**
     * Pending quantity edits are handed to the presenter each time the fragment leaves the
     * foreground, using the adapter's current list.
     */
    override fun onPause() {
        super.onPause()
        unRegisterContentObserver()
        presenter.saveCartChanges(cartItems)
    }

    /**
     * Detaching before the view is torn down keeps presenter callbacks from reaching requireView()
     * after the view is gone.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater) {
        inflater.inflate(R.menu.checkout_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The price change info is pushed before the items, so rows bound during the item update can
     * already see it.
     */
    override fun displayCartItems(cartItemList: List<CartItem>) {
        val emptyView = requireView().findViewById<Group>(R.id.emptyView)
        emptyView.visibility = View.GONE
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view)
        recyclerView.visibility = View.VISIBLE
        adapter.updatePriceChangeInfo(priceChangeCart)
        adapter.updateBasketItems(cartItemList)
    }

    override fun showEmptyView() {
        val emptyView = requireView().findViewById<Group>(R.id.emptyView)
        emptyView.visibility = View.VISIBLE
        adapter.updateBasketItems(emptyList())
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view)
        recyclerView.visibility = View.GONE
    }

    /**
     * The adapter position counts header rows; the presenter receives the index within the items
     * only.
     */
    override fun showProductDetails(item: CartItem, adapterPos: Int) {
        presenter.onViewProductDetails(item, adapter.getItemPositionExcludingHeaders(adapterPos))
    }

    override fun onItemAction(item: CartItem, cartQty: Int, itemAction: ProductManager.ItemAction, position: Int) {
        presenter.onItemQuantityChange(item, cartQty, itemAction, position)
        // Refreshes every row, since a quantity change can affect rows other than the one acted
        // on.
        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing if the fragment is not attached to a context or activity, so resultProcessor is
     * never called in that case.
     */
    override fun syncModifyBasketChanges(basketType: BasketType, resultProcessor: ResultProcessor<Response>) {

        context?.let {
            val loader = ModifySyncLoader(
                it,
                taltelinContext,
                basketType,
                purchaseDetails.orderSummary.orderNo
            )
            // restartLoader under a fixed id replaces any earlier sync still running under that
            // id, and forceLoad starts the work right away.
            val basketSyncLoader = ModifyLoaderCallback(loader, resultProcessor)

            activity?.let { activity ->
                LoaderManager.getInstance(activity).restartLoader(MODIFY_REVIEW_LOADER_ID, null, basketSyncLoader).forceLoad()
            }
        }
    }

    override fun showAllowSubsInstructions() {
        val dialog = AlertDialogFragment.alertDialogFragment(
            getString(R.string.common_ok_got_it),
            getString(R.string.allow_subs_instructions))
            .build()
        fragmentManager?.let { dialog.show(it, "AlertDialogNoListener") }
    }

    override fun updateRunningTotal(itemCnt: Int, estimatedTotal: String) {
        contract.setBottomBarTotals(itemCnt, estimatedTotal)
    }

    override fun showOrderSummary(delivery: Boolean, feeAdjustment: FeeAdjustment, shoppingContext: ShoppingContext) {
        startActivity(
            OrderSummaryActivity.buildIntentForCartReviewOrderSummary(
                context, delivery, feeAdjustment, OrderSummaryAnalyticsWrapper.CallingComponent.MODIFY_REVIEW, shoppingContext, true
            )
        )
        activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun navigateToProductDetail(upc: String, shoppingContext: ShoppingContext, productAnalytic: ProductAnalytic, itemFulfillment: String?) {
        activity?.let { activity ->
            startActivity(
                ProductDetailFragmentActivity.buildIntentForModifyOrderFlow(
                    activity,
                    upc,
                    shoppingContext,
                    productAnalytic,
                    itemFulfillment?.let { FulfillmentType.byName(itemFulfillment) }
                )
            )
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        }
    }

    override fun updateActionBar() {
        updateSupportActionBar(getString(R.string.modify_order_title))
    }

    /**
     * Callback from the [ModifyOrderReviewAdapter.Host]
     *
     * @param allowAll Whether or not to allow all substitutions
     */
    override fun allowAllSubsClicked(allowAll: Boolean) {
        presenter.onAllowAllSubstitutionsChanged(allowAll)

        AccessibilityUtil.announcementNow(context, view, getString(R.string.allow_substitutes))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_order_summary -> {
                presenter.onShowOrderSummary()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Confirming the dialog reopens purchase details for this sub order; FLAG_ACTIVITY_CLEAR_TOP
     * clears activities stacked above an existing instance of it in the task.
     */
    override fun displayBasketSyncError() {
        AlertModal.buildAlertDialogWithPositiveCallback(
            context,
            R.string.modify_order_sync_error_title,
            R.string.modify_order_error_message,
            R.string.common_ok_got_it,
            DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
                context?.let {
                    startActivity(
                        PurchaseDetailsActivity.buildIntentForSubOrderId(it, subOrderID, "")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                }
            }).show()
    }

    override fun sendBasketSyncErrorAnalytics() {
        val errorMessage = getString(R.string.modify_order_error_message)
        ModifyOrderError(
            taltelinContext,
            "modify order",
            errorMessage
        ).post()
    }
    /**
     * Not cancelable, so the flow cannot continue without onDateOfBirthCaptured being called from
     * the dialog.
     */
    override fun promptForDOBDialog() {
        val dobCaptureDialog = DateOfBirthCaptureFragment.build(true)
        dobCaptureDialog.attachInterface(this)
        dobCaptureDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme)
        dobCaptureDialog.isCancelable = false
        dobCaptureDialog.showDialogInActivity(activity)
    }

    override fun onDateOfBirthCaptured(date: Date) {
        presenter.addDateToCheckout(date)
    }

    /**
     * Watches fulfillable basket items only; passing true also reports changes to descendant URIs.
     */
    private fun registerContentObserver() {
        context?.contentResolver?.registerContentObserver(
            CartItemSQLSchema.buildBasketItemsUriByType(
                BasketType.FULFILLABLE
            ), true, contentObserver)
    }

    private fun unRegisterContentObserver() {
        context?.contentResolver?.unregisterContentObserver(contentObserver)
    }

    /**
     * Handler() binds to the looper of the thread creating the fragment, so onChange runs on that
     * thread, normally the main thread.
     */
    internal var contentObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            presenter.onItemsChanged()
        }
    }

    /**
     * Each new view gets a fresh adapter, so items are shown again only when the presenter calls
     * displayCartItems.
     */
    private fun setUpRecyclerView() {
        adapter = ModifyOrderReviewAdapter(taltelinContext, this, this)
        requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).layoutManager = LinearLayoutManager(context)
    }
}
