package com.taltelin.mobile.commons.service

import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductResults
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.util.app.SearchErrorResponse
import java.io.IOException
import javax.inject.Inject

/**
 * Search client providing operations to retrieve predictive search recommendations.
 */
class PredictiveSearchClient @Inject constructor(
    private val productCatalogApi: ProductCatalogApi,
    private val productSearchEventHelper: ProductSearchEventHelper
) {

    /**
     * Search type value stamped on every predictive result and passed with each success or failure
     * event.
     */
    val searchType = 5

    fun fetchPredictiveSearchResults(
        banner: String,
        storeNumber: String,
        divisionNumber: String,
        searchTerm: String,
        callback: (Either<String, ProductResults>) -> Unit
    ) {
        productCatalogApi.predictiveSuggest(banner, divisionNumber, storeNumber, searchTerm)
            .enqueue(
                object : Callback<ProductJsonWrapper<Product>, SearchErrorResponse> {
                    override fun onResponse(response: Response<ProductJsonWrapper<Product>, SearchErrorResponse>?) {
                        if (null != response && response.isSuccessful) {
                            val successResponse = response.body()
                            // Start position is fixed at zero and the results count is the
                            // server's total, so predictive suggestions are treated as one unpaged
                            // set.
                            val predictiveSearchResults = toProductResults(
                                searchTerm,
                                0,
                                successResponse.metaData.totalCount,
                                successResponse
                            )

                            callback(Either.Right(predictiveSearchResults))
                            // The event is posted after the callback runs, so anything the
                            // callback throws keeps the success event from being posted.
                            productSearchEventHelper.postSuccessEvent(searchTerm, searchType, successResponse)
                        } else {
                            // Left carries an empty message when the failed response has no error
                            // body or detail message, or when the response itself is null.
                            callback(Either.Left(response?.error()?.detailMessage ?: ""))
                            productSearchEventHelper.postFailureEvent(searchTerm, searchType)
                        }
                    }

                    override fun onFailure(e: IOException?) {
                        callback(Either.Left(e?.message ?: ""))
                        productSearchEventHelper.postFailureEvent(searchTerm, searchType)
                    }
                }
            )
    }

    private fun toProductResults(
        searchTerm: String,
        startPos: Int,
        resultsCnt: Int,
        wrapper: ProductJsonWrapper<Product>
    ): ProductResults {
        val searchedProducts = wrapper.productList

        return ProductResults(
            wrapper.metaData.totalCount,
            searchedProducts?.size ?: 0,
            startPos,
            resultsCnt,
            searchTerm,
            ArrayList(searchedProducts ?: emptyList()),
            wrapper.metaData,
            searchType
        )
    }
}
