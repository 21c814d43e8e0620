package com.taltelin.mobile.pharmacy.refillslist.ui.review

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.InitAppEvent
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.components.ButterKnifeFragment
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation
import com.taltelin.mobile.pharmacy.refillslist.ui.adapter.RefillsReviewOrderAdapter
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutDialogFragment
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutSubmitOrderActivity
import com.taltelin.mobile.store.utils.AddressUtils
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.GUIUtil
import java.text.NumberFormat
import javax.inject.Inject

class RefillsCheckoutReviewOrderFragment :
    ButterKnifeFragment(),
    RefillsCheckoutReviewOrderContract.View {
    @Inject
    lateinit var presenter: RefillsCheckoutReviewOrderContract.Presenter
    private var refillOrderAdapter: RefillsReviewOrderAdapter? = null
    private var showCheckoutNotificationDialogFlag: Boolean = false
    /**
     * This is initialised at construction and uses !!, so it throws if no pharmacy user repo is
     * available when the fragment is created.
     */
    private val pharmacyUserRepo: PharmacyUserRepo =
            PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)!!

    companion object {
        @JvmStatic
        fun buildFragment(): RefillsCheckoutReviewOrderFragment = RefillsCheckoutReviewOrderFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before any presenter query below, because the presenter may call
        // back into this view.
        presenter.attachView(this)
        refillOrderAdapter = RefillsReviewOrderAdapter(presenter.refillsAddedToCart)
        // Sent once per fragment creation, so it fires again when the fragment is recreated.
        InitAppEvent("app:pharmacy:checkout-step-3").sendServerAnalytics(taltelinContext)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showPromiseTime()
        displayRefills()
        showPickupStoreInfo(presenter.getStoreInfo())

        // Handle payment card info
        presenter.togglePaymentDetails()

        // Wire up the learn more link for pre-auth amount footer text
        requireView().findViewById<TextView>(R.id.pharmacy_rx_refill_pre_auth_footer_learn_more).setOnClickListener {
            presenter.onPreAuthLearnMoreClicked()
        }

        requireView().findViewById<Button>(R.id.pharmacy_refills_order_submit_btn).setOnClickListener {
            // This passes the fragment's root view, not the clicked button, while the later
            // listener passes the button. handleSubmitOrderClick ignores its argument either way.
            handleSubmitOrderClick(view)
        }
        presenter.showPreAuthAmount()
    }

    @SuppressLint("WrongConstant")
    private fun displayRefills() {
        var prescriptionsList = presenter.refillsAddedToCart
        // The returned list is reassigned because the shown code relies on the return value from
        // getUpdateRelationshipType, not on an in-place change.
        prescriptionsList = PrescriptionRefill.getUpdateRelationshipType(prescriptionsList, pharmacyUserRepo)

        // Sorting happens after the relationship update, so any ordering that depends on the
        // updated relationship type sees the new values.
        PrescriptionRefill.sortTheRefills(prescriptionsList)

        refillOrderAdapter = RefillsReviewOrderAdapter(prescriptionsList)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.rx_cart_summary_recycler_view).layoutManager = layoutManager
        // Recreates the adapter built in onCreate, so the RecyclerView shows the
        // relationship-updated, sorted list rather than the raw cart order.
        requireView().findViewById<RecyclerView>(R.id.rx_cart_summary_recycler_view).adapter = refillOrderAdapter
        refillOrderAdapter!!.notifyDataSetChanged()
    }

    private fun displayRefillsTotalPrice(priceEstimateSuffix: String) {
        // Total price is the sum of the patient pay of every refill in the cart
        var totalPrice = 0.0
        presenter.refillsAddedToCart.forEach {
            totalPrice += it.patientPay
        }
        // getCurrencyInstance uses the device's default locale, so the symbol and decimal
        // separator follow the phone's settings.
        val numberFormat = NumberFormat.getCurrencyInstance()
        requireView().findViewById<TextView>(R.id.pharmacy_rx_cart_total_price).text =
                numberFormat.format(totalPrice) + priceEstimateSuffix

        // The spoken description joins the two label strings and the amount with ". " so screen
        // readers pause between the parts. The suffix stays attached to the amount.
        val refillText =
                "${resources.getString(R.string.pharmacy_refills_confirmation_expected_text)}. " +
                        "${resources.getString(R.string.pharmacy_refills_confirmation_based_on_text)}. " +
                        "${numberFormat.format(totalPrice)}$priceEstimateSuffix"

        requireView().findViewById<TextView>(R.id.pharmacy_rx_cart_total_price)
                .contentDescription = refillText

        // The same suffix marks both the total and this footer, so the asterisk count ties the
        // total to the right footnote.
        requireView().findViewById<TextView>(R.id.pharmacy_rxcart_footer_summary).text =
                priceEstimateSuffix + resources.getString(R.string.pharmacy_rx_cart_review_estimated_amount_info)

        // This replaces the submit listener set in onActivityCreated, so there is still only one
        // handler per button.
        requireView().findViewById<Button>(R.id.pharmacy_refills_order_submit_btn).setOnClickListener {
            handleSubmitOrderClick(it)
        }

        // Refreshes the pre-auth figure every time the total is redrawn, including after switching
        // between card and no-card display.
        presenter.showPreAuthAmount()
    }

    override fun showPreAuthAmount(amount: Double) {
        val amountTextview = requireView().findViewById<TextView>(R.id.pharmacy_rx_cart_pre_auth_amount)
        // The trailing asterisk links the pre-auth amount to its footnote.
        amountTextview?.text = "${presenter.formatDollar(amount)}*"

        val preAuthNotesTextView = requireView().findViewById<TextView>(R.id.refill_pre_auth_footer_note)
        preAuthNotesTextView?.text =
                presenter.replacePreAuthAmountMarkup(resources
                        .getString(R.string.pharmacy_refills_footer_pre_auth_note), amount)
    }

    /**
     * Displays taltelin store information including name, address, city state zip code
     *
     * @param taltelinStore pharmacy pickup location
     */
    override fun showPickupStoreInfo(taltelinStore: PharmacyPickupLocation?) {
        // A null location leaves the three store lines and their description unchanged.
        taltelinStore?.also {
            requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_1).text =
                    StringUtil.formatFirstLetterUpperCase(it.name)
            requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_2).text =
                    StringUtil.formatFirstLetterUpperCase(it.address.streetAddress)
            requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_3).text =
                    StringUtil.formatFirstLetterUpperCase(AddressUtils.formatCityStateZip(it.address))

            val accessibilityText: String =
                    "${
                        requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_1).let {
                            it.context.getString(R.string.pharmacy_confirmation_pickup_location_text)
                        }
                    }. " +
                            "${it.name}. " +
                            AccessibilityUtil.formatAddress(it.address)

            // Only the first store line carries the combined description, so screen readers read
            // the whole location as one item.
            requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_1)
                    .contentDescription = accessibilityText
        }
    }

    override fun showSelectedCardInfo(card: PaymentCard?) {
        // A null card changes nothing. The card-hidden layout is applied only through
        // hideSelectedCardInfo.
        card?.also {
            requireView().findViewById<TextView>(R.id.pharmacy_order_pick_at_store).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.refill_pre_auth_footer_text).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.refill_pre_auth_footer_note).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.pharmacy_rx_refill_pre_auth_footer_learn_more).visibility =
                    View.VISIBLE

            requireView().findViewById<FrameLayout>(R.id.pharmacy_checkout_payment_card_container).visibility =
                    View.VISIBLE
            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_name).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_last_four).visibility =
                    View.VISIBLE
            requireView().findViewById<ImageView>(R.id.pharmacy_checkout_payment_card_logo).visibility = View.VISIBLE

            requireView().findViewById<ImageView>(R.id.pharmacy_checkout_payment_card_logo).apply {
                setImageResource(
                        PaymentCardsInteractor.imageResourceFor(it.extendedDetails.type))
            }

            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_name).text =
                    it.extendedDetails.name
            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_last_four).text =
                    getString(R.string.payment_card_masked_account_number, it.maskedCardNumber)
            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_expires).text =
                    getString(
                            R.string.payment_card_expires,
                            it.cardExpirationMonth,
                            it.cardExpirationYear)

            // With a card selected the total carries "**", and hideSelectedCardInfo uses "*". The
            // suffix tells the two estimate footnotes apart.
            displayRefillsTotalPrice("**")
        }
    }

    override fun showPreAuthLeanMore(amount: Double) {
        val formattedMessage = presenter.replacePreAuthAmountMarkup(
                getString(R.string.pharmacy_rx_checkout_step_two_pre_auth_lean_more), amount)

        val dialog = AlertDialogFragment.alertDialogFragment(
                getString(R.string.common_ok_got_it),
                formattedMessage)
                .withCancelable(false)
                .withTitle(
                        resources.getString(R.string.pharmacy_rx_checkout_step_two_pre_auth_header))
                .build()

        // Not cancelable, so the dialog closes only through its confirm button.
        dialog.show(fragmentManager, "AlertDialogWithListener")
    }

    override fun hideSelectedCardInfo() {
        requireView().findViewById<FrameLayout>(R.id.pharmacy_checkout_payment_card_container).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.pharmacy_order_pick_at_store).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.refill_pre_auth_footer_text).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.refill_pre_auth_footer_note).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.pharmacy_rx_refill_pre_auth_footer_learn_more).visibility = View.GONE
        // A single asterisk marks the pay-at-store estimate when no card is shown.
        displayRefillsTotalPrice("*")
    }

    override fun handleSubmitOrderClick(v: View?) {
        presenter.onSubmitOrder(
                presenter.getRefillsSubmitOrderPrescriptionRequest(),
                taltelinContext)
    }

    override fun showProgressDialog(messageId: Int) {
        ProgressDialogFragment.buildProgressDialogFragment(messageId, false)
                .show(fragmentManager, "ProgressDialog")
    }

    override fun hideProgressDialog() {
        (fragmentManager?.findFragmentByTag("ProgressDialog") as ProgressDialogFragment?)?.dismiss()
    }

    /**
     * When the notification feature is on, a failed submit still shows the order complete dialog
     * instead of the error message.
     */
    override fun showErrorDialog() {
        // The feature flag is read again on each call, so a configuration change is picked up at
        // the next error or submit.
        showCheckoutNotificationDialogFlag = taltelinContext.getComponent(ConfigurationComponent::class.java)
                .isBootstrapFeatureEnabled(
                        BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_CHECKOUT_NOTIFICATION)

        if (showCheckoutNotificationDialogFlag) {
            showOrderCompleteScreen()
        } else {
            GUIUtil.displayMessage(context, getString(R.string.http_response_error))
        }
    }

    /**
     * Either shows the completion dialog in place or moves on to the submit activity, depending on
     * the flag.
     */
    override fun navigateToSubmitOrder() {
        showCheckoutNotificationDialogFlag = taltelinContext.getComponent(ConfigurationComponent::class.java)
                .isBootstrapFeatureEnabled(
                        BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_CHECKOUT_NOTIFICATION)
        if (showCheckoutNotificationDialogFlag) {
            showOrderCompleteScreen()
        } else {
            val nextIntent = RefillsCheckoutSubmitOrderActivity.buildIntent(requireActivity())
            startActivity(nextIntent)
        }
    }

    /**
     * if showCheckoutNotificationDialogFlag set to true, each time after
     * place order we show up an order complete dialog
     */
    private fun showOrderCompleteScreen() {
        // Reuses a dialog already attached under this tag, so repeated calls do not stack a second
        // one.
        var fragment = FragmentHelper.getFragmentByTag(
                activity,
                "RefillsCheckoutDialogFragment") as RefillsCheckoutDialogFragment?

        if (fragment == null) {
            fragment = RefillsCheckoutDialogFragment.buildOrderCompleteDialog()
        }
        // Not cancelable, so the user cannot dismiss the completion dialog by tapping outside it
        // or pressing back.
        fragment.isCancelable = false
        if (!fragment.isAdded) {
            fragment.show(activity?.supportFragmentManager, "RefillsCheckoutDialogFragment")
        }
    }

    override fun showPromiseTime() {
        requireView().findViewById<TextView>(R.id.promise_time).text = presenter.promiseTime
    }

    override fun getLayoutId(): Int = R.layout.pharmacy_refills_review_order_summary
}
