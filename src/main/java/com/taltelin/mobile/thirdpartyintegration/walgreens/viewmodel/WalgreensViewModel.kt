package com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.store.StoreManagerComponent.UpdateShoppingContextCallback
import com.taltelin.mobile.store.contract.StoreContract
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.Store
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.storelocator.StoreRepo
import com.taltelin.mobile.storelocator.StoreRepo.StoreRepoCallback
import com.taltelin.mobile.storelocator.domain.StoreMapper
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject

/**
 * The current view model for the Walgreens instore integrations
 */

class WalgreensViewModel @Inject constructor(

    /**
     * The current Taltelin context
     */
    private val taltelinContext: TaltelinContext,

    /**
     * The current configuration component
     */
    private val configurationComponent: ConfigurationComponent,

    /**
     * the store repo
     */
    private val storeRepo: StoreRepo

) : ViewModel(), UpdateShoppingContextCallback, StoreRepoCallback {

    // region Member Variables

    /**
     * The customer id
     */
    var customerId: String? = null

    /**
     * The campaign id
     */
    private var campaignId: String? = null

    private var storeId: String? = null

    /**
     * The live data for the current store
     */
    val storeLiveData = MutableLiveData<TaltelinStore?>()

    /**
     * The live event for whether the store section should be shown
     */
    val shouldShowStoreLiveEvent = SingleLiveEvent<Boolean>()

    /**
     * The live event for the current authentication status of the user.
     */
    val authenticatedLiveData = SingleLiveEvent<Boolean>()

    private var foundStore: Boolean = false

    /**
     * The live event for the next step in the Walgreens flow
     */
    val nextStepSingleLiveEvent = SingleLiveEvent<WalgreensState>()
    // endregion Member Variables

    // region Constructors
    init {
        // postValue delivers later on the main thread, while the value set below is applied at
        // once.
        authenticatedLiveData.postValue(isUserAuthenticated())
        shouldShowStoreLiveEvent.value = false
    }
    // endregion Constructors

    // region Public Functions
    /**
     * Sets the store id, zero padded to five characters, and looks up the store
     */
    fun setStoreId(storeId: String?) {
        // A null id stays null, so the lookup below does nothing; "42" becomes "00042", and an id
        // of five or more characters is kept as it is.
        this.storeId = storeId?.padStart(5, '0')
        lookUpStore()
    }

    fun setCampaignId(campaignId: String?) {
        this.campaignId = campaignId
    }

    /**
     * checks the authentication status
     */
    fun checkAuthentication() {
        authenticatedLiveData.postValue(isUserAuthenticated())
        updateDisplayStore()
    }

    /**
     * action button clicked for the next step
     */
    fun actionButtonClicked() {
        if (isUserAuthenticated()) {
            setNewStore()
        } else {
            // This branch runs only when the user is not authenticated, so the when yields
            // AUTHENTICATE unless authentication changes between the two checks.
            nextStepSingleLiveEvent.postValue(
                when {
                    isUserAuthenticated() -> WalgreensState.START_SHOPPING
                    else -> WalgreensState.AUTHENTICATE
                }
            )
        }
    }

    /**
     * On Store Changed
     */
    fun onStoreChanged() {
        val shoppingContext: UserStoreManagerComponent =
            taltelinContext.getComponent(UserStoreManagerComponent::class.java)
        val currentShoppingContext = shoppingContext.currentShoppingContext
        if (ShoppingContextUtils.isValid(currentShoppingContext)) {
            val storeMapper = StoreMapper()
            // The non-null assertion rests on isValid having accepted this context.
            val store = storeMapper.map(currentShoppingContext!!.location.destination.store)
            storeLiveData.postValue(store)
        }
    }
    // endregion Public Functions

    // region Private Functions
    /**
     * Checks if the user is authenticated
     */
    private fun isUserAuthenticated(): Boolean {
        return taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated
    }

    /**
     * Looks up the store for the current store id
     */
    private fun lookUpStore() {
        val storeBanner =
            configurationComponent.getBootstrapFeatureValue(BootstrapFeature.SHOP_AT_WALGREENS)
        // Both the id and the SHOP_AT_WALGREENS bootstrap value are required; if either is
        // missing, no lookup runs and no callback arrives.
        if (storeId != null && storeBanner != null) {
            val bannerKey = taltelinContext.banner.bannerKey
            storeRepo.storeLookup(bannerKey, storeBanner, storeId as String, this)
        }
    }

    /**
     * navigates to the start shopping state or updates the store as necessary
     */
    private fun setNewStore() {
        // With a looked-up store, the shopping context is switched to it, and START_SHOPPING is
        // posted only from the context callbacks. With no store, the flow goes on at once without
        // changing the context.
        storeLiveData.value?.let {
            val shoppingContext: UserStoreManagerComponent =
                taltelinContext.getComponent(UserStoreManagerComponent::class.java)
            shoppingContext.updateCurrentShoppingContext(
                it,
                FulfillmentType.ELVETRO.toString(),
                it.address?.postalCode,
                this
            )
        } ?: nextStepSingleLiveEvent.postValue(WalgreensState.START_SHOPPING)
    }

    /**
     * updates whether the store should be displayed or not
     */
    private fun updateDisplayStore() {
        // The store section is shown only when a lookup has succeeded and the user is signed in,
        // so both the lookup callbacks and checkAuthentication recompute it.
        shouldShowStoreLiveEvent.postValue(foundStore && isUserAuthenticated())
    }
    // endregion Private Functions

    // region Overriden Functions
    override fun onSuccess() {
        nextStepSingleLiveEvent.postValue(WalgreensState.START_SHOPPING)
    }

    override fun onPreferredStoreUpdated() {
        nextStepSingleLiveEvent.postValue(WalgreensState.START_SHOPPING)
    }

    /**
     * Failures post no next step, so the screen keeps its current state.
     */
    override fun onFailure() {
    }

    override fun onFailure(errorMess: String) {
    }

    override fun onErrorCode() {
    }

    override fun onStoreLookupSuccess(storeContract: StoreContract?) {
        foundStore = true
        // foundStore is set before the store is mapped, so it is already true even if mapping the
        // contract fails.
        storeLiveData.postValue(StoreMapper().map(Store.from(storeContract)))
        updateDisplayStore()
    }

    override fun onStoreLookupFailed() {
        foundStore = false
        // Clearing the store makes a later action button tap skip the context update and go
        // straight to START_SHOPPING.
        storeLiveData.postValue(null)
        updateDisplayStore()
    }
    // endregion Overriden Functions

    // region Enums
    /**
     * The walgreens view state
     */
    enum class WalgreensState {
        LOADING,
        START_SHOPPING,
        AUTHENTICATE
    }
    // endregion Enums
}
