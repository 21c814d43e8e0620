package com.taltelin.mobile.modality.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.analytics.events.modality.ModalitySelectedEvent
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.modality.data.ModalityLocationState
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.storelocator.domain.StoreMapper
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds the modality picker state, routes "change location" taps to a location flow, and applies
 * the chosen modality to the user's shopping context.
 */
class BottomModalityViewModel @Inject constructor(
    private val timeSlotHelper: TimeSlotHelper,
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent,
    private val userStoreManagerComponent: UserStoreManagerComponent,
    private val cartHelper: CartHelper,
    private val clickListManager: ClickListManager
) : ViewModel() {

    internal val mutableModalityLiveData: MutableLiveData<ModalityViewState> = MutableLiveData()

    internal val modalityLiveData: LiveData<ModalityViewState>
        get() = mutableModalityLiveData

    /**
     * A single-shot event, so a navigation request is not replayed to a new observer after
     * rotation.
     */
    private val mutableChangeLocationLiveData = SingleLiveEvent<ModalityLocationState>()
    internal val changeLocationLiveData: LiveData<ModalityLocationState>
        get() = mutableChangeLocationLiveData

    /**
     * A null selection means no modality is chosen yet, which maps to DECIDE_LATER; delivery and
     * ship both go to address editing.
     */
    fun changeLocationClicked(selectedShoppingContext: ShoppingContextType?) {
        val newState = when (selectedShoppingContext) {
            null -> ModalityLocationState.DECIDE_LATER
            ShoppingContextType.IN_STORE -> ModalityLocationState.FIND_STORE
            ShoppingContextType.PICKUP -> ModalityLocationState.FIND_PICKUP
            ShoppingContextType.DELIVERY, ShoppingContextType.SHIP -> ModalityLocationState.EDIT_ADDRESS
        }
        mutableChangeLocationLiveData.postValue(newState)
    }

    fun updateShoppingContext(modalityViewState: ModalityViewState?) {
        modalityViewState?.let {
            // Read before the flag is set, so the analytics event reports true only on the very
            // first selection ever stored.
            val isFirstSelection = !hasUserMadeASelection()
            if (isFirstSelection) setUserHasSelectedModality()
            // Throws NoSuchElementException if no option is selected; callers must pass a state
            // with exactly one selected option.
            val selectedModality = modalityViewState.modalityOptions.first { it.isSelected }
            // Unchanged modality skips both analytics and the store update, so reselecting the
            // current option does nothing.
            if (getCurrentShoppingContext().shipmentType != selectedModality.modalityType.value) {
                ModalitySelectedEvent(
                    isFirstSelection,
                    cartHelper.getBasketId(BasketType.FULFILLABLE) ?: "",
                    selectedModality.modalityType
                ).sendServerAnalytics(taltelinContext)

                userStoreManagerComponent.updateCurrentShoppingContext(
                    StoreMapper().map(selectedModality.store),
                    selectedModality.modalityType.value,
                    selectedModality.zipCode,
                    object : StoreManagerComponent.UpdateShoppingContextCallback {
                        override fun onSuccess() {
                            // The reservation check is cleared only when the update succeeds;
                            // error and failure leave it as it was.
                            clickListManager.setForceReservationCheck(false)
                        }

                        override fun onErrorCode() {}

                        override fun onFailure() {}
                    }
                )
            }
        }
    }

    /**
     * Shows the cart modality view when the cart feature is enabled,
     * otherwise posts the in-store-only view.
     */
    fun start() = viewModelScope.launch {
        if (isCartEnabled()) {
            timeSlotHelper.handleFulfillmentResponse(
                timeSlotHelper.getCurrentElveTro(),
                mutableModalityLiveData
            )
        } else {
            buildInStoreOnlyView()
        }
    }

    private fun postData(newData: ModalityViewState) {
        // postValue is used because start runs inside a coroutine and may not be on the main
        // thread.
        mutableModalityLiveData.postValue(newData)
    }

    private fun buildInStoreOnlyView() {
        postData(
            ModalityViewState(
                ShoppingContextType.IN_STORE,
                listOf(
                    timeSlotHelper.createInStoreModality()
                )
            )
        )
    }

    private fun getCurrentShoppingContext(): ShoppingContext =
        userStoreManagerComponent.currentShoppingContext

    private fun isCartEnabled() = configurationComponent.isBootstrapFeatureEnabled(
        BootstrapFeatureWrapper.BootstrapFeature.CART
    )

    /**
     * Defaults to false, so a fresh install counts as no selection made.
     */
    private fun hasUserMadeASelection() =
        taltelinContext.preferencesManager.getBoolean(HAS_USER_CHOSEN_MODALITY_KEY, false)

    private fun setUserHasSelectedModality() {
        taltelinContext.preferencesManager.setBoolean(HAS_USER_CHOSEN_MODALITY_KEY, true)
    }

    companion object {
        const val HAS_USER_CHOSEN_MODALITY_KEY = "hasUserChosenModalityKey"
    }
}
