package com.taltelin.mobile.modifyorder

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.CalendarContract
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView

import butterknife.OnClick

import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.AntiMaterialDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.service.CartActionIntentService
import com.taltelin.mobile.cart.ui.cart.CartActivity
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TipAmountItem
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteSubPageActivity
import com.taltelin.mobile.checkout.ui.ordercomplete.SurveyAnalyticsUtil
import com.taltelin.mobile.components.ButterKnifeFragment
import com.taltelin.mobile.components.LinkableAlertDialog
import com.taltelin.mobile.components.extensions.setNegativeButton
import com.taltelin.mobile.components.extensions.setPositiveButton
import com.taltelin.mobile.service.DetachableResultsReceiver
import com.taltelin.mobile.shoppinglist.single_list.view.PriceDisclaimerDialogFragment
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.TextViewHelper
import com.taltelin.mobile.wyzerr.WyzerrActivity

import javax.inject.Inject

class ModifyOrderCompleteFragment :
    ButterKnifeFragment(),
    ModifyOrderCompleteContract.View,
    AlertDialogFragment.AlertDialogClickListener,
    DialogInterface.OnDismissListener,
    AntiMaterialDialogFragment.DialogClickListener {

    var detachableResultsReceiver: DetachableResultsReceiver? = null

    @Inject
    lateinit var presenter: ModificationCompletePresenter

    private val REQUEST_CODE_LOCATION_DIALOG = 13
    private val REQUEST_CODE_LOCATION = 14

    init {
        // The instance is kept across configuration changes, so the presenter, the results
        // receiver and any running refresh outlive a rotation instead of being rebuilt.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the presenter is set before any base-class
        // setup that might reach it, including when the fragment is recreated.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_complete

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The contact text is tapped to call, so the accessibility service is told it supports a
        // click labelled with the call suffix and no long press. The same view's long click is
        // also turned off below, so touch users and accessibility users get the same actions.
        view.findViewById<TextView>(R.id.order_complete_customer_service_contact_info).accessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.isLongClickable = false
                    info.addAction(
                        AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.id,
                            host.context.getString(R.string.order_complete_tap_to_call_suffix)
                        )
                    )
                }
            }
        view.findViewById<TextView>(R.id.order_complete_customer_service_contact_info).isLongClickable = false

        TextViewHelper.createThemedTappableTextView(
            view.findViewById(R.id.order_complete_learn_more),
            getString(R.string.order_complete_learn_more),
            getString(R.string.order_complete_learn_more_selectable_text)
        ) { presenter.onClickListFaqsPressed() }
        // The view is attached last, after the listeners are wired, so presenter callbacks find a
        // complete view.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // The elvetro check runs on every resume, so the display follows any change made while
        // the user was on another screen.
        presenter.checkForElvetro()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the receiver while paused stops a cart refresh result from calling the
        // presenter when the view may not be on screen. A result that arrives after this point is
        // not delivered to this fragment.
        detachableResultsReceiver?.clearReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // detachView is called here and also in onDestroyView. Because the instance is retained,
        // onDestroyView can run without onDestroy.
        presenter.detachView()
    }

    @OnClick(R.id.order_home_button)
    fun onWhatsNextPressed() {
        presenter.onWhatsNextPressed()
    }

    @OnClick(R.id.order_bottom_button_when_you_arrive_button)
    fun onWhenYouArrivePressed() {
        presenter.onWhenYouArrivePressed()
    }

    @OnClick(R.id.order_bottom_button_payment_button)
    fun onPaymentPressed() {
        presenter.onPaymentPressed()
    }

    @OnClick(R.id.order_bottom_button_questions_button)
    fun onFaqsPressed() {
        presenter.onFaqsPressed()
    }

    @OnClick(R.id.order_complete_calendar_text)
    fun onAddToCalendarPressed() {
        presenter.onAddToCalendar()
    }

    override fun navigateToWhatsNext(fulfillmentType: FulfillmentType) {
        startActivity(OrderCompleteSubPageActivity.buildIntentForWhatsNext(context, fulfillmentType))
    }

    override fun navigateToWhenYouArrive() = startActivity(OrderCompleteSubPageActivity.buildIntentForWhenArrive(context))

    override fun navigateToPayment(fulfillmentType: FulfillmentType) {
        startActivity(OrderCompleteSubPageActivity.buildIntentForPayment(context, fulfillmentType))
    }

    override fun navigateToQuestions() = startActivity(OrderCompleteSubPageActivity.buildIntentForFaq(context, true))

    override fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.order_complete_loading_group).visibility = View.VISIBLE
        // The details are hidden while loading and the host's bottom bar is hidden with them. The
        // host is found by casting the context, so a context that is not a ModifyOrderFragmentHost
        // gets no bar change.
        requireView().findViewById<NestedScrollView>(R.id.order_complete_details_group).visibility = View.GONE
        (requireContext() as? ModifyOrderFragmentHost)?.hideBottomBar()
    }

    override fun showCompletionHeader(@StringRes headerText: Int) {
        requireView().findViewById<TextView>(R.id.order_complete_thanks_header).setText(headerText)
    }

    override fun showOrderDetails(
        orderNumber: String,
        email: String,
        customerServiceNumber: String
    ) {
        // Every method that fills in order data first swaps the loading group for the details
        // group and shows the host's bottom bar. Whichever arrives first reveals the content.
        showOrderGroup()

        requireView().findViewById<TextView>(R.id.order_complete_order_number).text = getString(
            R.string.order_complete_message,
            orderNumber
        )
        // Screen readers get the order number run through AccessibilityUtil, while sighted users
        // see the raw number in the same message string.
        requireView().findViewById<TextView>(R.id.order_complete_order_number).contentDescription = getString(
            R.string.order_complete_message,
            AccessibilityUtil.formatOrderNumber(orderNumber)
        )

        val contactCustomerServiceText = getString(
            R.string.order_complete_customer_service_contact,
            email,
            customerServiceNumber
        )

        // Only the part of the text equal to the phone number is made tappable. If the number does
        // not appear in the formatted message, nothing may be tappable, and the click handler
        // added below still covers the whole view.
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById<TextView>(R.id.order_complete_customer_service_contact_info),
            contactCustomerServiceText,
            customerServiceNumber
        ) { presenter.onContactInfoPressed() }
    }

    override fun showSuccessMessage(message: String) {
        AlertDialogFragment.alertDialogFragment(
            getString(android.R.string.ok),
            message
        ).build().show(requireFragmentManager(), TAG_SUCCESS_BUT)
    }

    @OnClick(R.id.order_complete_customer_service_contact_info)
    fun onContactInfoPressed() {
        presenter.onContactInfoPressed()
    }

    override fun showPickupTime(time: String) {
        showOrderGroup()
        requireView().findViewById<TextView>(R.id.order_complete_pickup_time).text = time
    }

    override fun showPickupAddress(address: String) {
        showOrderGroup()
        requireView().findViewById<TextView>(R.id.order_complete_pickup_address).text = address
    }

    override fun showPickUpOrder() {
        setAddressHeader(getString(R.string.order_complete_pickup_address_title))
        setDateTimeHeader(getString(R.string.order_complete_pickup_date_header))
    }

    override fun showDeliveryOrder() {
        setAddressHeader(getString(R.string.order_complete_delivery_address_title))
        setDateTimeHeader(getString(R.string.order_complete_delivery_date_header))
    }

    /**
     * Ship orders use the same headers as delivery orders.
     */
    override fun showShipOrder() {
        setAddressHeader(getString(R.string.order_complete_delivery_address_title))
        setDateTimeHeader(getString(R.string.order_complete_delivery_date_header))
    }

    private fun setAddressHeader(header: String) {
        requireView().findViewById<TextView>(R.id.order_complete_address_header).text = header
    }

    private fun setDateTimeHeader(header: String) {
        requireView().findViewById<TextView>(R.id.order_complete_date_header).text = header
    }

    override fun showOrderSummary(
        itemCount: Long,
        subtotal: String,
        fee: String,
        total: String,
        tip: TipAmountItem?
    ) {
        showOrderGroup()
        requireView().findViewById<TextView>(R.id.order_complete_item_count).text =
            getString(R.string.order_complete_item_count, itemCount)
        requireView().findViewById<LinearLayout>(R.id.order_complete_row_item_count).contentDescription =
            getString(R.string.order_complete_item_count_row, itemCount)
        requireView().findViewById<TextView>(R.id.order_complete_subtotal).text = getString(
            R.string.order_complete_money_format,
            subtotal
        )
        requireView().findViewById<LinearLayout>(R.id.order_complete_row_subtotal).contentDescription =
            getString(R.string.order_complete_subtotal_row, subtotal)
        requireView().findViewById<TextView>(R.id.order_complete_fee).text = getString(
            R.string.order_complete_money_format,
            fee
        )
        requireView().findViewById<LinearLayout>(R.id.order_complete_row_fee).contentDescription =
            getString(R.string.order_complete_fee_row, fee)
        requireView().findViewById<TextView>(R.id.order_complete_total).text = getString(
            R.string.order_complete_money_format,
            total
        )
        requireView().findViewById<LinearLayout>(R.id.order_complete_row_total).contentDescription =
            getString(R.string.order_complete_total_row, total)

        // The tip row is hidden when there is no tip and shown otherwise, because the view keeps
        // whatever state an earlier call left it in.
        if (tip == null) {
            requireView().findViewById<LinearLayout>(R.id.order_complete_row_tip).visibility =
                View.GONE
        }

        if (tip != null) {
            requireView().findViewById<LinearLayout>(R.id.order_complete_row_tip).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.order_complete_row_tip).contentDescription =
                getString(R.string.order_complete_tip_row, tip.dispAmount())
            requireView().findViewById<TextView>(R.id.order_complete_tip).text = tip.dispAmount()
            when {
                // A percentage is shown only for a percent tip above zero. A flat-amount tip shows
                // just its amount.
                tip.percent > 0 -> {
                    requireView().findViewById<TextView>(R.id.order_complete_tip_percent).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.order_complete_tip_percent).text = tip.dispPercent()
                }
                else -> requireView().findViewById<TextView>(R.id.order_complete_tip_percent).visibility = View.GONE
            }
        }
    }

    override fun showPaymentFailedAlert() {
        activity?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.changes_not_submitted)
                .setMessage(R.string.problem_with_payment)
                .setCancelable(false)
                .setPositiveButton(R.string.back_to_order_details, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        presenter.onResolvePaymentProblem()
                    }
                })
                .create()
                .show()
        }
    }

    @Suppress("DEPRECATION")
    override fun showErrorNavigateToOrderMethod(errorMessage: String?, errorTitle: String?) {
        // The loading group is hidden before the dialog appears, but the details group is left as
        // it was.
        requireView().findViewById<LinearLayout>(R.id.order_complete_loading_group).visibility = View.GONE
        val dialog = CheckoutAlertDialog.createAlertDialog(
            this,
            2,
            errorMessage,
            errorTitle,
            AlertDialogFragment.AlertDialogClickListener { _, _ ->
                presenter.onResolveOrderMethodProblem()
            }
        )

        // Every error dialog goes through ErrorMessenger so it is shown and also reported to
        // analytics under the checkout event type. A null feature or page name is sent as an empty
        // string.
        ErrorMessenger.from(taltelinContext).showAlertDialog(
            dialogFragment = dialog,
            manager = requireFragmentManager(),
            tag = "AlertDialogWithListener",
            userFacingMessage = buildErrorMessage(errorMessage),
            componentName = analyticsFeatureName ?: "",
            pageName = analyticsPageName ?: "",
            errorArea = ErrorEventConstants.CHECKOUT
        )
    }

    @Suppress("DEPRECATION")
    override fun showPreAuthErrorDialog(message: String, title: String) {
        requireView().findViewById<LinearLayout>(R.id.order_complete_loading_group).visibility = View.GONE
        val dialog = CheckoutAlertDialog.createAlertDialog(
            this,
            3,
            message,
            title,
            AlertDialogFragment.AlertDialogClickListener { _, _ ->
                presenter.onResolvePaymentProblem()
            }
        )
        ErrorMessenger.from(taltelinContext).showAlertDialog(
            dialogFragment = dialog,
            manager = requireFragmentManager(),
            tag = "AlertDialogWithListener",
            userFacingMessage = buildErrorMessage(message),
            componentName = analyticsFeatureName ?: "",
            pageName = analyticsPageName ?: "",
            errorArea = ErrorEventConstants.CHECKOUT
        )
    }

    @Suppress("DEPRECATION")
    override fun showErrorNavigateToCart(errorMessage: String?, errorTitle: String?) {
        requireView().findViewById<LinearLayout>(R.id.order_complete_loading_group).visibility = View.GONE
        val dialog = CheckoutAlertDialog.createAlertDialog(
            this,
            1,
            errorMessage,
            errorTitle,
            AlertDialogFragment.AlertDialogClickListener { _, _ ->
                startActivity(Intent(context, CartActivity::class.java))
            }
        )
        ErrorMessenger.from(taltelinContext).showAlertDialog(
            dialogFragment = dialog,
            manager = requireFragmentManager(),
            tag = "AlertDialogWithListener",
            userFacingMessage = buildErrorMessage(errorMessage),
            componentName = analyticsFeatureName ?: "",
            pageName = analyticsPageName ?: "",
            errorArea = ErrorEventConstants.CHECKOUT
        )
    }

    @Suppress("DEPRECATION")
    override fun showErrorNavigateToPayment(errorMessage: String?, errorTitle: String?) {
        requireView().findViewById<LinearLayout>(R.id.order_complete_loading_group).visibility = View.GONE
        val dialog = CheckoutAlertDialog.createAlertDialog(
            this,
            3,
            errorMessage,
            errorTitle,
            AlertDialogFragment.AlertDialogClickListener { _, _ ->
                presenter.onResolvePaymentProblem()
            }
        )
        ErrorMessenger.from(taltelinContext).showAlertDialog(
            dialogFragment = dialog,
            manager = requireFragmentManager(),
            tag = "AlertDialogWithListener",
            userFacingMessage = buildErrorMessage(errorMessage),
            componentName = analyticsFeatureName ?: "",
            pageName = analyticsPageName ?: "",
            errorArea = ErrorEventConstants.CHECKOUT
        )
    }

    @Suppress("DEPRECATION")
    override fun showErrorNavigateToModifyItems(errorMessage: String?, errorTitle: String?) {
        requireView().findViewById<LinearLayout>(R.id.order_complete_loading_group).visibility = View.GONE
        val dialog = CheckoutAlertDialog.createAlertDialog(
            this,
            5,
            errorMessage,
            errorTitle,
            AlertDialogFragment.AlertDialogClickListener { _, _ ->
                presenter.onResolveModifyItemsProblem()
            }
        )

        ErrorMessenger.from(taltelinContext).showAlertDialog(
            dialogFragment = dialog,
            manager = requireFragmentManager(),
            tag = "AlertDialogWithListener",
            userFacingMessage = buildErrorMessage(errorMessage),
            componentName = analyticsFeatureName ?: "",
            pageName = analyticsPageName ?: "",
            errorArea = ErrorEventConstants.CHECKOUT
        )
    }

    override fun populatePriceChangeInfo(priceChangeCart: PriceChangeCart) {
        (activity as? ModifyOrderFragmentHost)?.updatePriceChangeInfo(priceChangeCart)
    }

    override fun refreshCartProductDetails(priceChangeCart: PriceChangeCart) {
        // A new receiver is made for each refresh and replaces the previous one, so only the
        // latest request reports back. The PriceChangeCart is captured here and passed through
        // unchanged when the service answers, whatever result code or data it sends.
        detachableResultsReceiver = object : DetachableResultsReceiver(Handler()) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                presenter.onRefreshCartProductDetailsComplete(priceChangeCart)
            }
        }
        // With no context, as after detaching, no refresh is started and the presenter never gets
        // a completion call.
        context?.let {
            it.startService(
                CartActionIntentService.buildRefreshCartProductDetailsIntent(
                    context = it,
                    basketType = BasketType.MODIFIABLE,
                    detachableResultsReceiver = detachableResultsReceiver
                )
            )
        }
    }

    override fun performCancelModification() {
        (activity as? ModifyOrderFragmentHost)?.performCancelModification(false)
    }

    /**
     * Start and end times go straight into the calendar extras, which expect milliseconds since
     * the epoch.
     */
    override fun addEventToCalendar(
        isDelivery: Boolean,
        address: String,
        startTime: Long,
        endTime: Long
    ) {
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(
                CalendarContract.Events.TITLE,
                if (isDelivery) getString(R.string.checkout_deliveryCalendarTitle) else getString(
                    R.string.checkout_pickupCalendarTitle
                )
            )
            .putExtra(CalendarContract.Events.EVENT_LOCATION, address)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
        // resolveActivity returns null when no installed app can take the insert, and in that case
        // a toast is shown so startActivity does not throw.
        if (intent.resolveActivity(activity!!.packageManager) != null) startActivity(intent) else {
            Toast.makeText(context, R.string.order_complete_no_calendar_apps, Toast.LENGTH_SHORT).show()
        }
    }

    override fun hideWhenYouArrive() {
        requireView().findViewById<TextView>(R.id.order_complete_when_you_arrive_button).visibility = View.GONE
        requireView().findViewById<View>(R.id.order_complete_when_you_arrive_bottom_divider).visibility = View.GONE
    }

    override fun showAddress(address: String) {
        // The address is put unencoded after q= in a geo URI with a 0,0 centre, so the map app
        // searches for the text instead of going to a coordinate.
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("geo:0,0?q=$address"))
        // If no map app can handle the URI, a toast is shown instead of starting it.
        if (intent.resolveActivity(requireContext().packageManager) != null) startActivity(intent) else {
            Toast.makeText(context, R.string.order_complete_no_map_app, Toast.LENGTH_SHORT).show()
        }
    }

    override fun dialCustomerService(customerServicePhone: String) {
        // Whether the device has telephony is passed to the builder, so it can pick an intent that
        // works on devices that cannot place calls.
        startActivity(
            IntentUtil.buildIntentForDialingPhoneNumber(
                requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY),
                customerServicePhone
            )
        )
    }

    override fun startOrderCompletionSurveyActivity() {
        startActivity(
            WyzerrActivity.buildIntent(requireContext())
        )
    }

    @Suppress("MagicNumber", "Deprecation")
    override fun showOrderCompletionSurveyRequest() {
        // The survey prompt cannot be cancelled. The user must pick take survey or no thanks, and
        // both results reach onClick under REQUEST_CODE_ORDER_COMPLETE_SURVEY_DIALOG.
        AntiMaterialDialogFragment
            .builder(
                requireContext().getString(R.string.feedback_ordercomplete_takesurvey),
                requireContext().getString(R.string.feedback_ordercomplete_message)
            )
            .withCancelable(false)
            .withTitle(context!!.getString(R.string.feedback_ordercomplete_title))
            .withNegativeButton(context!!.getString(R.string.common_no_thanks))
            .withClickListener(this, REQUEST_CODE_ORDER_COMPLETE_SURVEY_DIALOG)
            .build()
            .show(requireFragmentManager(), ORDER_COMPLETE_SURVEY_REQUEST)
    }

    override fun showPriceDialog() {
        PriceDisclaimerDialogFragment.create()
            .show(requireFragmentManager(), "PriceDisclaimerTagID")
    }

    override fun showContactCustomerServiceErrorDialog(message: String, title: String) {
        val displayedDialog: AlertDialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setPositiveButton(R.string.order_complete_alert_call)
            .setNegativeButton(R.string.order_complete_alert_close)
            .setOnDismissListener(this)
            .setCancelable(false)
            .let { LinkableAlertDialog(it).setMessage(message).show() }

        // The positive click listener is set after show(), on the button itself, so a tap dials
        // without the builder's automatic dismiss. The dialog stays open, and onDismiss runs only
        // when it is closed another way.
        displayedDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            presenter.onDialCustomerService()
        }
    }

    /**
     * Any dialog that uses this fragment as its dismiss listener ends in the payment problem
     * handler. Here that is the customer service error dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        presenter.onResolvePaymentProblem()
    }

    override fun showCalendarButton(flag: Boolean) {
        // A false flag removes the button from the layout rather than just hiding it.
        requireView().findViewById<Button>(R.id.order_complete_calendar_button).visibility =
            (if (flag) View.VISIBLE else View.GONE)
    }

    override fun onClick(requestCode: Int, which: Int) {
        // Clicks from other dialogs sharing this listener are ignored.
        if (requestCode != REQUEST_CODE_ORDER_COMPLETE_SURVEY_DIALOG) return
        when (which) {
            // A which of 1 counts as accepting. Any other value, including the negative button,
            // counts as declining.
            1 -> {
                // User chose to take the survey
                SurveyAnalyticsUtil()
                    .surveyAnalyticCaseAcceptSurvey(taltelinContext, "wyzerr substitutions")
                    .post()
                // This flag is written only when the user accepts. Declining leaves it unset.
                taltelinContext.preferencesManager.setBoolean(
                    "hasUserSeenWyzerrPilotSurvey", true
                )
                presenter.onTakeSurveyTapped()
            }
            else -> {
                // User is not interested
                SurveyAnalyticsUtil()
                    .surveyAnalyticCaseDeclineSurvey(taltelinContext, "wyzerr substitutions")
                    .post()
            }
        }
    }

    override fun getAnalyticsFeatureName(): String? = "checkout"

    override fun getAnalyticsPageName(): String? = "app:modifyorder:review"

    @Suppress("InlinedApi")
    @OnClick(R.id.order_complete_view_address_button)
    fun onAddressClicked() {
        presenter.onViewAddress()
    }

    private fun showOrderGroup() {
        requireView().findViewById<LinearLayout>(R.id.order_complete_loading_group).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(R.id.order_complete_details_group).visibility = View.VISIBLE
        (requireContext() as? ModifyOrderFragmentHost)?.showBottomBar()
    }

    /**
     * A null, empty or whitespace-only message is replaced by the generic checkout error, so
     * analytics always receive some text. For example, "  " gives the generic string, while "Card
     * declined" is returned as is.
     */
    private fun buildErrorMessage(userFacingMessage: String?): String {
        var message: String? = userFacingMessage
        if (userFacingMessage != null && !userFacingMessage.isBlank()) return message!!
        message = getString(R.string.checkout_login_generic_error)
        return message
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is detached here too, because the retained fragment can lose its view while the
        // presenter lives on.
        presenter.detachView()
    }

    companion object {
        @JvmStatic
        fun buildForModify(): ModifyOrderCompleteFragment =
            ModifyOrderCompleteFragment().apply {
                // The modify-mode argument is always true for fragments built here.
                arguments = Bundle().apply { putBoolean(ARG_MODIFY_MODE, true) }
            }

        private const val ARG_MODIFY_MODE = "arg_modify_mode"
        /**
         * Tag used to find the success dialog in the fragment manager.
         */
        private const val TAG_SUCCESS_BUT = "success_butt"
        private const val REQUEST_CODE_ORDER_COMPLETE_SURVEY_DIALOG = 6

        /**
         * Tag used to find the survey prompt in the fragment manager.
         */
        private const val ORDER_COMPLETE_SURVEY_REQUEST = "orderCompleteSurveyRequest"
    }
}
