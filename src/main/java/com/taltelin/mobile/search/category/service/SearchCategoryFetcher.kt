package com.taltelin.mobile.search.category.service

import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.search.category.model.SearchCategories
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches a store's categories. Call [fetchSearchCategories] to trigger a fetch.
 *
 */
internal class SearchCategoryFetcher @Inject constructor(
    private val searchCategoriesApi: SearchCategoriesApi,
    private val searchCategoryCacheManager: SearchCategoryCacheManager
) {
    /**
     * Does nothing unless store, division and banner are all non-blank; a missing value never
     * reaches the API or the cache.
     */
    fun fetchSearchCategories(storeNumber: String?, divisionNumber: String?, banner: String?) {
        if (storeNumber.isNullOrBlank() || divisionNumber.isNullOrBlank() || banner.isNullOrBlank()) {
            return
        }

        // Cache key is division followed by store with no separator, e.g. division "014" and store
        // "00512" give "01400512".
        val divisionStoreNumber = "$divisionNumber$storeNumber"
        if (!searchCategoryCacheManager.isCacheValid(divisionStoreNumber)) {
            // The timestamp is set before the request goes out, so a second call while this one is
            // in flight sees a valid cache and does not fetch again.
            searchCategoryCacheManager.setTimeStamp(divisionStoreNumber)
            searchCategoriesApi.fetchSearchCategories(divisionNumber, storeNumber, banner).enqueue(object : Callback<SearchCategories> {

                override fun onFailure(call: Call<SearchCategories>, t: Throwable) {
                    // A failed request clears the cache, so the next call fetches again instead of
                    // trusting the early timestamp.
                    searchCategoryCacheManager.clearCache()
                }

                override fun onResponse(call: Call<SearchCategories>?, response: Response<SearchCategories>?) {
                    if (response == null) {
                        return
                    }
                    val body = response.body()
                    // A non-successful response or an empty body stores nothing and clears the
                    // cache, so the next call fetches again.
                    if (response.isSuccessful && body != null) {
                        searchCategoryCacheManager.setCategoriesForStore(divisionStoreNumber, body)
                    } else {
                        searchCategoryCacheManager.clearCache()
                    }
                }
            })
        }
    }
}
