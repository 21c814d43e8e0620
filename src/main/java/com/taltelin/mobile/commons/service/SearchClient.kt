package com.taltelin.mobile.commons.service

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.productcatalog.domain.SearchFilter
import com.taltelin.mobile.productcatalog.service.BaseInclusionsAdapter
import com.taltelin.mobile.productcatalog.service.FilterFacet
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.util.app.DetailsErrorResponse
import java.io.IOException
import javax.inject.Inject

/**
 * Search client providing functionality to retrieve products.
 */
class SearchClient @Inject constructor(
    private val productCatalogApi: ProductCatalogApi,
    private val configurationComponent: ConfigurationComponent,
    private val productFetcher: EnrichedProductFetcher,
    private val taltelinContext: TaltelinContext,
    private val productSearchEventHelper: ProductSearchEventHelper
) : BaseInclusionsAdapter() {

    fun eSpotSearch(
        searchTerm: String,
        searchType: Int,
        banner: String,
        division: String,
        store: String,
        parameters: Map<String, String>,
        startPos: Int = 0,
        resultsCnt: Int = 50,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ) {

        val eSpotBody = mapOf(
            "banner" to banner,
            "store" to store,
            "division" to division
        )

        // Caller parameters are added after the banner, store and division entries, so a caller
        // key with one of those names replaces the built-in value.
        productCatalogApi.eSpotSearch(
            eSpotBody + parameters,
            getSearchInclusions().joinToString(","),
            startPos,
            resultsCnt
        ).enqueue(
            object : Callback<ProductJsonWrapper<EnrichedProduct>, DetailsErrorResponse> {
                override fun onFailure(e: IOException?) {
                    callback(Either.ofLeft(e?.message))
                    productSearchEventHelper.postFailureEvent(searchTerm, searchType)
                }

                override fun onResponse(response: Response<ProductJsonWrapper<EnrichedProduct>, DetailsErrorResponse>?) {
                    if (null != response && response.isSuccessful) {
                        val successResponse = response.body()
                        val searchedResults = getProductResults(searchTerm, startPos, resultsCnt, searchType, successResponse)

                        callback(Either.ofRight(searchedResults))
                        // The cache is updated after the callback, so the callback runs before
                        // these products are cached and must not rely on finding them there.
                        productFetcher.updateProductsCache(
                            taltelinContext,
                            successResponse.productList,
                            division,
                            store
                        )
                        productSearchEventHelper.postSuccessEvent(searchTerm, searchType, successResponse)
                    } else {
                        // Field errors are joined as "field: message" pairs separated by ", "; for
                        // example two details give "upc: missing, store: invalid". Left is null
                        // when there is no error body or detail list.
                        callback(Either.ofLeft(response?.error()?.details?.joinToString(", ") { "${it.fieldName}: ${it.message}" }))
                        productSearchEventHelper.postFailureEvent(searchTerm, searchType)
                    }
                }
            }
        )
    }

    /**
     * @param searchTerm      String to search for.
     * @param startPos        Value to start the search results at
     * @param resultsCnt      Number of results to return
     * @param sortType        Type Sorting method for results.
     * @param searchType      The type of search that originated the request.
     * @param searchFilter    Search filters to apply to search results
     * @param callback        Callback to retrieve the search results.
     */
    fun search(
        banner: String,
        division: String,
        store: String,
        searchTerm: String,
        startPos: Int = 0,
        resultsCnt: Int = 50,
        taxNumber: String? = null,
        sortType: String? = null,
        searchFilter: SearchFilter? = SearchFilter.getDefault(),
        searchType: Int = 1,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ) {

        // Ship-to-home availability is read from configuration on each call rather than passed in
        // by the caller.
        productCatalogApi.search(
            banner,
            division,
            store,
            searchTerm,
            startPos,
            resultsCnt,
            configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.SHIP_TO_HOME),
            taxNumber,
            sortType,
            if (searchFilter?.isOnlyMegaEventItems == true) "mega" else null,
            searchFilter?.brands?.filterFacetQueryString(separator = "|"),
            searchFilter?.nutritions?.filterFacetQueryString(separator = ","),
            getSearchInclusions().joinToString(","),
            listOf(
                "taxonomy",
                "brand",
                "nutrition"
            ).joinToString(",")
        ).enqueue(
            object : Callback<ProductJsonWrapper<EnrichedProduct>, DetailsErrorResponse> {
                override fun onFailure(e: IOException?) {
                    callback(Either.ofLeft(e?.message))
                    productSearchEventHelper.postFailureEvent(searchTerm, searchType)
                }

                override fun onResponse(response: Response<ProductJsonWrapper<EnrichedProduct>, DetailsErrorResponse>?) {
                    if (null != response && response.isSuccessful) {
                        val successResponse = response.body()
                        val searchedResults = getProductResults(searchTerm, startPos, resultsCnt, searchType, successResponse)

                        callback(Either.ofRight(searchedResults))
                        productFetcher.updateProductsCache(
                            taltelinContext,
                            successResponse.productList,
                            division,
                            store
                        )
                        productSearchEventHelper.postSuccessEvent(searchTerm, searchType, successResponse)
                    } else {
                        callback(Either.ofLeft(response?.error()?.details?.joinToString(", ") { "${it.fieldName}: ${it.message}" }))
                        productSearchEventHelper.postFailureEvent(searchTerm, searchType)
                    }
                }
            }
        )
    }

    /**
     * Returns null instead of an empty string for an empty list, so an empty facet selection sends
     * a null value for that filter. For example, brands A and B with "|" give "A|B".
     */
    private fun List<FilterFacet>.filterFacetQueryString(separator: String): String? {
        return takeIf { isNotEmpty() }?.let { queryParams ->
            queryParams.joinToString(separator = separator) { it.name }
        }
    }

    /**
     * The coupon inclusion is added only when its bootstrap feature is enabled, then the base
     * adapter appends its own inclusions.
     */
    private fun getSearchInclusions(): List<String> {
        val inclusions: MutableList<String> = mutableListOf()

        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.PRODUCT_CARD_WITH_COUPONS)) {
            inclusions.add("mostRelevantCoupon")
        }

        return getAppendedInclusions(inclusions)
    }

    /**
     * Total results come from paging metadata and can exceed the number returned; startPos and
     * resultsCnt echo the request, not the response.
     */
    fun getProductResults(
        searchTerm: String,
        startPos: Int,
        resultsCnt: Int,
        searchType: Int,
        wrapper: ProductJsonWrapper<EnrichedProduct>
    ): EnrichedProductResults {
        val searchedProducts = wrapper.productList

        // A null product list still produces results, with zero returned and an empty list,
        // keeping the paging metadata and eSpot data.
        return if (searchedProducts != null) {
            EnrichedProductResults(
                totalResults = wrapper.metaData.totalCount,
                resultsReturned = searchedProducts.size,
                startPos = startPos,
                resultsCnt = resultsCnt,
                searchTerm = searchTerm,
                products = ArrayList(searchedProducts),
                pagingMetaData = wrapper.metaData,
                searchType = searchType,
                eSPotData = wrapper.eSpots
            )
        } else {
            EnrichedProductResults(
                totalResults = wrapper.metaData.totalCount,
                resultsReturned = 0,
                startPos = startPos,
                resultsCnt = resultsCnt,
                searchTerm = searchTerm,
                products = ArrayList(),
                pagingMetaData = wrapper.metaData,
                searchType = searchType,
                eSPotData = wrapper.eSpots
            )
        }
    }
}
