package com.taltelin.mobile.pharmacy.refillslist.ui.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.components.AccessibleAlertDialog
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsActivity
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.refillslist.ui.review.RefillsCheckoutReviewOrderActivity
import com.taltelin.mobile.util.app.AccessibilityUtil

import javax.inject.Inject

class RefillPayNowFragment : PharmacyRefillPagerFragment(),
        RefillPayNowContract.View,
        RefillPaymentMethodActivity.RefillPaymentMethodPayNowHost {

    /**
     * Resolved at construction time from taltelinContext and asserted non-null, so creating this
     * fragment fails at once if no pharmacy user repo is available.
     */
    val pharmacyUserRepo: PharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)!!

    @Inject
    lateinit var presenter: RefillPayNowContract.Presenter

    /**
     * Request codes only need to be distinct within this fragment; onActivityResult dispatches on
     * them and sends unknown codes to a validity re-check.
     */
    private val requestCodeAddCard: Int = 1
    private val requestCodeGoBack: Int = 2
    private val requestCodeSelectCard: Int = 3
    private val requestCodeEditCard: Int = 4

    init {
        // The retained instance keeps the injected presenter across configuration changes; the
        // view is still rebuilt, which is why attach and detach follow the view lifecycle.
        retainInstance = true
    }

    override fun payNowContinueButtonClicked() {
        presenter.onContinue()
    }

    override fun payNowSwitchedToPayAtStore() {
        presenter.onCheckCardValidity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The hosting activity must be a RefillPaymentMethodActivity; any other host fails with a
     * ClassCastException here and in every other activity call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // make sure the host calls us back
        (activity as RefillPaymentMethodActivity).setHost(this)
        return inflater.inflate(R.layout.pharmacy_fragment_refill_pay_now, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The presenter is attached only after the activity exists and detached in onDestroyView,
        // so presenter callbacks that touch views arrive only while requireView() is valid.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.detachView()
    }

    override fun showPreAuthAmount(amount: Double) {
        (activity as RefillPaymentMethodActivity).showPreAuthAmount(amount)
    }

    /**
     * The progress bar is hidden first so that a failed load that ends in "no card" does not leave
     * the spinner showing.
     */
    override fun showAddCreditOrDebitCard() {
        requireView().findViewById<ProgressBar>(R.id.pharmacy_checkout_payment_card_loading).visibility = View.GONE

        requireView().findViewById<LinearLayout>(
                R.id.pharmacy_checkout_payment_card_information).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_name).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_last_four).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.pharmacy_checkout_payment_card_logo).visibility = View.GONE
        requireView().findViewById<Button>(R.id.pharmacy_checkout_payment_add_card_button).visibility = View.VISIBLE

        requireView().findViewById<Button>(R.id.pharmacy_checkout_payment_add_card_button).setOnClickListener {
            presenter.onAddCard()
        }
    }

    override fun showCardLoading() {
        requireView().findViewById<LinearLayout>(
                R.id.pharmacy_checkout_payment_card_information).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_name).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_last_four).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.pharmacy_checkout_payment_card_logo).visibility = View.GONE
        requireView().findViewById<Button>(R.id.pharmacy_checkout_payment_add_card_button).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.pharmacy_checkout_payment_card_loading).visibility = View.VISIBLE
    }

    /**
     * The expiry line is filled in with the normal date first and then may be replaced below. A
     * missing billing address takes priority over an expired card, so a card with both problems
     * shows only the address message.
     */
    override fun showSelectedCard(
            card: PaymentCard,
            isExpired: Boolean,
            isBillingAddressRequired: Boolean
    ) {

        requireView().findViewById<ImageView>(R.id.pharmacy_checkout_payment_card_logo)
                .setImageResource(PaymentCardsInteractor.imageResourceFor(card.extendedDetails.type))

        requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_name).text = card.extendedDetails.name

        requireView().findViewById<TextView>(
                R.id.pharmacy_checkout_payment_card_last_four).text = getString(
                R.string.payment_card_masked_account_number,
                card.maskedCardNumber
        )

        requireView().findViewById<TextView>(
                R.id.pharmacy_checkout_payment_card_expires).text = getString(R.string.payment_card_expires,
                card.cardExpirationMonth,
                card.cardExpirationYear
        )

        // The pre-auth amount is refreshed each time a card is shown, so the footer amount follows
        // the current selection.
        presenter.onPreAuthAmountChange()

        if (isBillingAddressRequired) {
            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_expires)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.material_red_700))

            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_expires).text =
                    getString(R.string.we_need_your_billing_address)

            requireView().findViewById<TextView>(
                    R.id.pharmacy_checkout_payment_card_name
            ).contentDescription = getString(
                    R.string.payment_card_information_missing_address_accessibility,
                    card.extendedDetails.name,
                    AccessibilityUtil.formatNumber(card.maskedCardNumber)
            )
        } else if (isExpired) {
            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_expires)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.material_red_700))

            requireView().findViewById<TextView>(
                    R.id.pharmacy_checkout_payment_card_expires
            ).text =
                    getString(R.string.payment_card_expired)

            requireView().findViewById<TextView>(
                    R.id.pharmacy_checkout_payment_card_name
            ).contentDescription = getString(
                    R.string.payment_card_information_expired_accessibility,
                    card.extendedDetails.name,
                    AccessibilityUtil.formatNumber(card.maskedCardNumber)
            )
        } else {
            requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_expires)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorHint))

            requireView().findViewById<TextView>(
                    R.id.pharmacy_checkout_payment_card_expires
            ).text =
                    getString(R.string.payment_card_expires, card.cardExpirationMonth, card.cardExpirationYear)

            requireView().findViewById<TextView>(
                    R.id.pharmacy_checkout_payment_card_name
            ).contentDescription = getString(
                    R.string.payment_card_information_accessibility,
                    card.extendedDetails.name,
                    AccessibilityUtil.formatNumber(card.maskedCardNumber),
                    card.cardExpirationMonth,
                    card.cardExpirationYear
            )
        }

        // The footer is hidden while a card is shown and the pay-now continue button is enabled at
        // the end, once every card view is visible.
        requireView().findViewById<FrameLayout>(R.id.pharmacy_checkout_payment_card_container).visibility = View.VISIBLE
        (activity as RefillPaymentMethodActivity).showPayNowFooter(false)
        requireView().findViewById<ProgressBar>(R.id.pharmacy_checkout_payment_card_loading).visibility = View.GONE
        requireView().findViewById<Button>(R.id.pharmacy_checkout_payment_add_card_button).visibility = View.GONE
        requireView().findViewById<LinearLayout>(
                R.id.pharmacy_checkout_payment_card_information).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_name).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.pharmacy_checkout_payment_card_last_four).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.pharmacy_checkout_payment_card_logo).visibility = View.VISIBLE

        // Tapping the card details lets the user choose a different card; the listener is set
        // again on every call, replacing the previous one.
        requireView().findViewById<LinearLayout>(
                R.id.pharmacy_checkout_payment_card_information
        ).setOnClickListener {
            presenter.onSelectNewCard()
        }
        showPayNowButton(true)
    }

    /**
     * The dialog is given requestCodeGoBack so that ErrorDialogListener reacts only to this
     * dialog's clicks and ignores other request codes.
     */
    override fun showErrorDialog() {
        requireView().findViewById<ProgressBar>(R.id.pharmacy_checkout_payment_card_loading).visibility = View.GONE

        ErrorMessenger.from(taltelinContext)
                .showAlertDialog(
                        CheckoutAlertDialog.createAlertDialog(
                                this,
                                requestCodeGoBack,
                                null,
                                null,
                                ErrorDialogListener()
                        ),
                        requireFragmentManager(),
                        "AlertDialogWithListener",
                        getString(R.string.checkout_login_generic_error),
                        analyticsFeatureName,
                        analyticsPageName,
                        ErrorEventConstants.CHECKOUT
                )
    }

    private inner class ErrorDialogListener : AlertDialogFragment.AlertDialogClickListener {
        override fun onClick(requestCode: Int, buttonId: Int) {
            if (requestCode == requestCodeGoBack) {
                presenter.onResolveProblem()
            }
        }
    }

    /**
     * The dialog message is given twice: the visible text uses the raw card number, and the spoken
     * version formats it for accessibility.
     */
    override fun showExpiredCardResolutionDialog(cardId: String, cardNumber: String, cardDescription: String) {

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                .setTitle(R.string.expired_card_dialog_title)
                .setPositiveButton(R.string.expired_card_dialog_update_expiration_date) { _, _ ->
                    presenter.onDialogSelectEditCard(cardId)
                }
                .setNegativeButton(R.string.expired_card_dialog_use_different_card) { _, _ ->
                    presenter.onDialogSelectNewCard("expired_card")
                }

        AccessibleAlertDialog(builder)
                .setMessage(
                        getString(R.string.expired_card_dialog_messsage, cardDescription, cardNumber),
                        getString(
                                R.string.expired_card_dialog_messsage,
                                cardDescription,
                                AccessibilityUtil.formatNumber(cardNumber)
                        )
                )
                .show()

        // The analytics event records the visible message with the unformatted card number.
        presenter.sendUserFacingAnayticsErrorEvent(
                getString(R.string.expired_card_dialog_messsage, cardDescription, cardNumber)
        )
    }

    override fun showBillingAddressRequiredResolutionDialog(cardId: String, cardNumber: String, cardDescription: String) {

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                .setTitle(R.string.billing_address_dialog_title)
                .setPositiveButton(R.string.billing_address_dialog_add_billing_address) { _, _ ->
                    presenter.onDialogSelectEditCard(cardId)
                }
                .setNegativeButton(R.string.billing_address_dialog_use_different_card) { _, _ ->
                    presenter.onDialogSelectNewCard("billing_address_required")
                }

        // create() and show() are called separately because getButton returns the button only
        // after the dialog has been shown.
        val dialog = AccessibleAlertDialog(builder)
                .setMessage(
                        getString(R.string.billing_address_dialog_messsage, cardDescription, cardNumber),
                        getString(
                                R.string.billing_address_dialog_messsage,
                                cardDescription,
                                AccessibilityUtil.formatNumber(cardNumber)
                        )
                )
                .create()

        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).contentDescription =
                getString(R.string.billing_address_dialog_add_billing_address)

        presenter.sendUserFacingAnayticsErrorEvent(
                getString(R.string.billing_address_dialog_messsage, cardDescription, cardNumber)
        )
    }

    override fun navigateToCardManagement() {
        presenter.sendAddPaymentMethodAnalyticsEvent()
        startActivityForResult(CardOperationsActivity.Args.toAddCard().intent(requireActivity()), requestCodeAddCard)
        requireActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    override fun navigateToCardSelection() {
        presenter.sendViewPaymentMethodAnalyticsEvent()
        startActivityForResult(CardOperationsActivity.Args.toSelectCard().intent(requireActivity()), requestCodeSelectCard)
        requireActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    override fun navigateToEditCard(cardId: String) {
        presenter.sendEditPaymentMethodAnalyticsEvent()
        startActivityForResult(CardOperationsActivity.Args.toEditCard(cardId).intent(requireActivity()), requestCodeEditCard)
        requireActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    override fun navigateToReviewOrder() {
        presenter.sendCompleteAnalyticsEvent()
        startActivity(RefillsCheckoutReviewOrderActivity.buildIntent(requireActivity()))
    }

    override fun showPayNowButton(isEnabled: Boolean) {
        (activity as RefillPaymentMethodActivity).enablePayNowContinue(isEnabled)
    }

    /**
     * The footer is hidden and then shown again in sequence, with the card container hidden, so
     * the pay-now footer ends up visible.
     */
    override fun hidePaymentDetails() {
        requireView().findViewById<FrameLayout>(R.id.pharmacy_checkout_payment_card_container).visibility = View.GONE
        (activity as RefillPaymentMethodActivity).hidePayNowFooter(true)
        (activity as RefillPaymentMethodActivity).showPayNowFooter(true)
    }

    /**
     * A RESULT_OK from the add-card screen without CARD_ID is treated as a contract break and
     * crashes, not silently ignored.
     */
    private fun cardAddedActivityResult(data: Intent?) {
        val cardId = data?.getStringExtra(CARD_ID)

        if (cardId != null) {
            presenter.onCardAdded(cardId)
        } else {
            throw IllegalArgumentException(
                    "When result is RESULT_OK on card added, a card ID must be passed as an extra"
            )
        }
    }

    /**
     * An edited card is reported to the presenter through the same path as an added card, so the
     * presenter reloads it by ID either way.
     */
    private fun cardEditedActivityResult(data: Intent?) {
        val cardId = data?.getStringExtra(CARD_ID)

        if (cardId != null) {
            presenter.onCardAdded(cardId)
        } else {
            throw IllegalArgumentException(
                    "When result is RESULT_OK on card added, a card ID must be passed as an extra"
            )
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled or failed card screen leaves the current
     * card and UI state unchanged. Any other request code with RESULT_OK falls through to
     * re-checking card validity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == requestCodeAddCard) {
                cardAddedActivityResult(data)
            } else if (requestCode == requestCodeEditCard) {
                cardEditedActivityResult(data)
            } else if (requestCode == requestCodeSelectCard) {
                // A missing intent or missing extra counts as false, so a select-card result with
                // neither flag set is treated as a plain card selection.
                val cardAdded = data?.getBooleanExtra(RefillPayNowFragment.CARD_ADDED, false) ?: false
                val allCardsDeleted = data?.getBooleanExtra(RefillPayNowFragment.ALL_CARDS_DELETED, false) ?: false

                // A card added from the selection screen is handled like a direct add, so it must
                // also carry CARD_ID or the add handler throws.
                if (cardAdded) {
                    cardAddedActivityResult(data)
                } else if (allCardsDeleted){
                    presenter.onCheckCardValidity()
                } else {
                    // On this branch the selection screen must return a parcelable CARD; a null
                    // intent or absent extra crashes here instead of continuing with no card.
                    val card = data!!.getParcelableExtra<PaymentCard>(RefillPayNowFragment.CARD)
                            ?: throw NullPointerException()

                    presenter.onCardSelected(card)
                }
            } else {
                presenter.onCheckCardValidity()
            }
        }
    }

    /**
     * These names are passed to ErrorMessenger when the generic error dialog is shown.
     */
    override fun getAnalyticsFeatureName(): String {
        return "Pharmacy"
    }

    override fun getAnalyticsPageName(): String {
        return "app:pharmacy"
    }

    companion object {
        // Intent stack Extras/Fragment args
        const val TAG = "RX_REFILL_PAY_NOW"
        const val CARD_ID = "CARD_ID"
        const val CARD = "CARD"
        const val CARD_ADDED = "CARD_ADDED"
        const val ALL_CARDS_DELETED = "ALL_CARDS_DELETED"

        @JvmStatic
        fun newInstance(): RefillPayNowFragment {
            return RefillPayNowFragment()
        }
    }
}
