package com.taltelin.mobile.pharmacy.refillslist.ui.pickup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager.FEATURE_TELEPHONY
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment

import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.AnalyticsEventInfo
import com.taltelin.mobile.analytics.events.common.ClickToCallEvent
import com.taltelin.mobile.analytics.events.common.InitAppEvent
import com.taltelin.mobile.components.ButterKnifeFragment
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPaymentMethodActivity
import com.taltelin.mobile.pharmacy.refillslist.ui.review.RefillsCheckoutReviewOrderActivity
import com.taltelin.mobile.store.utils.AddressUtils
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.app.AccessibilityUtil

import javax.inject.Inject

class RxCartCheckoutPickupLocationFragment :
    ButterKnifeFragment(),
    RxCartCheckoutPickupLocationContract.View {
    private var rxPickupLocationListener: RxCartCheckoutPickupLocationListener? = null

    @Inject
    lateinit var pharmacyUserRepo: PharmacyUserRepo

    @Inject
    lateinit var presenter: RxCartCheckoutPickupLocationContract.Presenter

    private var defaultDateTimeParts: DateTimeParts? = null
    private var soonestDateTimeParts: DateTimeParts? = null
    private var soonestPickUpDate: String = ""
    private var soonestPickUpDateWithDocCall: String = ""
    private var defaultDisplayPickUpDate: String = ""
    private var soonestTimeWithoutDoctorCall: String = ""
    private var soonestTimeWithDoctorCall: String = ""
    private var defaultTimeToDisplay: String = ""
    private var orderSummary: RefillsOrderSummaryResponse? = null
    companion object {
        const val TAG = "RxCartPickupLocFrag"

        @JvmStatic
        fun buildFragment(): RxCartCheckoutPickupLocationFragment {
            return RxCartCheckoutPickupLocationFragment()
        }
    }

    interface RxCartCheckoutPickupLocationListener {
        fun onLocationClicked(locationLayout: View)
        fun onPharmacyPhoneNumberTap(phoneNumber: String)
    }

    override fun getLayoutId(): Int = R.layout.pharmacy_refills_cart_checkout_pickup_location

    /**
     * The presenter is attached in onCreate, before the views are bound in onActivityCreated and
     * before any order summary arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        InitAppEvent("app:pharmacy:checkout-step-1").sendServerAnalytics(taltelinContext)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<CardView>(R.id.pharmacy_rx_cart_checkout_pickup_store)
            .setOnClickListener {
                handleCheckoutButtonClick(it)
            }
        requireView().findViewById<TextView>(R.id.pharmacyPhoneNumberId)
            .setOnClickListener {
                handlePharmacyPhoneNumberTap(requireView().findViewById<TextView>(R.id.pharmacyPhoneNumberId).text.toString())
            }
        requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option)
            .setOnClickListener {
                handlePickupDateTimeOption(
                    it
                )
            }
        requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option_asap)
            .setOnClickListener {
                handlePickupDateTimeOptionASAP(
                    it
                )
            }
    }

    /**
     * The host activity must implement RxCartCheckoutPickupLocationListener; any other activity
     * makes this cast throw ClassCastException.
     */
    fun setHost(context: Activity) {
        rxPickupLocationListener = context as RxCartCheckoutPickupLocationListener
    }

    /**
     * A null response is ignored and leaves the screen as it was. The order matters: the store is
     * set first, then dates are formatted, then pickup details that rely on those dates are shown.
     */
    fun setOrderSummary(response: RefillsOrderSummaryResponse?) {
        if (null != response) {
            this.orderSummary = response
            displayPickupLocation()
            formatDatesToDisplay()
            displayPickUpDetails()
        }
    }

    /**
     * Assumes orderSummary was set by setOrderSummary; a summary without a pharmacy leaves the
     * store card and presenter store untouched.
     */
    private fun displayPickupLocation() {
        if (null != this.orderSummary!!.pharmacy) {
            val taltelinStore: PharmacyPickupLocation = orderSummary!!.pharmacy.createPharmacyPickupLocation()
            presenter.setPickupStore(taltelinStore)
            showStoreLocationInfo(taltelinStore)
        }
    }

    private fun showStoreLocationInfo(taltelinStore: PharmacyPickupLocation) {
        requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_1)
            .text = StringUtil.formatFirstLetterUpperCase(
            taltelinStore.name
        )
        requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_2)
            .text = StringUtil.formatFirstLetterUpperCase(
            taltelinStore.address.streetAddress
        )
        requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_3).text =
            StringUtil.formatFirstLetterUpperCase(
                AddressUtils.formatCityStateZip(taltelinStore.address)
            )
        // Spoken description joins the section label, store name and address with ". " so a screen
        // reader reads the store card as one phrase.
        val csa = requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_1).context.getString(R.string.pharmacy_confirmation_pickup_location_text) + ". " + taltelinStore.name + ". " + AccessibilityUtil.formatAddress(
            taltelinStore.address
        )
        requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_information_1)
            .contentDescription = csa
        requireView().findViewById<TextView>(R.id.pharmacyPhoneNumberId).text =
            taltelinStore.phone.formattedPhoneNumber
        requireView().findViewById<TextView>(R.id.pharmacyPhoneNumberId)
            .setContentDescription(resources.getString(R.string.pharmacy_phone) + taltelinStore.phone + "Button. ")

    }

    override fun formatDatesToDisplay() {
        // The three UTC strings are kept raw for the presenter's promiseTime, and their formatted
        // dates feed the "on ... at" labels, so this must run before displayPickUpDetails.
        if (null != this.orderSummary!!.storePromiseTimes) {
            soonestTimeWithoutDoctorCall = this.orderSummary!!.storePromiseTimes.soonestTimeUTC
            soonestTimeWithDoctorCall =
                this.orderSummary!!.storePromiseTimes.soonestTimeWithDoctorCallUTC
            defaultTimeToDisplay = this.orderSummary!!.storePromiseTimes.displayTimeUTC
            val soonestPickupDate =
                StorePromiseTime.getFormattedPromiseDateTime(soonestTimeWithoutDoctorCall)
            val soonestPickupDateWithDocCall =
                StorePromiseTime.getFormattedPromiseDateTime(soonestTimeWithDoctorCall)
            val defaultPickupDateTime =
                StorePromiseTime.getFormattedPromiseDateTime(defaultTimeToDisplay)
            soonestPickUpDate =
                StorePromiseTime.getFormattedPromiseDate(soonestPickupDate)
            soonestPickUpDateWithDocCall =
                StorePromiseTime.getFormattedPromiseDate(soonestPickupDateWithDocCall)
            defaultDisplayPickUpDate =
                StorePromiseTime.getFormattedPromiseDate(defaultPickupDateTime)
        }
    }

    /**
     * Online pay needs both: the presenter's store flag and a loyalty card on the default user;
     * without either the order is paid at the store.
     */
    val isOnlinePayEnabled: Boolean
        get() {
            if (!presenter.isOnlinePayEnabledForStore()) {
                return false
            }
            return pharmacyUserRepo.defaultUserHasLoytaltyCard()
        }

    private fun displayPickUpDetails() {
        // Needs both a pharmacy and a display promise time; if either is missing, the help links,
        // continue button and promise times stay unbound.
        if (orderSummary!!.pharmacy != null && orderSummary!!.displayPromiseTime != null) {
            val defaultPromiseTime = orderSummary!!.displayPromiseTime
            val soonestPromiseTime = orderSummary!!.soonestPromiseTime
            val earliestPromiseTimeHelpText: TextView =
                requireView().findViewById<TextView>(R.id.pharmacy_rx_checkout_earliest_promise_time_learn_more)
            earliestPromiseTimeHelpText.setOnClickListener {
                val earliestPickupInfoText: String = activity!!.resources.getString(
                    R.string.pharmacy_rx_checkout_step_one_pickup_earliest_pickup_time_learn_more
                )
                val earliestPickupAlertDialogFragment: DialogFragment =
                    AlertDialogFragment.alertDialogFragment(
                        activity!!.getString(R.string.common_ok_got_it),
                        earliestPickupInfoText
                    )
                        .withCancelable(false).withTitle(
                            activity!!.resources.getString(R.string.pharmacy_refills_pickup_time_header)
                        ).build()
                earliestPickupAlertDialogFragment.show(
                    activity!!.supportFragmentManager,
                    "AlertDialogWithListener"
                )
            }
            val promiseTimeHelpText: TextView =
                requireView().findViewById<TextView>(R.id.pharmacy_rx_checkout_promise_time_learn_more)
            promiseTimeHelpText.setOnClickListener {
                val earliestPickupInfoText: String = activity!!.resources.getString(
                    R.string.pharmacy_rx_checkout_step_one_pickup_pickup_time_learn_more
                )
                val earliestPickupAlertDialogFragment: DialogFragment =
                    AlertDialogFragment.alertDialogFragment(
                        activity!!.getString(R.string.common_ok_got_it),
                        earliestPickupInfoText
                    )
                        .withCancelable(false).withTitle(
                            activity!!.resources.getString(R.string.pharmacy_refills_pickup_time_header)
                        ).build()
                earliestPickupAlertDialogFragment.show(
                    activity!!.supportFragmentManager,
                    "AlertDialogWithListener"
                )
            }
            val completeOrder: Button =
                requireView().findViewById<Button>(R.id.pharmacy_pickup_continue_button)
            // The pay-at-store flag is set on the presenter before the next activity starts, so
            // the payment or review screen reads the chosen mode.
            completeOrder.setOnClickListener {
                presenter.sendCompleteAnalyticsEvent()
                if (isOnlinePayEnabled) {
                    presenter!!.setPayAtStore(false)
                    startActivity(
                        RefillPaymentMethodActivity.buildIntent(requireActivity())
                    )
                } else {
                    presenter!!.setPayAtStore(true)
                    startActivity(
                        RefillsCheckoutReviewOrderActivity.buildIntent(
                            requireActivity()
                        )
                    )
                }
            }
            displayPromiseTime(defaultPromiseTime, soonestPromiseTime)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun displayPromiseTime(
        defaultDateTimeParts: DateTimeParts,
        soonest: DateTimeParts
    ) {
        this.defaultDateTimeParts = defaultDateTimeParts
        this.soonestDateTimeParts = soonest
        val daysDifferenceForDefaultPromiseTime: Int =
            presenter!!.daysDifference(defaultDateTimeParts)
        val daysDifferenceForSoonestPromiseTime: Int =
            presenter!!.daysDifference(soonest)
        val doctorCallRefillCount: Int =
            Prescription.numberOfDoctorCallCount(
                presenter!!.getRefillsAddedToCart()
            )
        // Two separate pickup options only when no refill needs a doctor call and the times differ
        if (doctorCallRefillCount <= 0 && !(daysDifferenceForDefaultPromiseTime == daysDifferenceForSoonestPromiseTime && this.defaultDateTimeParts!!.timePart == this.soonestDateTimeParts!!.timePart)) {
            requireView().findViewById<LinearLayout>(R.id.pharmacy_promise_time_container_one)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.pharmacy_promise_time_container_two)
                .setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.pharmacy_pickup_details_sub_header).text =
                activity!!.resources
                    .getString(R.string.pharmacy_rx_checkout_select_date_time_text)
            requireView().findViewById<LinearLayout>(R.id.pharmacy_pickup_details_sub_container_one)
                .setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<LinearLayout>(R.id.pharmacy_promise_time_container_two)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.pharmacy_promise_time_container_one)
                .setVisibility(View.GONE)
            // Days difference 0 reads as today and 1 as tomorrow; any other value, including a
            // negative one, falls through to an explicit date plus " at " and the time part.
            when (daysDifferenceForDefaultPromiseTime) {
                0 -> {
                    requireView().findViewById<TextView>(R.id.pharmacy_promise_time_only_option).text =
                        activity!!.resources
                            .getString(R.string.pharmacy_rx_checkout_today_after_text) + " " + this.defaultDateTimeParts!!.timePart
                }

                1 -> {
                    requireView().findViewById<TextView>(R.id.pharmacy_promise_time_only_option).text =
                        activity!!.resources
                            .getString(R.string.pharmacy_rx_checkout_tomorrow_after_text) + " " + this.defaultDateTimeParts!!.timePart
                }

                else -> {
                    requireView().findViewById<TextView>(R.id.pharmacy_promise_time_only_option).text =
                        activity!!.resources
                            .getString(R.string.pharmacy_rx_checkout_on_after_text) + " " + (if (doctorCallRefillCount > 0) soonestPickUpDateWithDocCall else defaultDisplayPickUpDate) + " at " + this.defaultDateTimeParts!!.timePart
                }
            }
            if (doctorCallRefillCount > 0) {
                requireView().findViewById<LinearLayout>(R.id.pharmacy_pickup_details_sub_container_one)
                    .setVisibility(View.GONE)
                requireView().findViewById<RelativeLayout>(R.id.pharmacy_pickup_details_sub_container_two)
                    .setVisibility(View.VISIBLE)
            } else {
                requireView().findViewById<LinearLayout>(R.id.pharmacy_pickup_details_sub_container_one)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<RelativeLayout>(R.id.pharmacy_pickup_details_sub_container_two)
                    .setVisibility(View.GONE)
            }
            requireView().findViewById<TextView>(R.id.pharmacy_pickup_details_sub_header).text =
                activity!!.resources
                    .getString(R.string.pharmacy_rx_checkout_earliest_time_text)
            presenter!!.setPromiseTimeSelected(
                requireView().findViewById<TextView>(R.id.pharmacy_promise_time_only_option).text.toString()
            )
            // A doctor-call cart commits the doctor-call soonest time and the soonest parts; every
            // other cart commits the default display time and parts.
            if (doctorCallRefillCount > 0) {
                presenter!!.setPromiseTime(soonestTimeWithDoctorCall)
                presenter!!.setPickupDateTime(soonest)
            } else {
                presenter!!.setPromiseTime(defaultTimeToDisplay)
                presenter!!.setPickupDateTime(defaultDateTimeParts)
            }
        }
        // Always true after the assignment above, so the radio labels are refreshed on every call,
        // even when their container is hidden.
        if (this.defaultDateTimeParts != null) {
            when (daysDifferenceForDefaultPromiseTime) {
                0 -> {
                    requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option).text =
                        activity!!.resources
                            .getString(R.string.pharmacy_rx_checkout_today_after_text) + " " + this.defaultDateTimeParts!!.timePart
                }

                1 -> {
                    requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option).text =
                        activity!!.resources
                            .getString(R.string.pharmacy_rx_checkout_tomorrow_after_text) + " " + this.defaultDateTimeParts!!.timePart
                }

                else -> {
                    requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option).text =
                        activity!!.resources
                            .getString(R.string.pharmacy_rx_checkout_on_after_text) + " " + defaultDisplayPickUpDate + " at " + this.defaultDateTimeParts!!.timePart
                }
            }

            // A radio button that is already checked, for example on a later order summary, gets
            // its selection re-sent so the presenter matches the new label and time rather than a
            // stale one.
            if (requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option).isChecked) {
                presenter!!.setPromiseTimeSelected(
                    requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option)
                        .text.toString()
                )
                presenter!!.setPromiseTime(defaultTimeToDisplay)
                presenter!!.setPickupDateTime(this.defaultDateTimeParts!!)
                presenter!!.setPickupDateTime(defaultDateTimeParts)
            }
        }
        if (this.soonestDateTimeParts != null) {
            when (daysDifferenceForSoonestPromiseTime) {
                0 -> {
                    requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option_asap).text =
                        activity!!.resources
                            .getString(R.string.pharmacy_rx_checkout_today_after_text) + " " + this.soonestDateTimeParts!!.timePart
                }

                1 -> {
                    requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option_asap).text =
                        activity!!.resources
                            .getString(R.string.pharmacy_rx_checkout_tomorrow_after_text) + " " + this.soonestDateTimeParts!!.timePart
                }

                else -> {
                    requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option_asap).text =
                        activity!!.resources
                            .getString(R.string.pharmacy_rx_checkout_on_after_text) + " " + soonestPickUpDate + " at " + this.soonestDateTimeParts!!.timePart
                }
            }

            // Reached after the default-option block, so if both radios were checked this one's
            // time and text win in the presenter.
            if (requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option_asap).isChecked) {
                presenter!!.setPromiseTimeSelected(
                    requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option_asap)
                        .text.toString()
                )
                presenter!!.setPromiseTime(soonestTimeWithoutDoctorCall)
                presenter!!.setPickupDateTime(this.soonestDateTimeParts!!)
                presenter!!.setPickupDateTime(soonest)
            }
        }
    }

    /**
     * Taps on the store card before setHost is called are dropped.
     */
    override fun handleCheckoutButtonClick(v: View) {
        if (null != rxPickupLocationListener) {
            rxPickupLocationListener!!.onLocationClicked(v)
        }
    }

    /**
     * Only runs while attached to an activity. Whether the device has telephony is passed to the
     * intent builder, so devices without it still get an intent, and the click-to-call event is
     * posted before the activity starts.
     */
    override fun handlePharmacyPhoneNumberTap(phoneNumber: String) {
        val activity = activity
        if (activity != null) {
            val hasPhone: Boolean = activity.packageManager.hasSystemFeature(FEATURE_TELEPHONY)
            ClickToCallEvent(
                AnalyticsEventInfo(
                    analyticsFeatureName,
                    analyticsSuite
                ), phoneNumber
            ).post()
            startActivity(
                IntentUtil.buildIntentForDialingPhoneNumber(hasPhone, phoneNumber)
            )
        }
    }

    /**
     * The user's explicit choice replaces whatever displayPromiseTime committed; the parts are
     * pushed only once displayPromiseTime has stored them.
     */
    override fun handlePickupDateTimeOption(v: View) {
        presenter!!.setPromiseTime(defaultTimeToDisplay)
        presenter!!.setPromiseTimeSelected(
            requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option)
                .text.toString()
        )
        defaultDateTimeParts?.let {
            presenter!!.setPickupDateTime(it)
        }
    }

    /**
     * The ASAP option always uses the time without a doctor call; this radio only appears when no
     * refill in the cart needs one.
     */
    override fun handlePickupDateTimeOptionASAP(v: View) {
        presenter!!.setPromiseTime(soonestTimeWithoutDoctorCall)
        presenter!!.setPromiseTimeSelected(
            requireView().findViewById<RadioButton>(R.id.pharmacy_promise_time_option_asap)
                .text.toString()
        )
        soonestDateTimeParts?.let {
            presenter!!.setPickupDateTime(it)
        }
    }
}
