package com.taltelin.mobile.checkout.ui.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.ui.reservation.ReservationViewModel.STATE
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsDateAdapter
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsTimeAdapter
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import javax.inject.Inject

/**
 * Reservation Fragment that controls reserving of time slots
 */
class ReservationDialogFragment : AbstractDialogFragment(), TimeSlotsDateAdapter.TimeSlotDateAdapterHost, TimeSlotsTimeAdapter.TimeSlotTimeAdapterHost {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var dateAdapter: TimeSlotsDateAdapter

    private lateinit var timeAdapter: TimeSlotsTimeAdapter

    private val viewModel: ReservationViewModel by lazy {
        // Created lazily so viewModelFactory is read on first use, after injection, rather than
        // when the field is declared.
        ViewModelProviders.of(this, viewModelFactory).get(ReservationViewModel::class.java)
    }

    private var listener: ReservationReservedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered with the fragment, not the view lifecycle, so they may fire
        // before onCreateView; the handlers call requireView() and would throw if state arrives
        // with no view yet.
        setupObservers()
        dateAdapter = TimeSlotsDateAdapter(this)
        timeAdapter = TimeSlotsTimeAdapter(this)
    }

    override fun onResume() {
        super.onResume()
        // Make the dialog fill the screen width and wrap its content height
        val params = dialog!!.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
    }

    fun attachListener(listener: ReservationReservedListener) {
        // Held only as a field, never saved in arguments or instance state, so a fragment the
        // system recreates has no listener and a successful reservation only dismisses the dialog.
        this.listener = listener
    }

    private fun setupObservers() {
        viewModel.timeSlotsStatusLiveData.observe(this, Observer { state ->
            handleTimeSlotsStatus(state)
        })

        viewModel.dateSlotsLiveData.observe(this, Observer { dates ->
            handleTimeSlotsData(dates)
        })

        viewModel.isReservedLivedData.observe(this, Observer { reserved ->
            handleReserved(reserved)
        })
    }

    /**
     * Returning null for both names leaves no analytics page or feature for this dialog.
     */
    override fun getAnalyticsPageName(): String? {
        return null
    }

    override fun getAnalyticsFeatureName(): String? {
        return null
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reservation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is set up only after the view exists, so the state it posts can be
        // rendered by requireView() in the handlers.
        viewModel.setupViewModel()
        // Dates scroll horizontally and times vertically; both adapters are created in onCreate
        // and reused when the view is rebuilt.
        requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).adapter = dateAdapter
        requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).adapter = timeAdapter
        // The decoration is added on every onViewCreated; a new view brings a fresh RecyclerView,
        // so decorations do not pile up across view recreation.
        requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).addItemDecoration(PaddedDividerItemDecoration(context, timeAdapter))

        requireView().findViewById<ImageButton>(R.id.reservation_close_button).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<Button>(R.id.reservation_reserve_time_button).setOnClickListener {
            viewModel.makeReservation()
        }
        requireView().findViewById<ImageView>(R.id.reservation_logo).setImageResource(R.drawable.ic_calendar_icon)
    }

    override fun onDateSelected(date: DateSlotWrapper, sameDayWarning: Boolean, adaString: String, selectedPosition: Int, autoSelect: Boolean) {
        viewModel.onDateSelected(date, selectedPosition)
        // Selecting a date also hands it to the time adapter so its list shows that date's slots;
        // sameDayWarning only picks which warning string is shown.
        timeAdapter.setDate(date)
        if (sameDayWarning) {
            requireView().findViewById<TextView>(R.id.reservation_warning).text = getString(R.string.time_slots_reservation_warning_same_day)
        } else {
            requireView().findViewById<TextView>(R.id.reservation_warning).text = getString(R.string.time_slots_reservation_warning_not_same_day)
        }
    }

    override fun onTimeSelected(time: TimeSlotWrapper) {
        viewModel.onTimeSelected(time)
    }

    private fun handleTimeSlotsData(dateSlotsList: ArrayList<DateSlotWrapper>) {
        dateAdapter.setDates(dateSlotsList)
    }

    private fun handleReserved(reserved: Boolean) {
        // A true value disables the reserve button, so a slot that is already reserved cannot be
        // reserved twice from this dialog.
        if (reserved) {
            requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
        } else {
            requireView().findViewById<Button>(R.id.reservation_reserve_time_button).enable()
        }
    }

    /**
     * Each state sets only the views it cares about; a view not named in a branch keeps whatever
     * the previous state left.
     */
    private fun handleTimeSlotsStatus(status: ReservationViewModel.STATE) {
        when (status) {
            STATE.Loading -> {
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).visibility = View.GONE
                // Hidden first and shown again at the end of this branch, so the spinner's final
                // state is always VISIBLE.
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                // INVISIBLE keeps both lists' space reserved while loading, so the wrap-content
                // height set in onResume does not jump when Success shows them.
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.reservation_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_no_slots_text).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
            }
            STATE.Success -> {
                // Every view the other loading states hide is reset here, so Success after Error
                // or NoTimeSlots leaves no stale view shown.
                requireView().findViewById<ImageView>(R.id.reservation_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_no_slots_text).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).enable()
            }
            STATE.Error -> {
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                // The retry handler is set each time an Error arrives; the same listener is simply
                // replaced, so repeated errors do not stack handlers.
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).setOnClickListener {
                    viewModel.retry()
                }
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
            }
            STATE.NoTimeSlots -> {
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.reservation_no_slots_image).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.reservation_no_slots_text).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
            }
            STATE.Reserving -> {
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the time list's space so the dialog height does
                // not collapse under the progress bar.
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                // Hiding close while a reservation is in flight keeps the user from dismissing
                // mid-request; only ReservationSuccess or ReservationFailed move on from here.
                requireView().findViewById<ImageButton>(R.id.reservation_close_button).visibility = View.GONE
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).disable()
            }
            STATE.ReservationSuccess -> {
                // The listener is told before dismiss so the host can react while the dialog is
                // still attached; with no listener attached the dialog just closes.
                listener?.onReserved()
                dismiss()
            }
            STATE.ReservationFailed -> {
                // The close button is hidden here as in Reserving, leaving the relabelled button
                // as the only way out of this state.
                requireView().findViewById<ImageButton>(R.id.reservation_close_button).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.reservation_slots_progress).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.reservation_error_view).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.reservation_date_recycler_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.reservation_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_no_slots_text).visibility = View.GONE
                requireView().findViewById<View>(R.id.reservation_bottom_divider).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.reservation_logo).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_warning).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.reservation_title).visibility = View.GONE
                // A failed reservation replaces the whole picker with the error group, and nothing
                // in this method shows the pickers again, so the user can only leave.
                requireView().findViewById<Group>(R.id.reservation_error_group).visibility = View.VISIBLE
                // The button keeps its id but is repurposed, so handleReserved can still enable or
                // disable it after a failure.
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).text = getString(R.string.reservation_failed_button_text)
                // Replaces the reserve click handler for this dialog instance, so from here the
                // button closes the dialog instead of retrying the reservation.
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).setOnClickListener {
                    dismiss()
                }
                requireView().findViewById<Button>(R.id.reservation_reserve_time_button).enable()
            }
        }
    }

    companion object {
        @JvmStatic
        fun buildReservationDialogFragment(): ReservationDialogFragment {
            return ReservationDialogFragment().apply {
                // An empty Bundle is set so arguments is never null for this fragment.
                arguments = Bundle()
            }
        }
        /**
         * Tag for finding this dialog in the fragment manager when it is shown.
         */
        const val TAG = "ReservationDialogFragment"
    }

    interface ReservationReservedListener {
        fun onReserved()
    }
}
