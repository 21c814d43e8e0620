package com.taltelin.mobile.storelocator

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.preferredstore.domain.PreferredStoreErrorResponse
import com.taltelin.mobile.preferredstore.domain.PreferredStoreRequest
import com.taltelin.mobile.preferredstore.service.ws.PreferredStoreApi
import com.taltelin.mobile.service.FakeHandler
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.contract.SimilarLocationsContract
import com.taltelin.mobile.store.contract.StoreContract
import com.taltelin.mobile.store.contract.StoreResultsContract
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.Store
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import com.taltelin.mobile.storelocator.domain.StoreMapper
import com.taltelin.mobile.user.service.CustomerProfileIntentService
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException
import javax.inject.Inject

class StoreRepo @Inject constructor(
        private val taltelinContext: TaltelinContext,
        private val storeLocatorApi: StoreLocatorService,
        private val preferredStoreApi: PreferredStoreApi
) {

    /**
     * Resolved on first use, so building the repo does not need the component yet.
     */
    private val storeManager: StoreManagerComponent by lazy {
        taltelinContext.getComponent(StoreManagerComponent::class.java)
    }

    companion object {
        const val ALL_SUPERMARKETS = "AllSupermarkets"
    }

    fun storeLookup(banner: String, division: String, storeNumber: String, storeRepoCallback: StoreRepoCallback) {
        storeLocatorApi.storeInfo(banner, division, storeNumber).enqueue(object : Callback<StoreContract, ErrorResponse> {
            override fun onResponse(response: Response<StoreContract, ErrorResponse>?) {
                // A null response counts as a failed lookup, like a network error.
                if (response != null && response.isSuccessful) {
                    // The body is passed as-is and may be null.
                    storeRepoCallback.onStoreLookupSuccess(response.body())
                } else {
                    storeRepoCallback.onStoreLookupFailed()
                }
            }

            override fun onFailure(e: IOException?) {
                storeRepoCallback.onStoreLookupFailed()
            }
        })
    }

    interface StoreRepoCallback {
        fun onPreferredStoreUpdated()

        fun onFailure(errorMess: kotlin.String)
        fun onStoreLookupFailed()
        fun onStoreLookupSuccess(storeContract: StoreContract?)


    }

    fun setStoreAsPreferred(taltelinStore: TaltelinStore, storeRepoCallback: StoreRepoCallback) {
        val preferredStoreRequest = preferredStoreApi.setPreferredStore(taltelinContext.banner.getBannerKey(), PreferredStoreRequest(taltelinStore.divisionNumber,
                taltelinStore.storeNumber))
        preferredStoreRequest.enqueue(object : Callback<Void, PreferredStoreErrorResponse> {

            override fun onResponse(response: Response<Void, PreferredStoreErrorResponse>?) {
                // A null response and an unsuccessful one both end in onFailure; with no error
                // message an empty string is passed, so callers never get null.
                if (response == null || !response.isSuccessful()) {
                    storeRepoCallback.onFailure(response?.error()?.message ?: "")
                } else {
                    // The store is saved locally only after the server accepts it, so local and
                    // server state never disagree after a rejected request.
                    taltelinContext.getComponent(StoreManagerComponent::class.java).setPreferredStore(taltelinStore)
                    // Refreshes the customer profile after the preferred store is changed on the
                    // server.
                    taltelinContext.getApplicationContext().startService(
                            CustomerProfileIntentService.buildGetCustomerProfileIntent(taltelinContext.getApplicationContext(),
                            taltelinContext.getComponent<FakeHandler>(FakeHandler::class.java)))

                    // Signalled only after the local store and the profile refresh are set up.
                    storeRepoCallback.onPreferredStoreUpdated()
                }
            }

            override fun onFailure(e: IOException?) {
                // Network errors also reach onFailure; a null exception or message becomes an
                // empty string.
                storeRepoCallback.onFailure(e?.message ?: "")
            }
        })

    }

    /**
     * Saves the store only on the device with no server call, for use when no user is signed in.
     */
    fun setStoreAsPreferredUnauthed(taltelinStore: TaltelinStore) {
        storeManager.setPreferredStore(taltelinStore)
    }


    fun findStores(query: String,
                   findStoresCallback: FindStoresCallback
                   , storeResults: Int, zoomRadius: String) {
        storeLocatorApi.findSimilar(taltelinContext.banner.getBannerKey(), query).enqueue(object : Callback<SimilarLocationsContract, ErrorResponse> {
            override fun onResponse(response: Response<SimilarLocationsContract, ErrorResponse>?) {
                val findStoresResult = if (response != null && response.isSuccessful) {
                    val contract: SimilarLocationsContract = response.body()
                    val similarAddresses = contract.similarAddresses
                    // A missing address list and an empty one are both reported as NoResults, not
                    // as Failure.
                    if (similarAddresses != null && similarAddresses.isNotEmpty()) {
                        // Only an exact single match skips the choice step; two or more addresses
                        // go back to the caller as Addresses so one can be picked.
                        if (similarAddresses.size == 1) {
                            // A single matching address is searched for stores right away
                            val address: SimilarLocationsContract.SimilarAddressesContract = similarAddresses[0]
                            // Runs a second request, so the callback can fire well after this
                            // handler returns.
                            findStores(
                                latitude = address.latitude,
                                longitude = address.longitude,
                                bannerFilter = taltelinContext.banner.getBannerKey(),
                                maxResults = storeResults.toString(),
                                radius = zoomRadius,
                                findStoresCallback = findStoresCallback
                            )
                            // Yields no result here because the coordinate search reports to the
                            // same callback itself; returning a result would make the callback
                            // fire twice for one query.
                            null
                        } else {
                            FindStoresResult.Addresses(similarAddresses)
                        }
                    } else {
                        FindStoresResult.NoResults
                    }
                } else {
                    FindStoresResult.Failure
                }

                // Null only in the single-address case, where the nested search delivers the
                // outcome instead.
                findStoresResult?.let {
                    findStoresCallback.onResults(it)
                }
            }

            override fun onFailure(e: IOException?) {
                findStoresCallback.onResults(FindStoresResult.Failure)
            }
        })
    }

    /**
     * Empty strings and nulls are the defaults for optional search filters; the query banner key
     * is always sent next to bannerFilter.
     */
    fun findStores(latitude: String,
                   longitude: String,
                   filter: String? = "",
                   bannerFilter: String,
                   maxResults: String,
                   storeType: String? = null,
                   open24Hours: String? = null,
                   departments: String? = "",
                   radius: String,
                   findStoresCallback: FindStoresCallback) {
        storeLocatorApi.searchNearLocation(taltelinContext.banner.getBannerKey(), latitude, longitude, filter, bannerFilter, maxResults, storeType, open24Hours, departments, radius).enqueue(object : Callback<StoreResultsContract, ErrorResponse> {

            override fun onResponse(response: Response<StoreResultsContract, ErrorResponse>?) {
                val findStoresResult: FindStoresResult =
                    if (response != null && response.isSuccessful) {
                    // A successful response is assumed to always have a body; a missing one throws
                    // here.
                    val results = response.body()!!
                    val storeMapper = StoreMapper()
                    val stores: MutableList<TaltelinStore> = ArrayList()
                    for (storeContract in results.storeContracts) {
                        val store = storeMapper.map(Store.from(storeContract))
                        stores.add(store)
                    }
                    // A successful search with no stores is NoResults, kept apart from Failure.
                    if (stores.isEmpty()) {
                        FindStoresResult.NoResults
                    } else FindStoresResult.Stores(stores)
                } else {
                    FindStoresResult.Failure
                }

                findStoresCallback.onResults(findStoresResult)
            }

            override fun onFailure(e: IOException?) {
                findStoresCallback.onResults(FindStoresResult.Failure)
            }
        })
    }

    /**
     * Every search ends in exactly one of these: stores found, nothing found, a request failure,
     * or several matching addresses to pick from.
     */
    sealed class FindStoresResult {
        data class Stores(val stores: List<TaltelinStore>) : FindStoresResult()
        object NoResults : FindStoresResult()
        object Failure : FindStoresResult()
        data class Addresses(val addresses: List<SimilarLocationsContract.SimilarAddressesContract>) : FindStoresResult()
    }

    interface FindStoresCallback {
        fun onResults(result: FindStoresResult)
    }
}
