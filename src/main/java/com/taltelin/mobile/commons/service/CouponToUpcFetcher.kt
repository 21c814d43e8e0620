/*
 * Asks the product catalog for the products a coupon applies to and hands them to a Kotlin
 * callback. fetchProductsForCoupon builds a CouponUPCRequest and enqueues findProductsForCoupon.
 * On a successful reply with a product list, it first passes the list to
 * EnrichedProductFetcher.updateProductsCache for the given division and store, then calls back
 * with true. A failed network call, an unsuccessful reply and a reply without a list all end in
 * callback(false, emptyList()).
 */
package com.taltelin.mobile.commons.service

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.CouponUPCRequest
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.productcatalog.service.BaseInclusionsAdapter
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException

/**
 * Fetches the products a coupon applies to and puts them in the product cache.
 */
class CouponToUpcFetcher(
    private val enrichedProductFetcher: EnrichedProductFetcher,
    private val productCatalogApi: ProductCatalogApi,
    private val configurationComponent: ConfigurationComponent,
    private val profileRepo: TaltelinContext
) {

    /**
     * Calls back with true and the products of the coupon, or with false and no products when the
     * request fails.
     */
    fun fetchProductsForCoupon(
        couponId: String?,
        storeNumber: String?,
        divisionNumber: String?,
        banner: String?,
        callback: (Boolean, List<EnrichedProduct>) -> Unit
    ) {
        // The inclusions come only from what BaseInclusionsAdapter appends to an empty list.
        val request = CouponUPCRequest(
            banner,
            divisionNumber,
            storeNumber,
            couponId,
            BaseInclusionsAdapter().getAppendedInclusions(ArrayList())
        )
        productCatalogApi.findProductsForCoupon(request).enqueue(
            object : Callback<ProductJsonWrapper<EnrichedProduct>, ErrorResponse> {
                override fun onFailure(e: IOException?) {
                    // Network failure: the IOException is dropped and the callback only learns
                    // false.
                    callback(false, emptyList())
                }

                override fun onResponse(response: Response<ProductJsonWrapper<EnrichedProduct>, ErrorResponse>?) {
                    val products = response?.body()?.productList
                    // A successful reply whose list is empty still counts: the cache update runs
                    // on the empty list and the callback gets true with no products.
                    if (response?.isSuccessful == true && products != null) {
                        enrichedProductFetcher.updateProductsCache(
                            profileRepo, products, divisionNumber, storeNumber
                        )
                        callback(true, products)
                    } else {
                        callback(false, emptyList())
                    }
                }
            }
        )
    }
}
