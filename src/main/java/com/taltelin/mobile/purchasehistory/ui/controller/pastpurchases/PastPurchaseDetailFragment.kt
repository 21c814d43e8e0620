package com.taltelin.mobile.purchasehistory.ui.controller.pastpurchases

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

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.common.util.alert.AlertModal
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.purchasehistory.contract.PastPurchaseDetailContract
import com.taltelin.mobile.purchasehistory.contract.RepurchaseDetailContract
import com.taltelin.mobile.purchasehistory.dependency.injection.PurchaseHistoryComponentProvider
import com.taltelin.mobile.purchasehistory.model.Receipt
import com.taltelin.mobile.purchasehistory.model.ReceiptRequest
import com.taltelin.mobile.purchasehistory.model.ReceiptsPurchaseType
import com.taltelin.mobile.purchasehistory.model.StoreAddress
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchaseDetailAdapter
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import com.taltelin.mobile.util.IntentUtil

import javax.inject.Inject

/**
 * The purpose of the fragment is to display the details about the receipt.
 * It displays a recycler view with rows for the details.
 */
class PastPurchaseDetailFragment :
    AbstractFragment(),
    PastPurchaseDetailContract.View,
    PastPurchaseDetailAdapter.Host,
    RepurchaseDetailActivity.AddAllToCartInitiator {

    /** MVP presenter to display the past purchase details */
    @Inject
    internal lateinit var presenter: PastPurchaseDetailContract.Presenter

    /** Activity that hosts the fragment. */
    private var repurchaseDetailContract: RepurchaseDetailContract.View? = null

    /** Adapter for the recycler view where the details are displayed. */
    private lateinit var adapter: PastPurchaseDetailAdapter

    /** Store locator service to retrieve store information. */
    @Inject
    lateinit var storeLocatorService: StoreLocatorService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.repurchase_detail_fragment, container, false)

    override fun getAnalyticsFeatureName(): String? = "order details"

    override fun getAnalyticsPageName(): String? = "app:mypurchases:past:orderdetails"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initPresenter injects the presenter and attaches this view,
        // setUpRecyclerView creates the adapter, and only then may setupView run, since presenter
        // callbacks such as populateView write into the adapter and would hit an uninitialized
        // lateinit otherwise.
        initPresenter()
        setUpRecyclerView()
        presenter.setupView()
    }

    /**
     * Throws at attach time so every later call through repurchaseDetailContract can assume a host
     * implementing RepurchaseDetailContract.View; until onDetach clears it, the field is only null
     * if the host does not implement it, and then the fragment never gets that far.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)

        (context as? RepurchaseDetailContract.View)?.let {
            repurchaseDetailContract = it
        } ?: throw RuntimeException(
            "PastPurchaseDetailFragment needs RepurchaseDetailContract"
        )
    }

    override fun onDetach() {
        super.onDetach()
        repurchaseDetailContract = null
    }

    /**
     * Injects the dependencies and initializes the presenter with the fragment arguments.
     */
    private fun initPresenter() {
        // Arguments are only set by buildFragment, which always stores both keys; a fragment
        // created any other way has no arguments and fails here with a NullPointerException.
        val args = arguments!!
        val receiptRequest: ReceiptRequest? = args.getParcelable(EXTRA_RECEIPT_REQUEST)
        // getInt returns 0 when the key is absent, so a missing index reads as the first item
        // rather than failing.
        val position = args.getInt(EXTRA_ITEM_INDEX)

        // Injection must happen before the presenter is touched below, because the lateinit
        // presenter and storeLocatorService are only assigned by this call.
        PurchaseHistoryComponentProvider.getComponent().inject(this)
        // The request must be present; a missing parcelable throws here instead of leaving the
        // presenter without a receipt to load.
        presenter.setReceiptRequest(receiptRequest!!)
        presenter.setItemIndexInListOfPastPurchases(position)
        presenter.attachView(this)
    }

    /**
     * Callback method that gets called when user clicks the store address on the past purchases
     * details header. An intent is started to show driving directions to the store.
     *
     * @param address address, which is the destination for driving directions.
     */
    override fun onStoreAddressClick(address: StoreAddress) {
        val addressFormatted = address.formatAddress()
        // activity!! assumes the click arrives while the fragment is attached, which holds because
        // the adapter only exists while the view does.
        startActivity(
            IntentUtil.buildIntentForDrivingDirectionsToLocation(
                addressFormatted,
                ContextCompat.getColor(activity!!, R.color.colorPrimary)
            )
        )
    }

    /**
     * Method that gets called by the adapter when user clicks on an item at the position.
     *
     * @param position position of the item clicked.
     */
    override fun showItemDetails(position: Int) {
        presenter.onItemClick(position)
    }

    /**
     * Method that gets called by the presenter to launch the Product Details Screen.
     *
     * @param upc      Unique Product Code required to load the Product.
     * @param position Used as a parameter to update the product at this position in the PDP back
     *                 screen adapter.
     */
    override fun launchPDP(upc: String, productAnalytic: ProductAnalytic, position: Int) {
        // activity is read once into a local value because the fragment may already be detached
        // when the presenter calls back; if it is null, nothing happens.
        val activity = activity
        if (activity != null) {
            startActivity(
                ProductDetailFragmentActivity.launchForProduct(
                    activity, upc, productAnalytic, position
                )
            )
            // The transition is overridden right after startActivity so the product screen slides
            // in from the right.
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        }
    }

    /** Method that gets called by the presenter when PDP navigation error happens */
    override fun showPDPNavigationError() {
        val dialog = AlertModal.buildAlertDialogWithPositiveCallback(
            activity,
            R.string.purchase_history_we_are_sorry,
            R.string.purchase_history_product_info_unavailable,
            R.string.common_ok_got_it,
            null
        )
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /** To set up action button on the bottom bar (add all items to cart for repurchase) */
    override fun setActionButtonListener(type: ReceiptsPurchaseType) {
        // The contract gets a boolean flag: true only for FUEL_CENTER receipts, false for every
        // other purchase type. The fragment passes itself so the host can call back into
        // initiateAddAllItemsToCart.
        repurchaseDetailContract?.setActionButtonListener(
            type === ReceiptsPurchaseType.FUEL_CENTER,
            this
        )
    }

    /** To initiate add to cart call */
    override fun initiateAddAllItemsToCart() {
        presenter.initiateAddAllToCart()
    }

    /** To notify and pass on the list of items to be added to cart */
    override fun addAllItemsToCart(
        cartItems: List<CartItem>,
        unavailableItems: List<ProductViewModel>,
        weightedItems: List<ProductViewModel>,
        upcWithCartQuantity: HashMap<String, Int>,
        receiptInfo: ReceiptInfo
    ) {
        repurchaseDetailContract?.addAllItemsToCart(
            cartItems,
            unavailableItems,
            weightedItems,
            upcWithCartQuantity,
            receiptInfo
        )
    }

    /**
     * Update item at the position.
     *
     * @param position position of the item.
     */
    override fun updateItemInPosition(position: Int) {
        adapter.updateItemAtPosition(position)
    }

    override fun onItemAction(cartQty: Int, itemAction: ProductManager.ItemAction, position: Int) {
        presenter.onItemActionClicked(cartQty, itemAction, position)
    }

    /** Toggles the visibility of the spinner/progressbar. */
    override fun toggleProgressBar(visible: Boolean) {
        // view!! requires this to be called between onViewCreated and onDestroyView, the window in
        // which the presenter is attached.
        val spinner = view!!.findViewById<ProgressBar>(R.id.purchase_details_spinner)
        spinner.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the error message and reports it to analytics. */
    override fun showErrorMessage() {
        val errorMsgTxt: TextView = view!!.findViewById(R.id.response_error)
        errorMsgTxt.visibility = View.VISIBLE
        // The text reported to analytics is whatever the error TextView currently shows, so the
        // message logged matches the one the user sees.
        ErrorMessenger.from(taltelinContext).postAnalyticForErrorArea(
            (view!!.findViewById(R.id.response_error) as TextView).text.toString(),
            analyticsFeatureName ?: "order details",
            analyticsPageName ?: "app:mypurchases:past:orderdetails",
            ErrorEventConstants.ORDER_HISTORY,
            ""
        )
    }

    /**
     * Update the view needed to display the past purchase details.
     *
     */
    override fun populateView(receipt: Receipt) {
        // The receipt is handed to the adapter first, then the store lookup starts; the store name
        // arrives later through setStoreName.
        adapter.setReceipt(receipt)
        presenter.getStoreInfo(receipt, storeLocatorService)
    }

    override fun setStoreName(name: String) {
        adapter.setStoreName(name)
    }

    override fun enableActionButton() {
        repurchaseDetailContract?.enableActionButton()
    }

    override fun setUpBottomBar(type: ReceiptsPurchaseType) {
        // Fuel center receipts get their own bottom bar; every other purchase type shares the
        // standard one.
        when (type) {
            ReceiptsPurchaseType.FUEL_CENTER -> repurchaseDetailContract?.showFuelOrderBottomBar()
            else -> repurchaseDetailContract?.showBottomBar()
        }
    }

    /**
     * Detaches the presenter before the view is destroyed.
     */
    override fun onDestroyView() {
        // Detaching before super.onDestroyView means the presenter stops calling back while the
        // view still exists, so methods that use view!! are not reached after it is gone.
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Sets up the recyclerview to be used to display the past purchases details.
     */
    private fun setUpRecyclerView() {
        val itemAnimator = DefaultItemAnimator()
        // Change animations are off so that updateItemAtPosition redraws a row in place instead of
        // cross-fading it after each cart quantity change.
        itemAnimator.supportsChangeAnimations = false
        view!!.findViewById<RecyclerView>(R.id.product_list).itemAnimator = itemAnimator
        val layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.product_list).layoutManager = layoutManager
        adapter = PastPurchaseDetailAdapter(taltelinContext, this)
        view!!.findViewById<RecyclerView>(R.id.product_list).adapter = adapter
    }

    companion object {
        /** Key value to retrieve the ReceiptRequest for the detail view. */
        private const val EXTRA_RECEIPT_REQUEST = "EXTRA_RECEIPT_REQUEST"

        /**
         * Key value to retrieve the int index of the item selected from the purchase history list.
         */
        private const val EXTRA_ITEM_INDEX: String = "EXTRA_ITEM_INDEX"

        /** Fragment Tag to add the fragment to the associated activity. */
        const val FRAGMENT_TAG = "PastPurchaseDetailFragment"

        /**
         * Static creator that builds the fragment and passes in any arguments.
         * @param receiptRequest Request for the past purchase details.
         * @param position Position value index of the item in the purchase history list
         */
        fun buildFragment(receiptRequest: ReceiptRequest, position: Int): PastPurchaseDetailFragment {
            // Both arguments are written together so initPresenter can read them back under the
            // same keys.
            return PastPurchaseDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_RECEIPT_REQUEST, receiptRequest)
                    putInt(EXTRA_ITEM_INDEX, position)
                }
            }
        }
    }
}
