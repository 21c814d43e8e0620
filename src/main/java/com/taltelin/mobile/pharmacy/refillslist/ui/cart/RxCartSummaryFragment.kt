package com.taltelin.mobile.pharmacy.refillslist.ui.cart

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.ui.cart.CheckoutAlertFragment
import com.taltelin.mobile.cart.ui.cart.CheckoutAlertUtil
import com.taltelin.mobile.components.ButterKnifeFragment
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.refillslist.ui.adapter.RxCartAdapter
import java.text.NumberFormat
import javax.inject.Inject

/**
 * Shows the prescription refills in the cart with their total, and lets the user remove a refill,
 * go to checkout or go back to the refills list. Checkout and back clicks go to the host set
 * through setHost.
 */
class RxCartSummaryFragment :
    ButterKnifeFragment(),
    RxCartSummaryContract.View,
    RxCartAdapter.OnItemClickListener,
    CheckoutAlertFragment.CheckoutAlertCallback {

    @Inject
    lateinit var presenter: RxCartSummaryContract.Presenter

    private var refillOrderAdapter: RxCartAdapter? = null
    private var rxCartSummaryFragmentHost: RxCartSummaryFragmentHost? = null
    /**
     * This runs when the fragment is constructed, before onCreate. The !! throws at construction
     * if the repo lookup returns null.
     */
    private val pharmacyUserRepo: PharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)!!
    private var showCheckoutAlertFlag = false

    override fun getLayoutId(): Int = R.layout.pharmacy_refills_cart_summary

    fun setHost(context: Activity) {
        // The activity must implement RxCartSummaryFragmentHost; any other activity makes this
        // cast throw ClassCastException.
        rxCartSummaryFragmentHost = context as RxCartSummaryFragmentHost
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        refillOrderAdapter = RxCartAdapter(presenter.getRefillsAddedToCart(), this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rendering is done here rather than in onCreate because every render step looks views up
        // through requireView(), which throws until the view exists.
        showRXCartWithUpdatedRefills()
    }

    @SuppressLint("SetTextI18n", "WrongConstant")
    private fun displayRefills() {
        if (presenter.getRefillsAddedToCart() != null) {
            val rxCartEmptyViewGroup = requireView().findViewById<LinearLayout>(
                R.id.pharmacy_rx_empty_cart_container
            )
            rxCartEmptyViewGroup.visibility = View.GONE

            val backToRefillsButton = requireView().findViewById<Button>(
                R.id.pharmacy_back_to_refills_btn
            )
            backToRefillsButton.visibility = View.GONE

            val itemsTotal = requireView().findViewById<TextView>(
                R.id.pharmacy_rx_cart_items_num
            )
            itemsTotal.text =
                "You have " + presenter.getRefillsAddedToCart().size + " refills in your cart."

            // Each refill is updated with its relationship type before sorting, and the adapter is
            // built from this updated, sorted list.
            val refillsUpdated =
                PrescriptionRefill.getUpdateRelationshipType(presenter.getRefillsAddedToCart(), pharmacyUserRepo)
            PrescriptionRefill.sortTheRefills(refillsUpdated)

            // The adapter from onCreate is replaced here on every render, so the list always
            // reflects the latest cart.
            refillOrderAdapter = RxCartAdapter(refillsUpdated, this)
            val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            val rxCartRecyclerView = requireView().findViewById<RecyclerView>(
                R.id.rx_cart_summary_recycler_view
            )
            rxCartRecyclerView.layoutManager = manager

            val recyclerView = requireView().findViewById<RecyclerView>(
                R.id.rx_cart_summary_recycler_view
            )
            recyclerView.adapter = refillOrderAdapter
            refillOrderAdapter!!.notifyDataSetChanged()
            displayRefillsTotalPrice()
        }
    }

    private fun displayRefillsTotalPrice() {
        // Sums patientPay over the cart. For example, 5.00 and 12.50 give 17.50, which a US locale
        // formats as "$17.50*". An empty cart gives 0.0, because showEmptyCartScreen also calls
        // this method.
        var totalPrice = 0.0
        for (refill in presenter.getRefillsAddedToCart()!!) {
            totalPrice += refill.patientPay
        }
        // Uses the device's default locale, so the currency symbol and separators follow the
        // device settings.
        val formatCurrency = NumberFormat.getCurrencyInstance()

        val totalPriceTextView = requireView().findViewById<TextView>(
            R.id.pharmacy_rx_cart_total_price
        )
        totalPriceTextView.text = "${formatCurrency.format(totalPrice)}*"

        // Screen readers read this text in place of the bare amount: the two explanation strings,
        // then the formatted total.
        val rxCartValue = "${resources.getString(R.string
            .pharmacy_refills_confirmation_expected_text)}. ${
        resources.getString(
            R.string
                .pharmacy_refills_confirmation_based_on_text
        )
        }. ${formatCurrency.format(totalPrice)}*"

        val priceTextView = requireView().findViewById<TextView>(R.id.pharmacy_rx_cart_total_price)
        priceTextView.contentDescription = rxCartValue

        // Both button listeners are set only here. The empty-cart screen also calls this method,
        // so the back button works there too.
        requireView().findViewById<Button>(R.id.pharmacy_checkout_btn).setOnClickListener {
            handleCheckoutButtonClick()
        }
        requireView().findViewById<Button>(R.id.pharmacy_back_to_refills_btn).setOnClickListener {
            handleBackToRefillsButtonClick()
        }
    }

    private fun handleCheckoutButtonClick() {
        presenter.sendStartAnalyticsEvent()

        rxCartSummaryFragmentHost?.checkoutButtonClicked()
    }

    private fun handleBackToRefillsButtonClick() {
        rxCartSummaryFragmentHost?.backToRefillsButtonClicked()
    }

    override fun onRemoveIconClick(position: Int) {
        // The dialog names the drug and carries the position through, so confirming removes that
        // same entry.
        val displayMsg = presenter.getRefillsAddedToCart()[position].drugName
        showRemoveFromCartAlert(displayMsg, position)
    }

    private fun removeRefillInSummaryScreen(position: Int) {
        presenter.removeIconHasBeenSelected(
            requireActivity(),
            pharmacyUserRepo,
            presenter.getRefillsAddedToCart()[position]
        )
        // Redraws after removal. If that was the last refill, this switches to the empty-cart
        // screen.
        showRXCartWithUpdatedRefills()
    }

    override fun showRXCartWithUpdatedRefills() {
        // Every later read of the cart assumes a list; the !! throws if the presenter returns
        // null. An empty list goes to the empty screen instead of the list.
        if (presenter.getRefillsAddedToCart()!!.isEmpty()) {
            showEmptyCartScreen()
        } else {
            displayRefills()
        }
    }

    override fun showRemoveFromCartAlert(displayMsg: String, position: Int) {
        val dialogTitle = activity!!.resources.getString(R.string.pharmacy_rx_cart_alert_dialog_title)
        val dialogDescription = "Are you sure you want to remove $displayMsg from your cart"
        val dialogPositive = activity!!.resources
            .getString(R.string.pharmacy_rx_cart_alert_dialog_remove)
        val dialogNegative = activity!!.resources.getString(R.string.common_cancel)
        val builder = AlertDialog.Builder(activity!!)

        builder.setTitle(dialogTitle)
            .setMessage(dialogDescription)
            .setPositiveButton(dialogPositive) { _, _ ->
                removeRefillInSummaryScreen(position)
            }
            .setNegativeButton(dialogNegative) { _, _ ->
                // do nothing
            }
            .show()
    }

    override fun showEmptyCartScreen() {
        val rxCheckoutButton = requireView().findViewById<Button>(R.id.pharmacy_checkout_btn)
        rxCheckoutButton.visibility = View.GONE

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rx_cart_summary_recycler_view)
        recyclerView.visibility = View.GONE

        val itemsTotal = requireView().findViewById<TextView>(R.id.pharmacy_rx_cart_items_num)
        itemsTotal.visibility = View.GONE

        val rxCartEmptyViewGroup = requireView().findViewById<LinearLayout>(
            R.id.pharmacy_rx_empty_cart_container
        )
        rxCartEmptyViewGroup.visibility = View.VISIBLE

        val backToRefillsButton = requireView().findViewById<Button>(
            R.id.pharmacy_back_to_refills_btn
        )
        backToRefillsButton.visibility = View.VISIBLE

        displayRefillsTotalPrice()
    }

    override fun showCheckoutAlert() {
        val checkoutAlertFragment = CheckoutAlertFragment.checkoutAlertBuilder(true, true)
        childFragmentManager.beginTransaction()
            .add(R.id.checkout_alert_fragment, checkoutAlertFragment, "CHECKOUT_ALERT_TAG").commit()
        requireView().findViewById<FrameLayout>(R.id.checkout_alert_fragment).visibility =
            View.VISIBLE
        showCheckoutAlertFlag = true
    }

    override fun hideCheckoutAlert() {
        val transaction = childFragmentManager.beginTransaction()
        val checkoutAlertFragment =
            childFragmentManager.findFragmentByTag("CHECKOUT_ALERT_TAG")
        // When no alert was added, nothing is removed, but the container is still hidden and the
        // flag cleared.
        if (checkoutAlertFragment != null) {
            transaction.remove(checkoutAlertFragment).commit()
        }
        requireView().findViewById<FrameLayout>(R.id.checkout_alert_fragment).visibility =
            View.GONE
        showCheckoutAlertFlag = false
    }

    override fun onCheckoutAlertClose() {
        hideCheckoutAlert()
    }

    override fun onResume() {
        super.onResume()
        // The toggle is read again on every resume, so a change made while paused takes effect
        // when the user comes back.
        showCheckoutAlertFlag =
            CheckoutAlertUtil.isCheckoutAlertToggleEnabled(taltelinContext)
        if (showCheckoutAlertFlag) {
            showCheckoutAlert()
        } else {
            hideCheckoutAlert()
        }
    }

    /**
     * Implemented by the activity that hosts this fragment and given to it through setHost.
     */
    interface RxCartSummaryFragmentHost {
        fun checkoutButtonClicked()
        fun backToRefillsButtonClicked()
    }

    companion object {
        @JvmStatic
        fun buildFragment(): RxCartSummaryFragment {
            return RxCartSummaryFragment()
        }
    }
}
