package com.taltelin.mobile.checkout.payment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.os.Bundle
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.cart.ui.cart.CheckoutAlertFragment
import com.taltelin.mobile.checkout.cards.CardManagementActivity
import com.taltelin.mobile.checkout.cards.PaymentMethod
import com.taltelin.mobile.checkout.controller.CheckoutFragmentHost
import com.taltelin.mobile.checkout.domain.TipAmountItem
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.checkout.ui.PaymentSummaryView
import com.taltelin.mobile.components.AccessibleAlertDialog
import com.taltelin.mobile.components.LinkableAlertDialog
import com.taltelin.mobile.components.extensions.setNegativeButton
import com.taltelin.mobile.components.extensions.setPositiveButton

import javax.inject.Inject

/**
 * Displays cost breakdown and payment method selection for a customer's cart.
 */
class FinalOrderSummaryFragment : AbstractFragment(), FinalOrderSummaryContract.View,
    DialogInterface.OnDismissListener, CheckoutAlertFragment.CheckoutAlertCallback {

    companion object Builder {
        const val CARD_ID: String = "CARD_ID"
        const val CARD_ADDED: String = "CARD_ADDED"
        const val CARD: String = "CARD"
        const val ALL_CARDS_DELETED: String = "ALL_CARDS_DELETED"
        const val OTHER_PAYMENT_METHOD: String = "OTHER_PAYMENT_METHOD"
        const val LAST_PAYMENT_METHOD: String = "LAST_PAYMENT_METHOD"
        const val FULFILLMENT_TYPE: String = "FULFILLMENT_TYPE"
        const val SPEAK_TIP: String = "SPEAK_TIP"
        const val REQUEST_CODE_GOOGLE_PAY: Int = 54321

        /**
         * Creates a new instance of this fragment.
         *
         * @return  New FinalOrderSummaryFragment instance.
         */
        fun build(): com.taltelin.mobile.checkout.payment.FinalOrderSummaryFragment {
            return com.taltelin.mobile.checkout.payment.FinalOrderSummaryFragment()
        }
    }

    @Inject
    lateinit var presenter: FinalOrderSummaryContract.Presenter

    private var contract: CheckoutFragmentHost? = null

    private val requestCodeAddCard = 1
    private val requestCodeGoBack = 2
    private val requestCodeSelectCard = 3
    private val requestCodeEditCard = 4
    private val logTag = FinalOrderSummaryFragment::class.java.simpleName
    private var selectedPaymentMethod: PaymentMethod? = null
    private var shouldSpeakTip = false
    private var showCheckoutAlertFlag = false
    private var showGooglePay = false
    private var token: String? = null

    init {
        // The fragment instance, including the presenter and selection fields, survives
        // configuration changes.
        retainInstance = true
    }

    override fun getAnalyticsFeatureName(): String {
        return "checkout step 3"
    }

    override fun getAnalyticsPageName(): String {
        return "app:checkout:clicklist:review"
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // A failed cast is rethrown as IllegalStateException, naming both the fragment and the
            // required host interface.
            contract = context as CheckoutFragmentHost
        } catch (e: ClassCastException) {
            throw IllegalStateException(com.taltelin.mobile.checkout.payment.FinalOrderSummaryFragment::class.java.name + " requires a " + com.taltelin.mobile.checkout.controller.CheckoutFragmentHost::class.java.name, e)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is injected before super.onCreate, so it is available to anything that
        // runs during creation.
        com.taltelin.mobile.checkout.config.CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        return inflater.inflate(com.taltelin.mobile.R.layout.fragment_final_order_summary, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // The view is attached before any presenter call below, since those calls can call back
        // into the view.
        presenter.attachView(this)
        contract?.setPlaceOrderButtonText(
            getString(
                R.string.payment_place_order_button,
                presenter.getFulfillmentTypeDisplayText()
            )
        )
        (activity?.findViewById<TextView>(R.id.payment_price_disclaimer))?.let {
            it.text = com.taltelin.mobile.util.app.TextViewHelper.appendTextWithColorizedText(
                getString(R.string.payment_price_disclaimer),
                getString(R.string.payment_price_disclaimer_selectable),
                ContextCompat.getColor(requireContext(), R.color.colorAccent)
            )
        }
        requireView().findViewById<TextView>(R.id.payment_price_disclaimer).setOnClickListener {
            presenter.onViewPriceDisclaimer()
        }
        requireView().findViewById<PaymentSummaryView>(R.id.payment_order_summary).hideItemsRow()
        requireView().findViewById<PaymentSummaryView>(R.id.payment_order_summary).removePadding()
        requireView().findViewById<Button>(R.id.view_items_button).setOnClickListener {
            presenter.viewItemsClicked()
        }
        if (presenter.isInstacartOrder() && presenter.isDelivery()) {
            // Tip Amount Updates
            requireView().findViewById<PaymentSummaryView>(R.id.payment_order_summary).showTipAmountLogoAndBorder(true)
            requireView().findViewById<PaymentSummaryView>(R.id.payment_order_summary).setTipAmountClickAction(View.OnClickListener {
                // Set only when the user opens the tip dialog. After that, tip updates are
                // announced to accessibility services, but not the tip set during initial loading.
                shouldSpeakTip = true
                val tipAmountDialog = com.taltelin.mobile.checkout.tipamount.TipAmountFragment()
                tipAmountDialog.show(activity?.supportFragmentManager, "TIP_AMOUNT_FRAGMENT_TAG")
            })

            activity?.let {
                // The view model is scoped to the activity, not this fragment. This lets the
                // TipAmountFragment shown from the activity's fragment manager get the same
                // instance. The factory runs only when no instance exists yet, so the presenter's
                // gratuity seeds it once.
                val model = ViewModelProviders.of(it, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return (com.taltelin.mobile.checkout.tipamount.TipAmountViewModel(presenter.getGratuity()) as T)
                    }
                }).get(com.taltelin.mobile.checkout.tipamount.TipAmountViewModel::class.java)
                // The observer is tied to the activity lifecycle. A null selection is ignored, and
                // each non-null tip is forwarded to the presenter.
                model.getSelectedTipAmount().observe(it, Observer {
                    it?.let { tipAmount ->
                        presenter.onTipUpdated(tipAmount)
                    }
                })
            }
        } else {
            // Without the tip flow, the summary is requested here directly. In the tip branch,
            // onTipUpdated drives the update instead.
            requireView().findViewById<PaymentSummaryView>(R.id.payment_order_summary).showOrHideTipAmount(false)
            presenter.onUpdatePaymentSummary()
        }
        val kContext = taltelinContext
        showCheckoutAlertFlag = com.taltelin.mobile.cart.ui.cart.CheckoutAlertUtil.isCheckoutAlertToggleEnabled(kContext)
        // A saved flag overrides the toggle value, so an alert the user closed stays closed after
        // recreation. An alert still showing stays shown.
        if (savedInstanceState != null) {
            showCheckoutAlertFlag = savedInstanceState.getBoolean("EXTRA_SHOW_CHECKOUT_ALERT", false)
        }
        if (showCheckoutAlertFlag) {
            showCheckoutAlert()
        } else {
            hideCheckoutAlert()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is kept under the same key that onViewCreated reads back.
        outState.putBoolean("EXTRA_SHOW_CHECKOUT_ALERT", showCheckoutAlertFlag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached with the view, so later callbacks do not reach views that were
        // destroyed.
        presenter.detachView()
    }

    override fun showPaymentSummaryLoading() {
        requireView().findViewById<PaymentSummaryView>(R.id.payment_order_summary).showLoading()
    }

    override fun showPaymentSummary(paymentInfo: PaymentInfo) {
        requireView().findViewById<PaymentSummaryView>(R.id.payment_order_summary).showPaymentInfo(paymentInfo)
    }
    override fun showTipAmountUpdate(tip: TipAmountItem) {
        val tipAmountText = requireView().findViewById<TextView>(R.id.tip_amount_quantity)
        tipAmountText.contentDescription = String.format(
            getString(R.string.order_summary_tip_amount_button_accessibility),
            tip.dispAmount()
        )
        // The announcement is sent only when the user has opened the tip dialog and an
        // accessibility manager is enabled. The content description above is updated in every
        // case.
        if (shouldSpeakTip) {
            val manager = activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
            if (manager != null && manager.isEnabled) {
                val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
                val tipAmountSpeech = resources.getString(R.string.tip_amount_accessibility, tip.dispAmount())
                event.getText().add(tipAmountSpeech)
                event.setEnabled(true)
                event.setClassName(FinalOrderSummaryFragment::class.java.getName())
                event.setPackageName(activity?.packageName)
                manager.sendAccessibilityEvent(event)
            }
        }
    }
    override fun showFulfillmentIcon(drawRes: Int) {

        (requireView().findViewById<ImageView>(R.id.order_summary_fulfillment_icon)).setImageDrawable(context?.getDrawable(drawRes))
    }

    override fun showFulfillmentInfo(info: String?, accessibilityInfo: String?) {
        // Null and empty info are treated the same way: the icon, text and border are all hidden.
        if (info == null || info.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.order_summary_fulfillment_icon).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.order_summary_fulfillment_text).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.fulfillment_bottom_bar_border).visibility =
                View.GONE
        } else {
            // With no accessibility template, the content description is left unchanged. The
            // delivery template takes one argument and the pickup template takes two.
            if (accessibilityInfo != null) {
                if (presenter.isDelivery()) {
                    requireView().findViewById<TextView>(R.id.order_summary_fulfillment_text).contentDescription =
                        String.format(accessibilityInfo, getString(R.string.order_summary_delivery_address_accessibility_prefix))
                } else {
                    requireView().findViewById<TextView>(R.id.order_summary_fulfillment_text).contentDescription =
                        String.format(
                            accessibilityInfo,
                            getString(R.string.order_summary_pickup_address_accessibility_prefix),
                            getString(R.string.order_summary_pickup_address_store_address_accessibility_prefix)
                        )
                }
            }
            requireView().findViewById<ImageView>(R.id.order_summary_fulfillment_icon).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.order_summary_fulfillment_text).also {
                it.visibility = View.VISIBLE
                it.text = info
            }
            requireView().findViewById<View>(R.id.fulfillment_bottom_bar_border).visibility =
                View.VISIBLE
        }
    }

    /**
     * show the selected timeslot information (delivery/pickup).
     *
     * @param info - time slot information.
     */
    override fun showTimeSlotsInfo(info: String?) {
        // The leading "%s" is a slot for the accessibility prefix passed to String.format below.
        // The displayed text still uses the raw info, so only the content description carries the
        // prefix.
        val timeSlotInfo = "%s $info"

        if (info == null || info.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.order_summary_time_slot_icon).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.order_summary_time_slot_text).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.time_slot_bottom_bar_border).visibility =
                View.GONE
        } else {
            // Time slots containing "Within" are formatted with the prefix alone. All other slots
            // get two extra placeholders inserted, which makes three format arguments in total.
            if (!timeSlotInfo.contains("Within", ignoreCase = true)) {
                // StringBuilder.replace with equal start and end inserts text at that index
                // without removing anything. Given a slot such as "9am - 10am, Tue", the result is
                // "%s 9am %s- 10am, %s  Tue". The placeholders are filled in text order by the
                // three strings passed below.
                val builder = StringBuilder(timeSlotInfo)
                // Both indexes come from timeSlotInfo, the text before any insertion, and point at
                // its last '-'. StringBuilder throws for index -1, so this branch relies on info
                // containing a '-' and a ','.
                builder.replace(timeSlotInfo.lastIndexOf('-'), timeSlotInfo.lastIndexOf('-'), "%s")
                // This index is searched in the builder, after the "%s" insertion. The ',' has
                // already shifted right, so the original timeSlotInfo index would be two
                // characters off.
                builder.replace(builder.lastIndexOf(','), builder.lastIndexOf(','), ", %s ")
                if (presenter.isDelivery()) {
                    requireView().findViewById<TextView>(R.id.order_summary_time_slot_text).contentDescription =
                        String.format(
                            builder.toString(),
                            getString(R.string.order_summary_delivery_timeslot_accessibility_prefix),
                            getString(R.string.order_summary_timeslot_prefix),
                            getString(R.string.order_summary_timeslot_separator)
                        )
                } else {
                    requireView().findViewById<TextView>(R.id.order_summary_time_slot_text).contentDescription =
                        String.format(
                            builder.toString(),
                            getString(R.string.order_summary_pickup_timeslot_accessibility_prefix),
                            getString(R.string.order_summary_timeslot_prefix),
                            getString(R.string.order_summary_timeslot_separator)
                        )
                }
            } else {
                if (presenter.isDelivery()) {
                    requireView().findViewById<TextView>(R.id.order_summary_time_slot_text).contentDescription =
                        String.format(
                            timeSlotInfo,
                            getString(R.string.order_summary_delivery_timeslot_accessibility_prefix)
                        )
                } else {
                    requireView().findViewById<TextView>(R.id.order_summary_time_slot_text).contentDescription =
                        String.format(
                            timeSlotInfo,
                            getString(R.string.order_summary_pickup_timeslot_accessibility_prefix)
                        )
                }
            }

            requireView().findViewById<ImageView>(R.id.order_summary_time_slot_icon).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.order_summary_time_slot_text).also {
                it.visibility = View.VISIBLE
                it.text = info
            }
            requireView().findViewById<View>(R.id.time_slot_bottom_bar_border).visibility =
                View.VISIBLE
        }
    }

    override fun showContactInfo(info: String?, accessibilityInfo: String?) {
        if (info == null || info.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.order_summary_contact_info_icon).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.order_summary_contact_info_text).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.contact_info_bottom_bar_border).visibility =
                View.GONE
        } else {
            if (accessibilityInfo != null) {
                requireView().findViewById<TextView>(R.id.order_summary_contact_info_text).contentDescription =
                    String.format(
                        accessibilityInfo,
                        getString(R.string.order_summary_contact_info_accessibility_prefix),
                        getString(R.string.order_summary_contact_info_phone_number_accessibility_prefix)
                    )
            }
            requireView().findViewById<TextView>(R.id.order_summary_contact_info_text).text =
                info
            requireView().findViewById<ImageView>(R.id.order_summary_contact_info_icon).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.order_summary_contact_info_text).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.contact_info_bottom_bar_border).visibility =
                View.VISIBLE
        }
    }

    override fun showItemsInfo(info: String?) {
        if (info == null || info.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.order_summary_items_icon).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.order_summary_items_text).visibility =
                View.GONE
            requireView().findViewById<Button>(R.id.view_items_button).visibility =
                View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.order_summary_items_icon).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.order_summary_items_text).visibility =
                View.VISIBLE
            requireView().findViewById<Button>(R.id.view_items_button).visibility =
                View.VISIBLE
            // The count is wrapped in parentheses after the items label, as in "<label> (3)".
            val itemText = "${getString(R.string.checkout_items)} ($info)"
            requireView().findViewById<TextView>(R.id.order_summary_items_text).text =
                itemText
            requireView().findViewById<TextView>(R.id.order_summary_items_text).contentDescription =
                String.format(
                    getString(R.string.order_summary_items_text_accessibility),
                    info
                )
        }
    }

    override fun showItemReview() {
        StartNavigateEvent(
            taltelinContext,
            "view",
            "checkout step 3", "app:checkout:clicklist:review"
        ).post()
        val itemReviewFragment = com.taltelin.mobile.checkout.ui.itemreview.ItemReviewBottomSheetFragment()
        itemReviewFragment.show(activity?.supportFragmentManager, "ITEM_REVIEW_FRAGMENT_TAG")
    }

    override fun showCardLoading() {
        requireView().findViewById<Group>(R.id.payment_edit_button_container).visibility =
            View.INVISIBLE
        requireView().findViewById<Group>(R.id.payment_card_information_card_details).visibility =
            View.GONE
        requireView().findViewById<Group>(R.id.payment_card_information_other_payment_details).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.payment_card_logo).visibility =
            View.GONE
        requireView().findViewById<Button>(R.id.edit_payment_Button).visibility =
            View.GONE
        requireView().findViewById<ProgressBar>(R.id.payment_card_loading).visibility =
            View.VISIBLE
    }

    /**
     * showGooglePay is set only through enableGooglePay. When it is true, the "add card" state is
     * replaced by Google Pay shown as the selected method.
     */
    override fun showAddCardOrGooglePay() {
        if (showGooglePay) {
            showSelectedOtherPaymentMethod(
                com.taltelin.mobile.checkout.cards.PaymentMethod.GOOGLE_PAY
            )
        } else {
            requireView().findViewById<ProgressBar>(R.id.payment_card_loading).visibility =
                View.GONE
            requireView().findViewById<Group>(R.id.payment_card_information_card_details).visibility =
                View.GONE
            requireView().findViewById<Group>(R.id.payment_card_information_other_payment_details).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.payment_card_logo).visibility =
                View.GONE
            requireView().findViewById<Button>(R.id.edit_payment_Button).visibility =
                View.GONE
            requireView().findViewById<Group>(R.id.payment_edit_button_container).visibility =
                View.VISIBLE
            // The button and its logo both start the add-card flow.
            requireView().findViewById<Button>(R.id.payment_edit_button).setOnClickListener {
                presenter.onAddCard()
            }
            requireView().findViewById<ImageView>(R.id.payment_edit_button_logo).setOnClickListener {
                presenter.onAddCard()
            }
        }
    }

    override fun showSelectedCard(
        card: PaymentCard,
        isExpired: Boolean,
        isBillingAddressRequired: Boolean
    ) {
        val image = PaymentCards.imageResourceFor(card.extendedDetails.type)
        requireView().findViewById<ImageView>(R.id.payment_card_logo).setImageResource(image)

        requireView().findViewById<TextView>(R.id.payment_card_name).also {
            it.text = card.extendedDetails.name
        }

        requireView().findViewById<TextView>(R.id.payment_card_last_four).also {
            it.text = getString(R.string.payment_card_masked_account_number, card.maskedCardNumber)
        }

        requireView().findViewById<TextView>(R.id.payment_card_expires).also {
            it.text = getString(R.string.payment_card_expires, card.cardExpirationMonth, card.cardExpirationYear)

            // Billing address is checked before expiry. A card that is both missing an address and
            // expired shows only the address message.
            requireView().findViewById<TextView>(R.id.payment_card_name).also { cardName ->
                if (isBillingAddressRequired) {
                    it.setTextColor(ContextCompat.getColor(requireContext(), R.color.material_red_700))
                    it.text = getString(R.string.we_need_your_billing_address)
                    cardName.contentDescription =
                        getString(
                            R.string.payment_card_information_missing_address_accessibility,
                            card.extendedDetails.name,
                            com.taltelin.mobile.util.app.AccessibilityUtil.formatNumber(card.maskedCardNumber)
                        )
                } else if (isExpired) {
                    it.setTextColor(ContextCompat.getColor(requireContext(), R.color.material_red_700))
                    it.text = getString(R.string.payment_card_expired)
                    cardName.contentDescription =
                        getString(
                            R.string.payment_card_information_expired_accessibility,
                            card.extendedDetails.name,
                            com.taltelin.mobile.util.app.AccessibilityUtil.formatNumber(card.maskedCardNumber)
                        )
                } else {
                    it.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorHint))
                    it.text = getString(R.string.payment_card_expires, card.cardExpirationMonth, card.cardExpirationYear)
                    cardName.contentDescription =
                        getString(
                            R.string.payment_card_information_accessibility,
                            card.extendedDetails.name,
                            com.taltelin.mobile.util.app.AccessibilityUtil.formatNumber(card.maskedCardNumber),
                            card.cardExpirationMonth,
                            card.cardExpirationYear
                        )
                }
            }
        }
        requireView().findViewById<Group>(R.id.payment_edit_button_container).visibility =
            View.GONE
        requireView().findViewById<ProgressBar>(R.id.payment_card_loading).visibility =
            View.GONE
        requireView().findViewById<Group>(R.id.payment_card_information_card_details).visibility =
            View.VISIBLE
        requireView().findViewById<Group>(R.id.payment_card_information_other_payment_details).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.payment_card_logo).visibility =
            View.VISIBLE
        requireView().findViewById<Button>(R.id.edit_payment_Button).visibility =
            View.VISIBLE
        requireView().findViewById<Button>(R.id.edit_payment_Button).setOnClickListener {
            presenter.onSelectNewCard()
        }
        // A null selectedPaymentMethod marks a card as the current choice. navigateToCardSelection
        // passes this value on.
        listener.onCardMethodSelected()
        selectedPaymentMethod = null
    }

    /**
     * Representing the other selected payment.
     *
     * @param paymentMethod - other payment method
     */
    override fun showSelectedOtherPaymentMethod(paymentMethod: com.taltelin.mobile.checkout.cards.PaymentMethod) {
        requireView().findViewById<Group>(R.id.payment_card_information_other_payment_details).visibility =
            View.VISIBLE
        requireView().findViewById<Group>(R.id.payment_card_information_card_details).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.payment_card_logo).setImageResource(paymentMethod.imageResource)
        requireView().findViewById<TextView>(R.id.other_payment_text).also {
            it.text = taltelinContext.applicationContext.getString(paymentMethod.textToDisplay)
        }
        requireView().findViewById<Group>(R.id.payment_edit_button_container).visibility =
            View.GONE
        requireView().findViewById<ProgressBar>(R.id.payment_card_loading).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.other_payment_text).contentDescription =
            getString(R.string.payment_other_payment_method_information_accessibility, paymentMethod.accessibilityText)
        requireView().findViewById<ImageView>(R.id.payment_card_logo).visibility =
            View.VISIBLE
        requireView().findViewById<Button>(R.id.edit_payment_Button).visibility =
            View.VISIBLE
        requireView().findViewById<Button>(R.id.edit_payment_Button).setOnClickListener {
            presenter.onSelectNewCard()
        }
        listener.onOtherPaymentMethodSelected(paymentMethod)
        // The other method is remembered, so card selection can preselect it.
        selectedPaymentMethod = paymentMethod
    }

    override fun showExpiredCardResolutionDialog(
        cardId: String,
        cardNumber: String,
        cardDescription: String
    ) {
        val context = requireContext()
        val dialog =
            AlertDialog.Builder(context)
                .setTitle(R.string.expired_card_dialog_title)
                .setPositiveButton(R.string.expired_card_dialog_update_expiration_date) { _, _ ->
                    presenter.onDialogSelectEditCard(
                        "expired_card",
                        cardId
                    )
                }
                .setNegativeButton(R.string.expired_card_dialog_use_different_card) { _, _ ->
                    presenter.onDialogSelectNewCard(
                        "expired_card"
                    )
                }
        AccessibleAlertDialog(dialog).setMessage(
            getString(R.string.expired_card_dialog_messsage, cardDescription, cardNumber),
            getString(R.string.expired_card_dialog_messsage, cardDescription, com.taltelin.mobile.util.app.AccessibilityUtil.formatNumber(cardNumber))
        ).show()
    }

    override fun showBillingAddressRequiredResolutionDialog(
        cardId: String,
        cardNumber: String,
        cardDescription: String
    ) {
        val context = requireContext()
        val dialog =
            AlertDialog.Builder(context)
                .setTitle(R.string.billing_address_dialog_title)
                .setPositiveButton(R.string.billing_address_dialog_add_billing_address) { _, _ ->
                    presenter.onDialogSelectEditCard(
                        "billing_address_required",
                        cardId
                    )
                }
                .setNegativeButton(R.string.billing_address_dialog_use_different_card) { _, _ ->
                    presenter.onDialogSelectNewCard(
                        "billing_address_required"
                    )
                }
        AccessibleAlertDialog(dialog).setMessage(
            getString(R.string.billing_address_dialog_messsage, cardDescription, cardNumber),
            getString(R.string.billing_address_dialog_messsage, cardDescription, com.taltelin.mobile.util.app.AccessibilityUtil.formatNumber(cardNumber))
        ).create().also { alertDialog ->
            alertDialog.show()
            // The button is read after show(), since an AlertDialog creates its buttons only when
            // shown.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .contentDescription = getString(R.string.billing_address_dialog_add_billing_address)
        }
    }

    override fun showPriceDisclaimer() {
        com.taltelin.mobile.shoppinglist.single_list.`view`.PriceDisclaimerDialogFragment.create().show(
            fragmentManager,
            "disclaimer"
        )
    }

    override fun showErrorDialog() {
        requireView().findViewById<ProgressBar>(R.id.payment_card_loading).visibility =
            View.GONE
        val alertDialog = com.taltelin.mobile.checkout.ui.CheckoutAlertDialog.createAlertDialog(
            this,
            requestCodeGoBack,
            null,
            null,
            AlertDialogFragment.AlertDialogClickListener { requestCode, _ ->
                if (requestCode == requestCodeGoBack) {
                    presenter.onResolveProblem()
                }
            }
        )
        with(com.taltelin.mobile.analyticsmanager.ErrorMessenger.from(taltelinContext)) {
            showAlertDialog(
                alertDialog, requireFragmentManager(),
                "AlertDialogWithListener", getString(R.string.checkout_login_generic_error),
                this@FinalOrderSummaryFragment.analyticsFeatureName, this@FinalOrderSummaryFragment.analyticsPageName,
                com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants.CHECKOUT
            )
        }
    }

    override fun showContactCustomerServiceErrorDialog(supportPhone: String) {
        requireView().findViewById<ProgressBar>(R.id.payment_card_loading).visibility =
            View.GONE
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.payment_card_not_found_title)
        builder.setPositiveButton(R.string.payment_alert_call)
        builder.setNegativeButton(R.string.payment_alert_close)
        val dialog = builder
            .setOnDismissListener(this)
            .setCancelable(false)
        // The click listener is replaced after show(), so tapping Call runs the dial action
        // instead of the default dismissing handler. The dialog cannot be cancelled, so it ends
        // only through a button. Dismissal calls onResolveProblem.
        LinkableAlertDialog(dialog)
            .setMessage(getString(R.string.payment_card_not_found_message, supportPhone))
            .show()
            .getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener {
                presenter.onDialCustomerService()
            }
    }

    override fun navigateToCardManagement() {
        startActivityForResult(
            com.taltelin.mobile.checkout.cards.CardManagementActivity.Args.toAddCard().intent(requireActivity()),
            requestCodeAddCard
        )
        requireActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    override fun navigateToCardSelection() {
        val args = com.taltelin.mobile.checkout.cards.CardManagementActivity.Args.toSelectCard(showGooglePay, selectedPaymentMethod, true)
        startActivityForResult(args.intent(requireActivity()), requestCodeSelectCard)
        requireActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    override
    fun navigateToEditCard(cardId: String) {
        startActivityForResult(
            CardManagementActivity.Args.toEditCard(cardId).intent(requireActivity()),
            requestCodeEditCard
        )
        requireActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    /**
     * Only RESULT_OK results are handled; cancelled or failed results do nothing. A request code
     * not matched below triggers a card validity check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // The Google Pay token is only stored here. It is kept only when the payment data and
            // its token are both present.
            if (requestCode == REQUEST_CODE_GOOGLE_PAY) {
                if (data != null) {
                    val fromIntent = PaymentData.getFromIntent(data)
                    if (fromIntent != null && fromIntent.paymentMethodToken != null) {
                        token = fromIntent.paymentMethodToken?.token
                    }
                }
            } else if (requestCode == requestCodeAddCard) {
                cardAddedActivityResult(data)
            } else if (requestCode == requestCodeEditCard) {
                cardEditedActivityResult(data)
            } else if (requestCode == requestCodeSelectCard) {
                // The flags are checked in priority order: card added, then all cards deleted,
                // then another method, and otherwise a selected card.
                val cardAdded = data?.getBooleanExtra(CARD_ADDED, false) ?: false
                val otherPaymentSelected = data?.hasExtra(OTHER_PAYMENT_METHOD) ?: false
                val allCardsDeleted = data?.getBooleanExtra(ALL_CARDS_DELETED, false) ?: false
                if (cardAdded) {
                    cardAddedActivityResult(data)
                } else if (allCardsDeleted) {
                    presenter.onCheckCardValidity()
                } else if (otherPaymentSelected) {
                    presenter.onOtherPaymentSelected(
                        data?.getSerializableExtra(OTHER_PAYMENT_METHOD) as PaymentMethod
                    )
                } else {
                    // With none of the other extras present, a CARD extra is required. The !!
                    // throws if it is absent.
                    presenter.onCardSelected(
                        data?.getParcelableExtra<PaymentCard>(CARD)!!
                    )
                }
            } else {
                presenter.onCheckCardValidity()
            }
        }
    }
    /**
     * The host activity is cast on every access. An activity that does not implement the interface
     * throws ClassCastException the first time a payment method is shown.
     */
    private val listener: FinalOrderSummaryFragment.OtherPaymentMethodSelectedListner
        get() = requireActivity() as FinalOrderSummaryFragment.OtherPaymentMethodSelectedListner

    override fun dialCustomerService(supportPhone: String) {
        with(requireContext().packageManager) {
            // Whether the device has telephony is passed along, so the intent builder can choose
            // how to handle the number.
            startActivity(
                com.taltelin.mobile.util.IntentUtil.buildIntentForDialingPhoneNumber(
                    this?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ?: false,
                    supportPhone
                )
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        presenter.onResolveProblem()
    }

    override fun enableGooglePay(enable: Boolean) {
        this.showGooglePay = enable
    }

    /**
     * Launches google pay sheet.
     */
    override fun launchGooglePaySheet(
        paymentsClient: PaymentsClient?,
        googlePayRequest: PaymentDataRequest?
    ) {
        // With a null client or request, the Google Pay sheet is not launched and nothing is
        // reported.
        if (paymentsClient != null && googlePayRequest != null) {
            AutoResolveHelper.resolveTask(
                paymentsClient.loadPaymentData(googlePayRequest),
                requireActivity(),
                REQUEST_CODE_GOOGLE_PAY
            )
        }
    }

    /**
     * When the result is RESULT_OK, a CARD_ID extra is required. Without it this throws, rather
     * than continuing with no card.
     */
    private fun cardAddedActivityResult(data: Intent?) {
        if (data != null && data.getStringExtra(CARD_ID) != null) {
            presenter.onCardAdded(data.getStringExtra(CARD_ID)!!)
        } else {
            throw IllegalArgumentException(
                "When result is RESULT_OK on card added, a card ID must be passed as an extra"
            )
        }
    }

    /**
     * An edited card is reported through onCardAdded with its ID, under the same CARD_ID rule.
     */
    private fun cardEditedActivityResult(data: Intent?) {
        if (data != null && data.getStringExtra(CARD_ID) != null) {
            presenter.onCardAdded(data.getStringExtra(CARD_ID)!!)
        } else {
            throw IllegalArgumentException(
                "When result is RESULT_OK on card added, a card ID must be passed as an extra"
            )
        }
    }

    private fun showCheckoutAlert() {
        // The arguments are passed to checkoutAlertBuilder as given. The fragment is added under
        // the tag that hideCheckoutAlert looks up.
        val checkoutAlertJustFulfillmentFragment =
            com.taltelin.mobile.cart.ui.cart.CheckoutAlertFragment.checkoutAlertBuilder(true, true)
        childFragmentManager
            .beginTransaction()
            .add(
                R.id.checkout_alert_fragment,
                checkoutAlertJustFulfillmentFragment,
                "CHECKOUT_ALERT_TAG"
            )
            .commit()
        (requireView().findViewById<FrameLayout>(R.id.checkout_alert_fragment)).visibility =
            View.VISIBLE
        showCheckoutAlertFlag = true
    }

    private fun hideCheckoutAlert() {
        val transaction = childFragmentManager.beginTransaction()
        // The transaction is committed only when a tagged alert fragment exists. The container is
        // hidden in either case.
        childFragmentManager.findFragmentByTag("CHECKOUT_ALERT_TAG")?.let {
            transaction.remove(it).commit()
        }
        (requireView().findViewById<FrameLayout>(R.id.checkout_alert_fragment)).visibility =
            View.GONE
        showCheckoutAlertFlag = false
    }

    override fun onCheckoutAlertClose() {
        hideCheckoutAlert()
    }

    interface OtherPaymentMethodSelectedListner {
        fun onOtherPaymentMethodSelected(paymentMethod: com.taltelin.mobile.checkout.cards.PaymentMethod)

        fun onCardMethodSelected()
    }

}
