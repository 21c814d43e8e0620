package com.taltelin.mobile.pharmacy.refillslist.ui.submit

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.InitAppEvent
import com.taltelin.mobile.components.ButterKnifeFragment
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity
import com.taltelin.mobile.pharmacy.refillslist.ui.adapter.RefillsReviewOrderAdapter
import com.taltelin.mobile.store.utils.AddressUtils
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.app.AccessibilityUtil

import java.text.NumberFormat

import javax.inject.Inject

/**
 * Confirmation screen shown after a refill order is placed. It reuses the review-order layout, so
 * it hides the review-only controls and shows the thank-you ones.
 */
class RefillsCheckoutSubmitOrderFragment : ButterKnifeFragment(), RefillsCheckoutSubmitOrderContract.View {

    @Inject
    lateinit var presenter: RefillsCheckoutSubmitOrderContract.Presenter

    private var refillOrderAdapter: RefillsReviewOrderAdapter? = null
    /**
     * Resolved when the fragment is constructed; the !! throws right away if no pharmacy user repo
     * is available.
     */
    private val pharmacyUserRepo: PharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)

        refillOrderAdapter =
            RefillsReviewOrderAdapter(presenter.getRefillsAddedToCart())
        InitAppEvent("app:pharmacy:order-confirmation")
            .sendServerAnalytics(taltelinContext)
    }

    /**
     * The views are only looked up from here on, because the layout is not inflated yet in
     * onCreate.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showPromiseTime()
        displayRefills()
        showPickupStoreInfo(presenter.getStoreInfo())

        // The total price is only filled in by showSelectedCardInfo or hideSelectedCardInfo. If
        // neither runs, the total field keeps its layout default.
        presenter.togglePaymentDetails()

        requireView().findViewById<TextView>(R.id.pharmacy_rx_refill_pre_auth_footer_learn_more)
            .setOnClickListener { presenter.onPreAuthLearnMoreClicked() }

        // Step three and the submit button belong to the review flow. They are hidden so the
        // finished order cannot be submitted again.
        requireView().findViewById<CardView>(R.id.pharmacy_refills_checkout_step_three)
            .visibility = GONE

        requireView().findViewById<Button>(R.id.pharmacy_refills_order_submit_btn)
            .visibility = GONE

        requireView().findViewById<TextView>(R.id.refills_submit_thank_you).visibility= VISIBLE

        requireView().findViewById<Button>(R.id.pharmacy_refills_order_back_home_btn)
            .visibility = VISIBLE

        // The click handler takes the fragment's root view, not the button itself.
        requireView().findViewById<Button>(R.id.pharmacy_refills_order_back_home_btn)
            .setOnClickListener { handleBackToHomeBtnClick(view)}

        presenter.showPreAuthAmount()
    }

    /**
     * Suppresses the lint check on the orientation constant passed to LinearLayoutManager.
     */
    @SuppressLint("WrongConstant")
    private fun displayRefills() {
        // Replaces the adapter built in onCreate with one over the relationship-updated, sorted
        // list. The order shown here follows sortTheRefills.
        val refills = PrescriptionRefill.getUpdateRelationshipType(
            presenter.getRefillsAddedToCart(), pharmacyUserRepo)
        PrescriptionRefill.sortTheRefills(refills)
        refillOrderAdapter = RefillsReviewOrderAdapter(refills)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
       requireView().findViewById<RecyclerView>(R.id.rx_cart_summary_recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rx_cart_summary_recycler_view).adapter = refillOrderAdapter
        refillOrderAdapter?.notifyDataSetChanged()
    }

    /**
     * The suffix is a footnote marker: "*" when no card is on file and "**" when a card is shown,
     * matching the footer text. Example: refills paying 10.50 and 4.25 give 14.75, shown as
     * "$14.75**" in a US locale. An empty list shows the zero amount. A null list throws.
     */
    private fun displayRefillsTotalPrice(concatSymbol: String) {
        var totalPrice = 0.0
        val refills = presenter.getRefillsAddedToCart()!!
        for (refill in refills) {
            totalPrice += refill.getPatientPay()
        }
        // Currency symbol and separators follow the device's default locale.
        val format = NumberFormat.getCurrencyInstance()
        requireView().findViewById<TextView>(R.id.pharmacy_rx_cart_total_price).text =
            format.format(totalPrice) + concatSymbol
        // The spoken description adds the expected and based-on phrases before the amount, so
        // screen readers announce it as an estimate.
        val price_desc = resources.getString(R.string.pharmacy_refills_confirmation_expected_text) + ". " +
                resources.getString(R.string.pharmacy_refills_confirmation_based_on_text) + ". " +
                format.format(totalPrice) + concatSymbol
        requireView().findViewById<TextView>(R.id.pharmacy_rx_cart_total_price).contentDescription = price_desc
        // The footer starts with the same marker, which ties the footnote to the total.
        requireView().findViewById<TextView>(R.id.pharmacy_rxcart_footer_summary).text = concatSymbol +
                resources.getString(R.string.pharmacy_rx_cart_review_estimated_amount_info)
    }

    /**
     * The trailing "*" ties the pre-auth amount to the footnote set on the note below.
     */
    override fun showPreAuthAmount(amount: Double) {
        requireView().findViewById<TextView>(R.id.pharmacy_rx_cart_pre_auth_amount)?.apply{
            text = "${presenter.formatDollar(amount)}*"
        }

        requireView().findViewById<TextView>(R.id.refill_pre_auth_footer_note)?.apply {
            text = presenter.replacePreAuthAmountMarkup(
                this@RefillsCheckoutSubmitOrderFragment.resources.getString(R.string.pharmacy_refills_footer_pre_auth_note),
                amount)
        }
    }

    /**
     * A null store leaves the three store lines as they are in the layout.
     */
    override fun showPickupStoreInfo(taltelinStore: PharmacyPickupLocation?) {
        if (taltelinStore != null) {
            requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_1).text =
                StringUtil.formatFirstLetterUpperCase(taltelinStore.name);
            requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_2).text =
                StringUtil.formatFirstLetterUpperCase(taltelinStore.address.streetAddress);
            requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_3).text =
                StringUtil.formatFirstLetterUpperCase(AddressUtils.formatCityStateZip(taltelinStore.address));
            // Only the first line gets the combined description, read as the pickup label, the
            // store name and the address formatted for speech.
            val accessibilityStoreInfo = requireView().findViewById<TextView>(
                R.id.pharmacy_rx_pickup_store_information_1).getContext().getString(
                R.string.pharmacy_confirmation_pickup_location_text) + ". " +
                    taltelinStore.name + ". " +
                AccessibilityUtil.formatAddress(taltelinStore.address)
            requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_1).contentDescription = accessibilityStoreInfo
        }
    }

    /**
     * A null card changes nothing, so the visibility stays as the layout or an earlier call left
     * it.
     */
    override fun showSelectedCardInfo(card: PaymentCard?) {
        if (card != null) {
            requireView().findViewById<TextView>(R.id.pharmacy_order_pick_at_store).visibility = GONE
            requireView().findViewById<LinearLayout>(R.id.refill_pre_auth_footer_text).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.refill_pre_auth_footer_note).visibility = VISIBLE

            requireView().findViewById<TextView>(R.id.pharmacy_rx_refill_pre_auth_footer_learn_more).visibility = VISIBLE

            requireView().findViewById<FrameLayout>(R.id.pharmacy_checkout_payment_card_container).visibility = VISIBLE

            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_name).visibility = VISIBLE

            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_last_four).visibility = VISIBLE

            requireView().findViewById<ImageView>(R.id.pharmacy_checkout_payment_card_logo).visibility = VISIBLE

            requireView().findViewById<ImageView>(R.id.pharmacy_checkout_payment_card_logo).setImageResource(
                PaymentCardsInteractor.imageResourceFor(card.extendedDetails.type)
            )
            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_name).text = card.extendedDetails.name
            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_last_four).text =
                getString(R.string.payment_card_masked_account_number, card.maskedCardNumber)
            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_expires).text =
                getString(
                    R.string.payment_card_expires,
                    card.cardExpirationMonth,
                    card.cardExpirationYear
                )
            displayRefillsTotalPrice("**")
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its button.
     */
    override fun showPreAuthLeanMore(amount: Double) {
        val body =
            presenter.replacePreAuthAmountMarkup(
                getString(R.string.pharmacy_rx_checkout_step_two_pre_auth_lean_more),
                amount)
        AlertDialogFragment.alertDialogFragment(getString(R.string.common_ok_got_it), body)
            .withCancelable(false)
            .withTitle(resources.getString(R.string.pharmacy_rx_checkout_step_two_pre_auth_header))
            .build()
            .show(fragmentManager, "AlertDialogWithListener")
    }

    /**
     * Mirrors showSelectedCardInfo with the views swapped. The total is redrawn with the single
     * marker.
     */
    override fun hideSelectedCardInfo() {
        requireView().findViewById<FrameLayout>(R.id.pharmacy_checkout_payment_card_container).visibility = GONE
        requireView().findViewById<TextView>(R.id.pharmacy_order_pick_at_store).visibility = VISIBLE
        requireView().findViewById<LinearLayout>(R.id.refill_pre_auth_footer_text).visibility = GONE
        requireView().findViewById<TextView>(R.id.refill_pre_auth_footer_note).visibility = GONE
        requireView().findViewById<TextView>(R.id.pharmacy_rx_refill_pre_auth_footer_learn_more).visibility = GONE

        displayRefillsTotalPrice("*")
    }

    override fun showPromiseTime() {
        requireView().findViewById<TextView>(R.id.promise_time).text = presenter.getPromiseTime()
    }

    override fun handleBackToHomeBtnClick(v: View?) {
        val intent = PharmacyHomeActivity.buildPharmacyHomeActivity(activity)
        // CLEAR_TOP drops the screens above an existing home activity. SINGLE_TOP reuses that
        // instance rather than creating a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }
    override fun getLayoutId(): Int {
        return R.layout.pharmacy_refills_review_order_summary
    }

    companion object {
        @JvmStatic
        fun buildFragment(): RefillsCheckoutSubmitOrderFragment {
            return RefillsCheckoutSubmitOrderFragment()
        }
    }
}
