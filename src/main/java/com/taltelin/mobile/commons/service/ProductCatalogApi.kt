/*
 * Retrofit declarations for the product catalog endpoints. Each method only builds a Call, typed
 * with the success body and with the error body that a failed reply is read as. Nothing is sent
 * until the Call is executed or enqueued, as CouponToUpcFetcher does with findProductsForCoupon.
 * Every endpoint sends the same fixed X-ApplicationAuthorizationToken header value.
 */
package com.taltelin.mobile.commons.service

import com.taltelin.mobile.commons.domains.ProductSubstituteRequest
import com.taltelin.mobile.commons.domains.SubstitutionsResponse
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.digitalcoupons.domain.CouponUPCRequest
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper
import com.taltelin.mobile.util.app.DetailsErrorResponse
import com.taltelin.mobile.util.app.ErrorResponse
import com.taltelin.mobile.util.app.SearchErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The product catalog service: search, predictive suggestions, category browsing and
 * substitutions.
 */
interface ProductCatalogApi {

    /**
     * Retrofit leaves out query parameters passed as null, so taxonomyNumber, sort, offer, brand
     * and nutrition are sent only when given; inclusions and facets are single strings here, sent
     * as they are. Errors are read as DetailsErrorResponse.
     */
    @GET("/mobileproduct/api/v2/product/search")
    @Headers("X-ApplicationAuthorizationToken: ProductCatalog")
    fun search(
        @Query("banner") banner: String,
        @Query("division") division: String,
        @Query("store") store: String,
        @Query("searchTerm") searchTerm: String,
        @Query("start") startPos: Int,
        @Query("count") resultsCnt: Int,
        @Query("shipToHome") shipToHomeEnabled: Boolean,
        @Query("taxonomyNumber") taxNumber: String?,
        @Query("sort") sortType: String?,
        @Query("offer") offer: String?,
        @Query("brand") brands: String?,
        @Query("nutrition") nutritions: String?,
        @Query("inclusions") inclusions: String,
        @Query("facets") facets: String
    ): Call<ProductJsonWrapper<EnrichedProduct>, DetailsErrorResponse>

    /**
     * The map goes out as the request body through the configured converter, while inclusions and
     * paging stay in the query string.
     */
    @POST("/mobileproduct/api/v2/product/espot")
    @Headers("X-ApplicationAuthorizationToken: ProductCatalog")
    fun eSpotSearch(
        @Body body: Map<String, String>,
        @Query("inclusions") inclusions: String,
        @Query("start") startPos: Int,
        @Query("count") resultsCnt: Int
    ): Call<ProductJsonWrapper<EnrichedProduct>, DetailsErrorResponse>

    /**
     * Suggestions come back as plain Product items, not EnrichedProduct, and errors are read as
     * SearchErrorResponse.
     */
    @GET("/mobileproduct/api/v2/product/predictive")
    @Headers("X-ApplicationAuthorizationToken: ProductCatalog")
    fun predictiveSuggest(
        @Query("banner") banner: String,
        @Query("division") division: String,
        @Query("store") store: String,
        @Query("searchTerm") searchTerm: String
    ): Call<ProductJsonWrapper<Product>, SearchErrorResponse>

    /**
     * Unlike search, inclusions is a list here, and Retrofit repeats the parameter for each
     * element: a list of a and b becomes inclusions=a&inclusions=b. facets is a Boolean, sent as
     * true or false.
     */
    @GET("/mobileproduct/api/v2/product/category")
    @Headers("X-ApplicationAuthorizationToken: ProductCatalog")
    fun searchProductsByCategory(
        @Query("store") store: String,
        @Query("division") division: String,
        @Query("banner") banner: String,
        @Query("searchType") searchType: String,
        @Query("start") startPos: Int,
        @Query("count") resultsCnt: Int,
        @Query("taxonomyNumber") taxNumber: String,
        @Query("shipToHome") shipToHomeEnabled: Boolean,
        @Query("inclusions") inclusions: List<String>,
        @Query("facets") includeFacets: Boolean
    ): Call<ProductJsonWrapper<EnrichedProduct>, SearchErrorResponse>

    /**
     * The ProductSubstituteRequest is the body; the reply is read as SubstitutionsResponse and
     * errors as ErrorResponse.
     */
    @POST("/mobileproduct/api/v2/product/substitutions")
    @Headers("X-ApplicationAuthorizationToken: ProductCatalog")
    fun findSubstitutions(
        @Body request: ProductSubstituteRequest
    ): Call<SubstitutionsResponse, ErrorResponse>

    /**
     * The reply has the same ProductJsonWrapper shape as search, but errors are read as plain
     * ErrorResponse.
     */
    @POST("/mobileproduct/api/v2/product/coupon")
    @Headers("X-ApplicationAuthorizationToken: ProductCatalog")
    fun findProductsForCoupon(
        @Body request: CouponUPCRequest
    ): Call<ProductJsonWrapper<EnrichedProduct>, ErrorResponse>
}
