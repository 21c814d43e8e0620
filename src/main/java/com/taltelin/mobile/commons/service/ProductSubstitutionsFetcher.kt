package com.taltelin.mobile.commons.service

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.domains.ProductSubstituteRequest
import com.taltelin.mobile.commons.domains.SubstitutionsResponse
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException
import javax.inject.Inject

/**
 * Fetches substitute products for a given product.
 */
class ProductSubstitutionsFetcher @Inject constructor(
    private val productFetcher: EnrichedProductFetcher,
    private val productCatalogApi: ProductCatalogApi,
    private val taltelinContext: TaltelinContext
) {

    fun fetchSuggestions(
        banner: String,
        divisionNumber: String,
        storeNumber: String,
        upc: String,
        fulfillment: String,
        callback: (List<EnrichedProduct>) -> Unit
    ) {
        // The request always carries exactly one UPC, the one being substituted.
        val substituteRequest = ProductSubstituteRequest(banner, storeNumber, divisionNumber, listOf(upc), fulfillment)
        productCatalogApi.findSubstitutions(substituteRequest)
            .enqueue(
                object : Callback<SubstitutionsResponse, ErrorResponse> {
                    // Failures of any kind reach the caller as an empty list, so callers cannot
                    // tell an error from a product with no substitutes.
                    override fun onFailure(e: IOException?) {
                        callback(listOf())
                    }

                    override fun onResponse(response: Response<SubstitutionsResponse, ErrorResponse>?) {
                        if (response?.isSuccessful == true) {
                            val substitutions = response.body().substitutions
                            // Only the first substitution entry is used; a null or empty
                            // substitutions list gives no products.
                            val products = substitutions?.firstOrNull()?.associatedItems ?: emptyList()
                            // The cache is updated before the callback so that anything the
                            // callback reads through the fetcher already sees these products.
                            productFetcher.updateProductsCache(
                                taltelinContext,
                                products,
                                divisionNumber,
                                storeNumber
                            )
                            callback(products)
                        } else {
                            callback(listOf())
                        }
                    }
                }
            )
    }
}
