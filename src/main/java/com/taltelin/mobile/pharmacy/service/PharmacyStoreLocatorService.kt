package com.taltelin.mobile.pharmacy.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.store.contract.SimilarLocationsContract
import com.taltelin.mobile.store.contract.StoreContract
import com.taltelin.mobile.util.app.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The store locator service as the pharmacy screens reach it (through the pick-up store web
 * service adapter): the stores with a pharmacy near a place, one store's details, and places whose
 * address is like a searched one.
 */
interface PharmacyStoreLocatorService {

    /**
     * The stores with a pharmacy near a place given as "latitude,longitude" (or a searched
     * address), as the service sends them.
     */
    @Headers("X-ApplicationAuthorizationToken: StoreLocator")
    @GET("/mobilestorelocator/api/v1/pharmacy-stores/{banner}")
    fun pharmacyStoreLocations(
        @Path("banner") banner: String,
        @Query("location") location: String?
    ): Call<ResponseBody, ErrorResponse>

    /**
     * The details of one store.
     */
    @Headers("X-ApplicationAuthorizationToken: StoreLocator")
    @GET("/mobilestorelocator/api/v1/stores/{banner}/{division}/{store}")
    fun storeInfo(
        @Path("banner") banner: String,
        @Path("division") divisionNumber: String,
        @Path("store") storeNumber: String
    ): Call<StoreContract, ErrorResponse>

    /**
     * The places whose address is like the query.
     */
    @Headers("X-ApplicationAuthorizationToken: StoreLocator")
    @GET("/mobilestorelocator/api/v1/similar-locations/{banner}")
    fun findSimilar(
        @Path("banner") banner: String,
        @Query("query") query: String
    ): Call<SimilarLocationsContract, ErrorResponse>
}
