package com.taltelin.mobile.purchasehistory.ui.controller.cancelledorder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.purchasehistory.NavigateToStoreEvent
import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.common.util.alert.AlertModal
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.purchasehistory.contract.CancelledOrderDetailContract
import com.taltelin.mobile.purchasehistory.contract.RepurchaseDetailContract
import com.taltelin.mobile.purchasehistory.dependency.injection.PurchaseHistoryComponentProvider
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.purchasehistory.ui.adapter.CancelledOrderDetailAdapter
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.util.IntentUtil

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class CancelledOrderDetailFragment : AbstractFragment(), CancelledOrderDetailContract.View,
    CancelledOrderDetailAdapter.Host,
    RepurchaseDetailActivity.AddAllToCartInitiator {

    @Inject
    lateinit var presenter: CancelledOrderDetailContract.Presenter

    private lateinit var adapter: CancelledOrderDetailAdapter

    private var repurchaseDetailContract: RepurchaseDetailContract.View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.repurchase_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is injected and attached first, then the adapter is built, and only then
        // is setupView called, because the presenter may call populateView, which needs the
        // adapter.
        initPresenter()
        setUpRecyclerView()
        presenter.setupView()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity is kept only when it implements RepurchaseDetailContract.View;
        // otherwise bottom bar, action button and add-all calls are silently dropped.
        if (context is RepurchaseDetailContract.View) {
            repurchaseDetailContract = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the fragment does not hold the activity after it goes away.
        repurchaseDetailContract = null
    }

    private fun initPresenter() {
        // Arguments must have been set through buildFragment; a fragment created any other way
        // fails here because the bundle is null.
        val arguments = arguments!!
        val singleSubOrderID = arguments.getString(EXTRA_SUB_ORDER_ID)
        val itemIndex = arguments.getInt(EXTRA_ITEM_INDEX)
        // Injection has to happen before any presenter call, since presenter is lateinit and is
        // only assigned by inject.
        PurchaseHistoryComponentProvider.getComponent().inject(this)
        // The sub-order id is required; a bundle without EXTRA_SUB_ORDER_ID throws here rather
        // than reaching the presenter as null.
        presenter.setSubOrderId(singleSubOrderID!!)
        presenter.setItemIndexInListOfCancelledOrder(itemIndex)
        presenter.attachView(this)
    }

    private fun setUpRecyclerView() {
        val taltelinContext = taltelinContext
        adapter = CancelledOrderDetailAdapter(taltelinContext, this)
        val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        view!!.findViewById<RecyclerView>(R.id.product_list).itemAnimator =
            itemAnimator
        view!!.findViewById<RecyclerView>(R.id.product_list).layoutManager =
            LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.product_list).adapter =
            adapter
    }

    override fun toggleProgressBar(visible: Boolean) {
        view!!
            .findViewById<ProgressBar>(R.id.purchase_details_spinner).visibility =
            if (visible)
                View.VISIBLE
            else
                View.GONE
    }

    override fun showErrorMessage() {
        view!!
            .findViewById<TextView>(R.id.response_error).visibility = View.VISIBLE
        val taltelinContext = taltelinContext
        ErrorMessenger.from(taltelinContext)
            .postAnalyticForErrorArea(
                getString(R.string.http_response_error),
                analyticsFeatureName,
                analyticsPageName,
                ErrorEventConstants.ORDER_HISTORY,
                ""
            )
    }

    override fun populateView(purchaseDetails: PurchaseDetails) {
        // The adapter gets the details first, then store info is requested; setStoreName later
        // fills in the store name on the adapter once it comes back.
        adapter.purchaseDetails = purchaseDetails
        presenter.getStoreInfo(purchaseDetails.divisionNumber, purchaseDetails.storeNumber)
    }

    override fun setUpBottomBar() {
        if (repurchaseDetailContract != null) {
            repurchaseDetailContract!!.showBottomBar()
        }
    }

    override fun setActionButtonListener() {
        if (repurchaseDetailContract != null) {
            // Passes false together with this fragment as the initiator, so the host's action
            // button calls back into initiateAddAllItemsToCart.
            repurchaseDetailContract!!.setActionButtonListener(false, this)
        }
    }

    override fun initiateAddAllItemsToCart() {
        presenter.initiateAddAllToCart()
    }

    override fun enableActionButton() {
        if (repurchaseDetailContract != null) {
            repurchaseDetailContract!!.enableActionButton()
        }
    }

    override fun addAllItemsToCart(
        cartItems: java.util.ArrayList<CartItem>,
        unavailableItems: java.util.ArrayList<ProductViewModel>,
        weightedItems: java.util.ArrayList<ProductViewModel>,
        upcWithCartQuantity: HashMap<String, Int>,
        receiptInfo: ReceiptInfo,
        orderId: String
    ) {
        if (repurchaseDetailContract != null) {
            repurchaseDetailContract!!.addAllItemsToCart(
                cartItems, unavailableItems, weightedItems,
                upcWithCartQuantity, receiptInfo, orderId
            )
        }
    }

    override fun updateItemInPosition(position: Int) {
        adapter.updateItemAtPosition(position)
    }

    /**
     * Started for result with PDP_ACTIVITY_REQUEST_CODE; the slide transition is applied right
     * after the start call so it covers that launch.
     */
    override fun launchPDP(upc: String, position: Int, productAnalytic: ProductAnalytic) {
        startActivityForResult(
            ProductDetailFragmentActivity.launchForProduct(
                activity!!, upc,
                productAnalytic, position
            ),
            PDP_ACTIVITY_REQUEST_CODE
        )
        activity?.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    override fun onStoreAddressClick(address: Address) {
        val taltelinContext = taltelinContext
        // The analytics event is posted before the directions intent is started.
        NavigateToStoreEvent(
            taltelinContext,
            "order details",
            "directions to store",
            "app:mypurchases:cancelled"
        ).post()
        // The directions intent is built from the store address fields and tinted with the app
        // primary color.
        val intent =
            IntentUtil.buildIntentForDrivingDirectionsToLocation(
                address.streetAddress, address.addressLine2,
                address.city, address.state, address.postalCode,
                ContextCompat.getColor(activity!!, R.color.colorPrimary)
            )
        startActivity(intent)
    }

    override fun showPriceEstimateDisclaimer() {
        // The second argument is passed as false to the price disclaimer dialog.
        AlertModal.buildPriceDisclaimerAlertDialog(context, false).show()
    }

    override fun showAllowSubsInstructionsInfo() {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.common_ok_got_it),
            getString(R.string.allow_subs_instructions)
        )
            .build()
            .show(fragmentManager, "AlertDialogNoListener")
    }

    override fun showItemDetails(position: Int) {
        presenter.onItemClick(position)
    }

    override fun setStoreName(name: String) {
        adapter.setStoreName(name)
    }

    override fun onItemAction(
        cartQty: Int,
        position: Int,
        itemAction: ProductManager.ItemAction
    ) {
        presenter.onItemActionClicked(cartQty, itemAction, position)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroyView() {
        // The view is detached before super so that presenter callbacks stop before the view
        // hierarchy is torn down; toggleProgressBar and showErrorMessage would otherwise fail on a
        // null view.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun getAnalyticsFeatureName(): String = "order details"

    override fun getAnalyticsPageName(): String = "app:mypurchases:cancelled:orderdetails"

    companion object {
        const val FRAGMENT_TAG = "CancelledOrderDetailFragment"
        private const val EXTRA_SUB_ORDER_ID = "SUB_ORDER_ID"
        private const val EXTRA_ITEM_INDEX = "EXTRA_ITEM_INDEX"

        /**
         * Builds the only supported instance: the sub-order id and its index in the cancelled
         * order list go into the arguments, which initPresenter reads back.
         */
        @JvmStatic
        fun buildFragment(subOrderID: String, position: Int): CancelledOrderDetailFragment {
            val cancelledDetailFragment = CancelledOrderDetailFragment()
            val args = Bundle()
            args.putString(EXTRA_SUB_ORDER_ID, subOrderID)
            args.putInt(EXTRA_ITEM_INDEX, position)
            cancelledDetailFragment.arguments = args
            return cancelledDetailFragment
        }

        /**
         * Request code used when the product detail screen is launched from this list.
         */
        private const val PDP_ACTIVITY_REQUEST_CODE = 1
    }
}
