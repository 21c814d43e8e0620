package com.taltelin.mobile.registration.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.registration.config.SelectedStoreValidator
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil
import com.taltelin.mobile.store.contract.StoreContract
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.StoreRepo
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

/**
 * @param storeRepo the [StoreRepo]
 * @param selectedStoreValidator the [SelectedStoreValidator]
 * @param taltelinContext the [TaltelinContext]
 */
class StoreSelectionViewModel @Inject constructor(
    private val storeRepo: StoreRepo,
    private val selectedStoreValidator: SelectedStoreValidator,
    private val taltelinContext: TaltelinContext,
) : ViewModel() {

    /**
     * Set true when a store query or preferred-store save starts and false in every callback
     * branch, so a spinner bound here always clears.
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Emitted through SingleLiveEvent, not plain MutableLiveData, so observers are not meant to
     * get a stale search result again.
     */
    private val queryResults: MutableLiveData<StoreRepo.FindStoresResult> = SingleLiveEvent()
    private val selectedStore: MutableLiveData<TaltelinStore> = SingleLiveEvent()
    private val bannerTrap: MutableLiveData<String> = MutableLiveData()
    private val validation: MutableLiveData<Boolean> = MutableLiveData()
    private val enteredZipCode: MutableLiveData<String> = MutableLiveData()
    private val preferredStoreSaved = MutableLiveData<Boolean>()

    /**
     * Shared by both queryStores overloads. Results from overlapping searches arrive here in
     * whatever order the repo returns them.
     */
    private val callback: StoreRepo.FindStoresCallback = object : StoreRepo.FindStoresCallback {

        override fun onResults(result: StoreRepo.FindStoresResult) {
            loading.value = false
            queryResults.value = result
        }
    }

    private val preferredStoreCallback = object : StoreRepo.StoreRepoCallback {
        // A failed save still reports true, the same as success. Observers of preferredStoreSaved
        // go on either way and cannot tell the two apart.
        override fun onFailure(errorMess: String) {
            loading.value = false
            preferredStoreSaved.value = true
        }

        // Lookup outcomes only clear loading; they never touch preferredStoreSaved.
        override fun onStoreLookupSuccess(storeContract: StoreContract?) {
            loading.value = false
        }

        override fun onStoreLookupFailed() {
            loading.value = false
        }

        override fun onPreferredStoreUpdated() {
            loading.value = false
            preferredStoreSaved.value = true
        }
    }

    /**
     * Queries stores by the entered search text (e.g. a zip code).
     */
    fun queryStores(query: String, storeResults: Int, zoomRadius: String) {
        loading.value = true
        storeRepo.findStores(query, callback, storeResults, zoomRadius)
    }

    /**
     * The banner comes from taltelinContext and the result count is sent as a string. The three
     * trailing nulls leave those search fields unset.
     */
    fun queryStores(latitude: String, longitude: String, storeResults: Int, zoomRadius: String) {
        loading.value = true
        storeRepo.findStores(
            latitude,
            longitude,
            null,
            taltelinContext.banner.bannerKey,
            storeResults.toString(),
            null,
            null,
            null,
            zoomRadius,
            callback
        )
    }

    fun sendSearchQueryAnalytics(
        query: String,
        storeResults: Int,
        zoomRadius: String,
        useMyLocation: Boolean
    ) {
        // Store filters are always sent as an empty string from here.
        RegistrationAnalyticsUtil.registrationNewStoreSearchEvent(taltelinContext, query, useMyLocation, "", storeResults, zoomRadius).post()
    }

    fun sendEnableLocationServiceAnalytics() {
        RegistrationAnalyticsUtil.registrationNewEnableLocationServiceEvent(taltelinContext).post()
    }

    fun setSelectedStore(taltelinStore: TaltelinStore) {
        selectedStore.value = taltelinStore
    }

    /**
     * Set the provided TaltelinStore as the user's preferred store. Completion is posted
     * through [getPreferredStoreSavedLiveData].
     */
    fun setPreferredStore(taltelinStore: TaltelinStore) {
        loading.value = true
        storeRepo.setStoreAsPreferred(taltelinStore, preferredStoreCallback)
    }

    /**
     * Unlike setPreferredStore, this reports saved at once, with no loading state and no callback.
     */
    fun setUnauthedPreferredStore(taltelinStore: TaltelinStore) {
        storeRepo.setStoreAsPreferredUnauthed(taltelinStore)
        preferredStoreSaved.value = true
    }

    fun setStoreValidation(bool: Boolean) {
        validation.value = bool
    }

    /**
     * Sets exactly one of selectedStore (valid) or bannerTrap (the store's banner key when
     * invalid), then returns the same result.
     */
    fun isCorrectStoreType(taltelinStore: TaltelinStore): Boolean {
        val isValidated = selectedStoreValidator.validateStore(taltelinStore)
        if (isValidated) {
            selectedStore.value = taltelinStore
        } else {
            bannerTrap.value = taltelinStore.bannerKey
        }
        return isValidated
    }

    val loadingLiveData: MutableLiveData<Boolean> get() {
        return loading
    }

    val queryResultsLiveData: MutableLiveData<StoreRepo.FindStoresResult> get() {
        return queryResults
    }

    val selectedStoreLiveData: MutableLiveData<TaltelinStore> get() {
        return selectedStore
    }

    val validationLiveData: MutableLiveData<Boolean> get() {
        return validation
    }

    val bannerTrapLiveData: MutableLiveData<String> get() {
        return bannerTrap
    }

    val preferredStoreSavedLiveData: MutableLiveData<Boolean> get() {
        return preferredStoreSaved
    }

    fun setZipCode(zipCode: String?) {
        enteredZipCode.value = zipCode
    }

    fun getZipCode(): MutableLiveData<String> {
        return enteredZipCode
    }
}
