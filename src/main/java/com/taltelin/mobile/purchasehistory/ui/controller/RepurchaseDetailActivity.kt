package com.taltelin.mobile.purchasehistory.ui.controller

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.purchasehistory.PurchaseDetailsNavigationEvent
import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.components.bottom_bar.BottomBar
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.purchasehistory.contract.RepurchaseDetailContract
import com.taltelin.mobile.purchasehistory.dependency.injection.PurchaseHistoryComponentProvider
import com.taltelin.mobile.purchasehistory.model.OrderStatus
import com.taltelin.mobile.purchasehistory.model.ReceiptRequest
import com.taltelin.mobile.purchasehistory.model.ReceiptsPurchaseType
import com.taltelin.mobile.purchasehistory.ui.controller.cancelledorder.CancelledOrderDetailFragment
import com.taltelin.mobile.purchasehistory.ui.controller.pastpurchases.PastPurchaseDetailFragment
import com.taltelin.mobile.refund.RefundActivity
import java.util.HashMap
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * This activity allows the user to view past or cancelled order details and add them to cart.
 * You can launch this activity by using the the buildIntentForPastOrderDetail or buildIntentForCancelledOrderDetail
 * static methods and starting the activity using the return intent.
 * @see RepurchaseDetailActivity.buildIntentForPastOrderDetail
 * @see RepurchaseDetailActivity.buildIntentForCancelledOrderDetail
 */
class RepurchaseDetailActivity : AbstractFragmentActivity(), RepurchaseDetailContract.View {

    @Inject
    lateinit var presenter: RepurchaseDetailContract.Presenter

    @Inject
    internal lateinit var configurationComponent: ConfigurationComponent

    private lateinit var pageName: String

    /**
     * Interface that allows the owner of the Repurchase Detail button to initiate adding all the items to the cart.
     */
    interface AddAllToCartInitiator {
        /**
         * This should initiate the adding all items to the cart workflow.
         */
        fun initiateAddAllItemsToCart()
    }

    /**
     * Sets the content view and action bar, injects components, attaches the presenter and loads the
     * detail fragment matching the order status.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.repurchase_detail)

        setUpActionBar()

        // Every launch must carry EXTRA_ORDER_STATUS, so only intents from the two builders below
        // are expected. The status picks the cancelled or past detail screen.
        val status = intent.getSerializableExtra(EXTRA_ORDER_STATUS) as OrderStatus

        // Injection must happen before attachView and before the fragments load, because presenter
        // and configurationComponent are lateinit and the refund check reads
        // configurationComponent.
        PurchaseHistoryComponentProvider.getComponent().inject(this)
        presenter.attachView(this)

        // Each loader sets pageName, which addAllItemsToCart passes to the presenter, so that call
        // must not come before this branch runs.
        when (status) {
            OrderStatus.CANCELLED -> loadCancelledDetailFragment()
            else -> loadPastDetailFragment(status)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow acts like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showAddAllToCartPopUp(listener: DialogInterface.OnClickListener) {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.add_all_to_cart_popup_title)
            .setMessage(R.string.add_all_to_cart_popup_message)
            .setPositiveButton(R.string.confirm_btn, listener)
            .setNegativeButton(R.string.cancel_btn, null)
            .create()

        dialog.show()

        // The negative button exists only after show(), so recolouring it has to come after the
        // dialog is shown.
        val cancelBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        cancelBtn.setTextColor(ContextCompat.getColor(taltelinContext.applicationContext, R.color.material_grey_900))
    }

    override fun showBottomBar() {
        val bottomBar : BottomBar = findViewById(R.id.add_all_to_cart_container)
        bottomBar.visibility = View.VISIBLE
    }

    /**
     * Reuses the normal bottom bar, then hides the price disclaimer and relabels the action button
     * as OK.
     */
    override fun showFuelOrderBottomBar() {
        showBottomBar()
        val priceText : TextView = findViewById(R.id.price_disclaimer_text)
        priceText.visibility = View.GONE
        val actionButton : Button = findViewById(R.id.repurchase_action_button)
        actionButton.text = getText(R.string.ok_button)
    }

    override fun setActionButtonListener(
        isFuelCenterReceipt: Boolean,
        initiator: AddAllToCartInitiator
    ) {
        val actionButton : Button = findViewById(R.id.repurchase_action_button)
        actionButton.setOnClickListener {
            // A fuel center receipt has nothing to add to the cart, so the button just closes the
            // screen, matching the OK label set in showFuelOrderBottomBar.
            if (isFuelCenterReceipt) {
                onBackPressed()
            } else {
                // Adding all items waits for the user to confirm in the popup. Cancel only closes
                // the dialog.
                showAddAllToCartPopUp(object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, i: Int) {
                        initiator.initiateAddAllItemsToCart()
                    }
                })
            }
        }
    }

    override fun enableActionButton() {
        val button: Button = findViewById(R.id.repurchase_action_button)
        button.isEnabled = true
    }

    override fun addAllItemsToCart(
        cartItems: List<CartItem>,
        unavailableItems: List<ProductViewModel>,
        weightedItems: List<ProductViewModel>,
        upcWithCartQuantity: HashMap<String, Int>,
        receiptInfo: ReceiptInfo,
        orderId: String?
    ) {
        // Adds this screen's pageName to the arguments; pageName is set in onCreate by the chosen
        // loader.
        presenter.addAllItemsToCart(
            cartItems,
            unavailableItems,
            weightedItems,
            upcWithCartQuantity,
            pageName,
            receiptInfo,
            orderId
        )
    }

    override fun loadAddAllToCartAcknowledgeActivity(
        unavailableItems: List<ProductViewModel>,
        weightedItems: List<ProductViewModel>,
        addedToCartItemsCount: Int
    ) {
        startActivity(
            AddAllToCartAcknowledgementActivity.buildIntent(
                this,
                unavailableItems,
                weightedItems,
                addedToCartItemsCount
            )
        )
    }

    private fun loadPastDetailFragment(status: OrderStatus) {
        pageName = "app:mypurchases:past:orderdetails"
        // After recreation the fragment found by tag is reused, so the intent extras are read only
        // when no fragment exists yet.
        var pastDetailFragment: PastPurchaseDetailFragment? =
            FragmentHelper.getFragmentByTag(this, "PastPurchaseDetailFragment") as? PastPurchaseDetailFragment

        if (pastDetailFragment == null) {
            val receiptRequest: ReceiptRequest = intent.getParcelableExtra(EXTRA_RECEIPT_REQUEST)
            // Without an item index the fragment gets -2. The cancelled path uses the same
            // default.
            val index = intent.getIntExtra(EXTRA_ITEM_INDEX, PurchaseDetailsNavigationEvent.DEFAULT_INDEX)
            pastDetailFragment = PastPurchaseDetailFragment.buildFragment(receiptRequest, index)
        }
        FragmentHelper.replaceFragmentInActivity(this, pastDetailFragment, "PastPurchaseDetailFragment")
        // Runs on every create, including recreation, so the refund button's visibility and
        // listener are set up again each time.
        setUpRefund(pastDetailFragment, status)
    }

    private fun loadCancelledDetailFragment() {
        pageName = "app:mypurchases:cancelled:orderdetails"
        var cancelledDetailFragment: CancelledOrderDetailFragment? =
            FragmentHelper.getFragmentByTag(this, "CancelledOrderDetailFragment") as? CancelledOrderDetailFragment

        if (cancelledDetailFragment == null) {
            // The cancelled path needs EXTRA_SUB_ORDER_ID. The intent from
            // buildIntentForCancelledOrderDetail always sets it.
            val subOrderID: String = intent.getStringExtra(EXTRA_SUB_ORDER_ID)
            val index = intent.getIntExtra(EXTRA_ITEM_INDEX, PurchaseDetailsNavigationEvent.DEFAULT_INDEX)
            cancelledDetailFragment = CancelledOrderDetailFragment.buildFragment(subOrderID, index)
        }
        FragmentHelper.replaceFragmentInActivity(this, cancelledDetailFragment, "CancelledOrderDetailFragment")
    }

    private fun setUpActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        val actionBar = supportActionBar
        if (null != actionBar) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Shows the refund button only when the PAST_ORDER_REFUND feature is on, the purchase type is
     * SHIP, the status is COMPLETE and the order is at most 60 days old. When any check fails the
     * button keeps its layout visibility.
     */
    private fun setUpRefund(fragment: PastPurchaseDetailFragment, status: OrderStatus) {
        val receiptRequest = intent.getParcelableExtra<android.os.Parcelable>(EXTRA_RECEIPT_REQUEST) as? ReceiptRequest
        // A receipt request that is missing or not a ReceiptRequest passes a null date to the
        // parse, so this step needs EXTRA_RECEIPT_REQUEST holding a ReceiptRequest with an ISO
        // date such as 2020-03-15.
        val orderDate =
            LocalDate.parse(receiptRequest?.transactionDate, DateTimeFormatter.ISO_DATE)
        val now = LocalDate.now()
        // Counts whole days from the order date to today. An order placed 60 days ago gives 60 and
        // still passes, while 61 days hides the button; a future date gives a negative count and
        // passes.
        val daysBetween: Long = ChronoUnit.DAYS.between(orderDate, now)
        // only show the refund button for completed ship orders at most 60 days old, and only if the feature is
        // enabled
        if (!configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.PAST_ORDER_REFUND) ||
            ReceiptsPurchaseType.SHIP != receiptRequest?.purchaseType ||
            OrderStatus.COMPLETE != status ||
            60 < daysBetween
        ) {
            return
        }
        val refundbutton: Button = findViewById(R.id.past_purchase_refund_button)
        refundbutton.setVisibility(View.VISIBLE)
        refundbutton.setOnClickListener {
            // Reads the receipt response from the fragment's presenter at click time, not at setup
            // time, so the refund uses whatever response has loaded by then.
            val refundIntent =
                RefundActivity.buildIntentForRefund(this, fragment.presenter.getReceiptResponse())
            startActivity(refundIntent)
        }
    }

    companion object {
        private const val EXTRA_ITEM_INDEX = "EXTRA_ITEM_INDEX"
        private const val EXTRA_ORDER_STATUS = "EXTRA_ORDER_STATUS"
        private const val EXTRA_RECEIPT_REQUEST = "EXTRA_RECEIPT_REQUEST"
        private const val EXTRA_SUB_ORDER_ID = "EXTRA_SUB_ORDER_ID"

        /**
         * Creates an intent to use to launch the repurchase detail activity with details of a past order.
         *
         * @param context will match the context of the activity
         * @param receiptRequest receipt request
         * @param itemIndex the index of the order that is in focus if is a nested order. For example: pharmacy orders.
         * @return an intent to use to launch the repurchase detail activity with info for the specified order id.
         */
        @JvmStatic
        fun buildIntentForPastOrderDetail(
            context: Context,
            receiptRequest: ReceiptRequest,
            status: OrderStatus,
            itemIndex: Int
        ): Intent {
            // Note: using java class not KClass.
            val intent = Intent(context, RepurchaseDetailActivity::class.java).apply {
                // EXTRA_RECEIPT_REQUEST is read both by loadPastDetailFragment and by setUpRefund
                // for the date and purchase type.
                putExtra(EXTRA_RECEIPT_REQUEST, receiptRequest)
                putExtra(EXTRA_ITEM_INDEX, itemIndex)
                // Passing CANCELLED here would send the activity down the cancelled path, which
                // looks for EXTRA_SUB_ORDER_ID, and this intent does not set it.
                putExtra(EXTRA_ORDER_STATUS, status)
            }
            return intent
        }

        /**
         * Creates an intent to use to launch the repurchase detail activity with details of a cancelled order.
         *
         * @param context will match the context of the activity
         * @param subOrderId id of the cancelled sub order
         * @param itemIndex the index of the order that is in focus if is a nested order. For example: pharmacy orders.
         * @return an intent to use to launch the repurchase detail activity with info for the specified order id.
         */
        @JvmStatic
        fun buildIntentForCancelledOrderDetail(
            context: Context,
            subOrderId: String,
            status: OrderStatus,
            itemIndex: Int
        ): Intent {
            val intent = Intent(context, RepurchaseDetailActivity::class.java).apply {
                putExtra(EXTRA_SUB_ORDER_ID, subOrderId)
                putExtra(EXTRA_ITEM_INDEX, itemIndex)
                // Only OrderStatus.CANCELLED opens the cancelled detail screen. Any other status
                // goes to the past detail path, which needs EXTRA_RECEIPT_REQUEST, and this intent
                // does not set it.
                putExtra(EXTRA_ORDER_STATUS, status)
            }
            return intent
        }
    }

}
