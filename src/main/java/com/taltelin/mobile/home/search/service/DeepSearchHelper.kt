package com.taltelin.mobile.home.search.service

import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.service.SearchClient
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.util.Either
import commons.service.CategorySearchExecutor
import javax.inject.Inject

/**
 * Helper class for performing deep search operations.
 */
class DeepSearchHelper @Inject constructor(
    private val categorySearchExecutor: CategorySearchExecutor,
    private val searchClient: SearchClient
) {

    /**
     * This is the running total of the paged results, replaced only through
     * combineWithPreviousResultIfAny.
     */
    var previousResult: EnrichedProductResults? = null
        private set

    /**
     * Perform a search with the given request.
     */
    fun performSearch(
        request: DeepSearchRequest,
        callback: (Either<DeepSearchError, DeepSearchResult>) -> Unit
    ) {
        // The page size is fixed at 50 here and in performCategorySearch, so callers are expected
        // to move offset in steps of 50.
        searchClient.search(
            request.bannerKey,
            request.divisionNumber,
            request.storeNumber,
            request.searchString,
            request.offset,
            50,
            request.taxNumber,
            request.sortTypeQuery,
            request.searchFilter,
            request.searchType
        ) { result: Either<String, EnrichedProductResults> ->
            result.either(
                { error: String? -> callback(Either.Left(DeepSearchError(request, error))) },
                { productResults: EnrichedProductResults ->
                    callback(
                        Either.Right(
                            DeepSearchResult(
                                request,
                                combineWithPreviousResultIfAny(productResults, request.offset),
                                productResults.espots ?: listOf()
                            )
                        )
                    )
                }
            )
        }
    }

    /**
     * Perform an eSpot search for the given search term.
     */
    fun performEspotSearch(
        searchTerm: String,
        offset: Int,
        parameters: Map<String, String>,
        divisionNumber: String,
        storeNumber: String,
        bannerKey: String,
        callback: (Either<DeepSearchError, DeepSearchResult>) -> Unit
    ) {
        val searchType = SearchType.DEEP_SEARCH.toCficEventSearchType()
        val request = DeepSearchRequest(
            searchTerm,
            offset,
            searchType,
            divisionNumber = divisionNumber,
            storeNumber = storeNumber,
            bannerKey = bannerKey,
            eSpotParameters = parameters
        )
        // A successful eSpot search builds its DeepSearchResult with the espots argument,
        // like the other two searches.
        searchClient.eSpotSearch(
            searchTerm,
            searchType,
            bannerKey,
            divisionNumber,
            storeNumber,
            parameters,
            offset,
        ) { result: Either<String, EnrichedProductResults> ->
            result.either(
                { error: String? ->
                    callback(
                        Either.Left(
                            DeepSearchError(
                                request,
                                error
                            )
                        )
                    )
                },
                { productResults: EnrichedProductResults ->
                    callback(
                        Either.Right(
                            DeepSearchResult(
                                request,
                                combineWithPreviousResultIfAny(productResults, offset),
                                productResults.espots ?: listOf()
                            )
                        )
                    )
                }
            )
        }
    }

    /**
     * Perform a category search for the given taxonomy number.
     */
    fun performCategorySearch(
        offset: Int,
        taxNumber: String,
        divisionNumber: String,
        storeNumber: String,
        bannerKey: String,
        callback: (Either<DeepSearchError, DeepSearchResult>) -> Unit
    ) {
        // There is no search string. The request carries only the taxonomy number plus the store
        // and division details.
        val request = DeepSearchRequest(
            offset = offset,
            searchType = SearchType.CATEGORY_SEARCH.toCficEventSearchType(),
            taxNumber = taxNumber,
            divisionNumber = divisionNumber,
            storeNumber = storeNumber,
            bannerKey = bannerKey
        )
        categorySearchExecutor.fetchProducts(
            request.divisionNumber,
            request.storeNumber,
            request.offset,
            50,
            taxNumber,
            request.searchType,
            request.bannerKey
        ) { result: Either<String, EnrichedProductResults> ->
            result.either(
                { error: String ->
                    callback(
                        Either.Left(
                            DeepSearchError(
                                request,
                                error
                            )
                        )
                    )
                },
                { productResults: EnrichedProductResults ->
                    callback(
                        Either.Right(
                            DeepSearchResult(
                                request,
                                combineWithPreviousResultIfAny(productResults, request.offset),
                                productResults.espots ?: listOf()
                            )
                        )
                    )
                }
            )
        }
    }

    /**
     * Appends [productResults] to the previous result when paging (offset > 0),
     * otherwise starts over with [productResults].
     */
    private fun combineWithPreviousResultIfAny(
        productResults: EnrichedProductResults,
        offset: Int
    ): EnrichedProductResults {
        // An offset of 0 starts a new result set and drops the earlier one. Any positive offset
        // appends this page to previousResult, even when that page came from a different search
        // kind, since all three search methods share this field.
        val combined = if (offset > 0) {
            productResults.combine(previousResult)
        } else {
            productResults
        }
        // The stored value is the combined list, so each later page builds on every page fetched
        // since the last offset-0 call. For example, offsets 0, 50 and 100 accumulate three pages.
        previousResult = combined
        return combined
    }
}
