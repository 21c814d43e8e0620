package com.taltelin.mobile.checkout.ui.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.checkout.ReservationAnalyticsWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TimeSlotReservationRequest
import com.taltelin.mobile.checkout.domain.TimeSlotReservationResponse
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.checkout.interactors.ReservationManager
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.domain.StoreMapper
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
class ReservationViewModel @Inject internal constructor(
    private val reservationManager: ReservationManager,
    private val taltelinContext: TaltelinContext,
    private val analyticsWrapper: ReservationAnalyticsWrapper,
    private val cartHelper: CartHelper
) : ViewModel() {
    private val timeSlotsStatusLD: MutableLiveData<STATE> = MutableLiveData()
    internal val timeSlotsStatusLiveData: LiveData<STATE>
        get() = timeSlotsStatusLD

    /**
     * SingleLiveEvent is used so each posted list and reservation flag is delivered once, rather
     * than being replayed to a new observer.
     */
    private val dateSlotsLD: SingleLiveEvent<ArrayList<DateSlotWrapper>> = SingleLiveEvent()
    internal val dateSlotsLiveData: LiveData<ArrayList<DateSlotWrapper>>
        get() = dateSlotsLD

    private val isReservedLD: SingleLiveEvent<Boolean> = SingleLiveEvent()
    internal val isReservedLivedData: LiveData<Boolean>
        get() = isReservedLD

    private var selectedTime: TimeSlotWrapper? = null
    private var selectedDate: DateSlotWrapper? = null
    private var hasReservation: Boolean = false
    private var taltelinStore: TaltelinStore? = null
    private var hasFulfillmentSelectedEventFired: Boolean = false

    fun setupViewModel(): Job {
        val storeMapper = StoreMapper()
        val elvetroShoppingContext = taltelinContext.getComponent(StoreManagerComponent::class.java).elvetroShoppingContext

        // The store is mapped only when every step of the elvetro location chain is present.
        // Otherwise taltelinStore keeps its previous value, which is null on first setup.
        elvetroShoppingContext?.location?.destination?.store?.let { store ->
            taltelinStore = storeMapper.map(store)
        }

        // Fails fast when the elvetro context has no destination store, so getPickupTimeSlots
        // never reaches its error branch from this entry point.
        checkNotNull(taltelinStore) {
            "No valid store to use for reservation"
        }

        return getPickupTimeSlots()
    }

    /**
     * Repeats the slot fetch for the store chosen in setupViewModel, without mapping it again.
     */
    fun retry(): Job {
        return getPickupTimeSlots()
    }

    fun onTimeSelected(time: TimeSlotWrapper) {
        this.selectedTime = time
        // A slot that already carries a reservation id is treated as reserved. hasReservation is
        // only ever set to true here, never cleared when a slot without an id is chosen later.
        if (time.reservationId != null) {
            hasReservation = true
            isReservedLD.postValue(true)
        } else {
            isReservedLD.postValue(false)
        }
        // The time event fires before the fulfillment event. The first time selection therefore
        // sends only the fulfillment event, and later selections send the time event.
        fireSelectedTimeEvent()
        fireFulfillmentSelectedEvent()
    }

    private fun fireFulfillmentSelectedEvent() {
        val basketId: String? = cartHelper.getBasketId(BasketType.FULFILLABLE)
        val date = selectedDate
        val time = selectedTime
        // Sends the fulfillment-selected event at most once per view model, and only after a
        // basket id, a date and a time are all known. The date and time events below stay silent
        // until this flag is set, so the first selection of a time is what enables them.
        if (!hasFulfillmentSelectedEventFired && basketId != null && date != null && time != null) {
            hasFulfillmentSelectedEventFired = true
            analyticsWrapper.sendSelectFulfillmentAnalytics(basketId, date, time)
        }
    }

    private fun fireSelectedDateEvent(position: Int) {
        val date = selectedDate
        if (date != null && hasFulfillmentSelectedEventFired) {
            analyticsWrapper.sendSelectDateAnalytics(date, position, date.timeSlotsList.size)
        }
    }

    private fun fireSelectedTimeEvent() {
        val date = selectedDate
        val time = selectedTime
        if (hasFulfillmentSelectedEventFired && date != null && time != null) {
            analyticsWrapper.sendSelectTimeAnalytics(date, time)
        }
    }

    fun onDateSelected(date: DateSlotWrapper, position: Int) {
        selectedDate = date
        fireSelectedDateEvent(position)
    }

    fun makeReservation() = viewModelScope.launch {
        timeSlotsStatusLD.postValue(STATE.Reserving)

        val reservationResponse = makeReservationRequest()
        handleReservationResponse(reservationResponse)
    }

    private suspend fun makeReservationRequest(): TimeSlotReservationResponse? {
        return withContext(Dispatchers.IO) {
            val reservationRequest = getReservationRequest()
            reservationManager.reserveTimeSlot(reservationRequest)
        }
    }

    private fun handleReservationResponse(reservationResponse: TimeSlotReservationResponse?) {
        // Any non-null response counts as success. A null response is the only failure signal.
        if (reservationResponse != null) {
            timeSlotsStatusLD.postValue(STATE.ReservationSuccess)
            analyticsWrapper.sendStartNavigateAnalytics(
                    taltelinContext.applicationContext.getString(R.string.checkout_button_reserve)
            )
        } else {
            timeSlotsStatusLD.postValue(STATE.ReservationFailed)
        }
    }

    private fun getReservationRequest(): TimeSlotReservationRequest? {
        val date = selectedDate
        val time = selectedTime

        // Returns null when no date or time has been selected, no store has been mapped or the
        // chosen slot has no slot type, and that null request is passed to reserveTimeSlot as is.
        return if (date != null && time != null) {
            taltelinStore?.let {
                val bannerId: String = it.bannerKey
                val divisionNumber: String = it.divisionNumber
                val storeNumber: String = it.storeNumber
                // Yields a null request if the chosen slot has no slot type.
                val slotType = time.slotType ?: return@let null
                val fulfillmentType: String = FulfillmentType.ELVETRO.toString()
                val pickupDate = date.pickupDate
                val pickupBeginTime = time.pickupBeginTime
                val pickupEndTime = time.pickupEndTime

                TimeSlotReservationRequest(
                        bannerId,
                        divisionNumber,
                        storeNumber,
                        slotType,
                        fulfillmentType,
                        pickupDate,
                        pickupBeginTime,
                        pickupEndTime
                )
            }
        } else {
            null
        }
    }

    /**
     * Returns the Job so callers can cancel or join it. Without a store, this posts Error and
     * makes no request.
     */
    private fun getPickupTimeSlots() = viewModelScope.launch {
        taltelinStore?.let { taltelinStore ->
            timeSlotsStatusLD.postValue(STATE.Loading)

            val timeSlotsResponse = makeTimeSlotsRequest(taltelinStore)
            handleTimeSlotsResponse(timeSlotsResponse)
        } ?: postErrorState()
    }

    private suspend fun makeTimeSlotsRequest(taltelinStore: TaltelinStore): TimeSlotsResponse? {
        return withContext(Dispatchers.IO) {
            reservationManager.getPickupTimeSlots(
                    division = taltelinStore.divisionNumber,
                    store = taltelinStore.storeNumber)
        }
    }

    private fun handleTimeSlotsResponse(timeSlotsResponse: TimeSlotsResponse?) {
        if (timeSlotsResponse != null) {
            // An empty or null date list is reported as NoTimeSlots, not Error, and in that case
            // the date list is not posted.
            if (!timeSlotsResponse.dateSlotsList.isNullOrEmpty()) {
                timeSlotsStatusLD.postValue(STATE.Success)
                dateSlotsLD.postValue(timeSlotsResponse.dateSlotsList)
            } else {
                postNoTimeSlotsState()
            }
        } else {
            postErrorState()
        }
    }

    private fun postErrorState() {
        timeSlotsStatusLD.postValue(STATE.Error)
    }

    private fun postNoTimeSlotsState() {
        timeSlotsStatusLD.postValue(STATE.NoTimeSlots)
    }

    internal enum class STATE {
        Loading,
        Success,
        Error,
        NoTimeSlots,
        Reserving,
        ReservationSuccess,
        ReservationFailed
    }
}
