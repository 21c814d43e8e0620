package com.taltelin.mobile.checkout.ui.schedule.timeslots

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.ui.ordermethod.InstacartAdditionalDetailsDialog
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsViewModel.DeliveryPartner
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsViewModel.STATE
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsDateAdapter
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsTimeAdapter
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.TextViewHelper

import javax.inject.Inject
import javax.inject.Named

import kotlinx.android.synthetic.main.fragment_scheduling_time_slots.view.*

/**
 * The TimeSlots stage Screen
 * Displays Time Slots for user to select
 */
class TimeSlotsFragment : AbstractFragment(),
    TimeSlotsDateAdapter.TimeSlotDateAdapterHost,
    TimeSlotsTimeAdapter.TimeSlotTimeAdapterHost {

    @Inject
    @Named("TIME_SLOTS_VIEW_MODEL")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: TimeSlotsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(TimeSlotsViewModel::class.java)
    }

    private lateinit var timeAdapter: TimeSlotsTimeAdapter
    private lateinit var dateAdapter: TimeSlotsDateAdapter

    private var fulfillmentType: FulfillmentType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before super.onCreate and before any use of viewModel, because the
        // lazy viewModel reads viewModelFactory on first access and a lateinit read before
        // injection throws.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)

        // Observers are attached in onCreate with the fragment itself as lifecycle owner, not the
        // view lifecycle. Every handler calls requireView(), so delivery relies on LiveData
        // waiting until the fragment is started, which comes after onViewCreated.
        setupObservers()

        // The adapters are built here, once per fragment instance, so they outlive view recreation
        // and are reattached to the new recycler views in onViewCreated.
        dateAdapter = TimeSlotsDateAdapter(this)
        timeAdapter = TimeSlotsTimeAdapter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_scheduling_time_slots
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This asks the view model for the fulfillment type, which arrives through
        // fulfillmentTypeData and drives handleViewConfig.
        viewModel.getViewConfig()

        requireView().time_slots_date_recycler_view.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().time_slots_date_recycler_view.adapter = dateAdapter

        requireView().time_slots_time_recycler_view.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().time_slots_time_recycler_view.adapter = timeAdapter
        requireView().time_slots_time_recycler_view.addItemDecoration(
            PaddedDividerItemDecoration(context, timeAdapter)
        )

        requireView().time_slots_view_more_time.setOnClickListener {
            // The button hides itself once the list is expanded. onDateSelected shows it again
            // only for dates that are not expanded.
            timeAdapter.expandTimeSlots()
            requireView().time_slots_view_more_time.visibility = View.GONE
            viewModel.onViewMoreTimesSelected()
        }

        requireView().times_slots_terms_check.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateTermsAndConditionsCheck(isChecked)
        }

        // The listener fires only on later changes, so the current checkbox state, including a
        // restored one, is pushed to the view model once here.
        viewModel.updateTermsAndConditionsCheck(
            requireView().times_slots_terms_check.isChecked
        )
    }

    private fun handleViewConfig(fulfillmentType: FulfillmentType) {
        // The type is stored because the NoTimeSlots state later picks its message from it. If
        // that state arrives before the type, it lands in the else branch and throws.
        this.fulfillmentType = fulfillmentType

        when (fulfillmentType) {
            FulfillmentType.ELVETRO -> handlePickupView()
            FulfillmentType.HOME_DELIVERY -> handleDeliveryView()
            else -> {
                // Only elvetro and home delivery have a time slot screen, and any other type
                // fails fast here.
                throw IllegalStateException("Invalid fulfillment type for timeslots: $fulfillmentType")
            }
        }
    }

    private fun handlePickupView() {
        requireView().time_slots_header_text.text =
            getString(R.string.time_slots_pickup_header_text)

        requireView().time_slots_terms_card.visibility = View.GONE
    }

    private fun handleDeliveryView() {
        requireView().time_slots_header_text.text = getString(R.string.time_slots_delivery_header_text)
        requireView().time_slots_terms_card.visibility = View.VISIBLE
        // The partner logo stays hidden until a delivery partner is reported. The partner handlers
        // then overwrite the terms card and logo again.
        requireView().time_slots_delivery_logo.visibility = View.GONE
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById(R.id.time_slots_terms_text),
            R.string.time_slots_terms_text,
            R.string.time_slots_learn_more_about_delivery,
            View.OnClickListener {
                linkToWebDeliveryFaqs()
            }
        )
    }

    // This is the same as the generic delivery terms, but it also hides the partner bullets that
    // another partner may have shown before.
    private fun handleHomeDeliveryTerms() {
        requireView().time_slots_terms_card.visibility = View.VISIBLE
        requireView().time_slots_delivery_logo.visibility = View.GONE
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById(R.id.time_slots_terms_text),
            R.string.time_slots_terms_text,
            R.string.time_slots_learn_more_about_delivery,
            View.OnClickListener {
                linkToWebDeliveryFaqs()
            }
        )
        requireView().time_slots_nuro_bullet_one.visibility = View.GONE
        requireView().time_slots_nuro_bullet_two.visibility = View.GONE
    }

    // This shows the partner logo with an accessibility description, plus the two extra bullets.
    private fun handleNuroDeliveryTerms() {
        requireView().time_slots_terms_card.visibility = View.VISIBLE
        requireView().time_slots_delivery_logo.setImageResource(R.drawable.nuro_delivery_checkout_logo)
        requireView().time_slots_delivery_logo.contentDescription = getString(R.string.time_slots_nuro_logo_accessibility)
        requireView().time_slots_delivery_logo.visibility = View.VISIBLE
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById(R.id.time_slots_terms_text),
            R.string.time_slots_terms_text,
            R.string.time_slots_learn_more_about_delivery,
            View.OnClickListener {
                linkToWebDeliveryFaqs()
            }
        )

        requireView().time_slots_nuro_bullet_one.visibility = View.VISIBLE
        requireView().time_slots_nuro_bullet_two.visibility = View.VISIBLE
    }

    // The terms link opens an in-app dialog instead of the web FAQ, and the partner bullets are
    // hidden.
    private fun handleInstacartDeliveryTerms() {
        requireView().time_slots_terms_card.visibility = View.VISIBLE
        requireView().time_slots_delivery_logo.setImageResource(R.drawable.ic_instacart_logo)
        requireView().time_slots_delivery_logo.contentDescription = getString(R.string.time_slots_instacart_logo_accessibility)
        requireView().time_slots_delivery_logo.visibility = View.VISIBLE
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById(R.id.time_slots_terms_text),
            R.string.time_slots_terms_text,
            R.string.time_slots_learn_more_about_delivery,
            View.OnClickListener {
                showInstacartFaqs()
            }
        )

        requireView().time_slots_nuro_bullet_one.visibility = View.GONE
        requireView().time_slots_nuro_bullet_two.visibility = View.GONE
    }

    private fun linkToWebDeliveryFaqs() {
        // When the fragment is detached there is no context, and the tap is silently ignored.
        context?.let { context ->
            val url = BannerizeHelper.bannerize(
                context,
                R.string.time_slots_delivery_faqs_url,
                taltelinContext
            )

            val intent = IntentUtil.buildIntentForOpeningWebpage(url)
            // On a device with no app able to open the URL, the user gets a message instead of a
            // crash.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                GUIUtil.displayMessage(context, getString(R.string.error_no_browser_client))
            }
        }
    }

    private fun showInstacartFaqs() {
        InstacartAdditionalDetailsDialog.build().let {
            it.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme)
            // The dialog cannot be dismissed by back press or an outside tap, so it closes only
            // from its own controls.
            it.setCancelable(false)
            it.showDialogInActivity(activity)
        }
    }

    // This configures partner specific terms, logo and bullets. Unknown partners leave whatever
    // the delivery view already set.
    private fun handleDeliveryPartner(partner: DeliveryPartner) {
        when (partner) {
            DeliveryPartner.InstacartDelivery -> handleInstacartDeliveryTerms()
            DeliveryPartner.NuroDelivery -> handleNuroDeliveryTerms()
            DeliveryPartner.HomeDelivery -> handleHomeDeliveryTerms()
            else -> {
            }
        }
    }

    // Each state sets every view it cares about, so the screen does not depend on which state came
    // before.
    private fun handleTimeSlotsStatus(status: STATE) {
        when (status) {
            STATE.Loading -> {
                requireView().time_slots_error_view.visibility = View.GONE
                // The progress view is hidden along with the others and then shown last, so in the
                // loading state it is the only visible content.
                requireView().time_slots_slots_progress.visibility = View.GONE
                requireView().time_slots_date_time_divider_top.visibility = View.GONE
                requireView().time_slots_date_time_divider_bottom.visibility = View.GONE
                requireView().time_slots_reservation_warning.visibility = View.GONE
                requireView().time_slots_time_recycler_view.visibility = View.GONE
                requireView().time_slots_date_recycler_view.visibility = View.GONE
                requireView().time_slots_no_slots_image.visibility = View.GONE
                requireView().time_slots_no_slots_text.visibility = View.GONE
                requireView().time_slots_view_more_time.visibility = View.GONE
                requireView().time_slots_slots_progress.visibility = View.VISIBLE
            }
            STATE.Success -> {
                requireView().time_slots_no_slots_image.visibility = View.GONE
                requireView().time_slots_no_slots_text.visibility = View.GONE
                requireView().time_slots_error_view.visibility = View.GONE
                requireView().time_slots_slots_progress.visibility = View.GONE
                requireView().time_slots_date_time_divider_top.visibility = View.VISIBLE
                requireView().time_slots_date_time_divider_bottom.visibility = View.VISIBLE
                requireView().time_slots_reservation_warning.visibility = View.VISIBLE
                requireView().time_slots_time_recycler_view.visibility = View.VISIBLE
                requireView().time_slots_date_recycler_view.visibility = View.VISIBLE
            }
            STATE.Error -> {
                requireView().time_slots_slots_progress.visibility = View.GONE
                requireView().time_slots_date_time_divider_top.visibility = View.GONE
                requireView().time_slots_date_time_divider_bottom.visibility = View.GONE
                requireView().time_slots_reservation_warning.visibility = View.GONE
                requireView().time_slots_time_recycler_view.visibility = View.GONE
                requireView().time_slots_date_recycler_view.visibility = View.GONE
                // The retry listener is set again every time an error arrives, so the error view
                // always calls retry on the current view model.
                requireView().time_slots_error_view.setOnClickListener {
                    viewModel.retry()
                }
                requireView().time_slots_error_view.visibility = View.VISIBLE
            }
            STATE.NoTimeSlots -> {
                requireView().time_slots_slots_progress.visibility = View.GONE
                requireView().time_slots_date_time_divider_top.visibility = View.GONE
                requireView().time_slots_date_time_divider_bottom.visibility = View.GONE
                requireView().time_slots_reservation_warning.visibility = View.GONE
                requireView().time_slots_time_recycler_view.visibility = View.GONE
                requireView().time_slots_date_recycler_view.visibility = View.GONE
                requireView().time_slots_no_slots_image.visibility = View.VISIBLE
                requireView().time_slots_no_slots_text.visibility = View.VISIBLE
                when (fulfillmentType) {
                    FulfillmentType.ELVETRO -> {
                        requireView().time_slots_no_slots_text.text =
                            getString(R.string.time_slots_no_store_slots_error)
                    }
                    FulfillmentType.HOME_DELIVERY -> {
                        requireView().time_slots_no_slots_text.text =
                            getString(R.string.time_slots_no_address_slots_error)
                    }
                    else -> {
                        throw IllegalStateException("Invalid fulfillment type for timeslots: $fulfillmentType")
                    }
                }
            }
        }
    }

    private fun handleTimeSlotsData(dateSlotsList: ArrayList<DateSlotWrapper>) {
        dateAdapter.setDates(dateSlotsList)
        // This relies on setDates having chosen a selected date. The !! throws if
        // selectedFulfillmentOption is still null after setDates.
        timeAdapter.setDate(dateAdapter.getSelectedFulfillmentOption()!!)
    }

    // The adapter calls this for both user taps and automatic selection. It updates the time list,
    // the "view more" button and the same-day warning text.
    override fun onDateSelected(
        date: DateSlotWrapper,
        sameDayWarning: Boolean,
        adaString: String,
        selectedPosition: Int,
        autoSelect: Boolean
    ) {
        // The last argument is true only when the user tapped the date; auto-selection by the
        // adapter passes false.
        viewModel.onDateSelected(date, selectedPosition, !autoSelect)
        timeAdapter.setDate(date)
        // The "view more" button shows only when a date has more than five slots and is not yet
        // expanded; for example, eight slots that are not expanded show it, while five slots or an
        // expanded date hide it.
        if (date.timeSlotsList.size > TimeSlotsTimeAdapter.INITIAL_VISIBLE_TIME_SLOT_COUNT && !date.expanded) {
            requireView().time_slots_view_more_time.visibility = View.VISIBLE
        } else {
            requireView().time_slots_view_more_time.visibility = View.GONE
        }
        if (sameDayWarning) {
            requireView().time_slots_reservation_warning.text =
                getString(R.string.time_slots_reservation_warning_same_day)
        } else {
            requireView().time_slots_reservation_warning.text =
                getString(R.string.time_slots_reservation_warning_not_same_day)
        }
    }

    override fun onTimeSelected(time: TimeSlotWrapper) {
        viewModel.onTimeSelected(time)
    }

    private fun setupObservers() {
        viewModel.fulfillmentTypeData.observe(
            this,
            Observer<FulfillmentType> {
                handleViewConfig(it)
            }
        )

        viewModel.timeSlotsStatusLiveData.observe(
            this,
            Observer<STATE> {
                handleTimeSlotsStatus(it)
            }
        )
        viewModel.dateSlotsLiveData.observe(
            this,
            Observer<ArrayList<DateSlotWrapper>?> {
                handleTimeSlotsData(it!!)
            }
        )
        viewModel.deliveryPartnerLiveData.observe(
            this,
            Observer<DeliveryPartner?> {
                handleDeliveryPartner(it!!)
            }
        )
    }

    /**
     * @suppress
     */
    companion object {
        /**
         * This is the tag used to identify the fragment in transactions.
         */
        const val TAG = "TimeSlotsFragment"

        /**
         * @suppress
         */
        @JvmStatic
        fun build(): TimeSlotsFragment {
            // The fragment is given an empty arguments bundle, so arguments is never null.
            val fragment = TimeSlotsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
