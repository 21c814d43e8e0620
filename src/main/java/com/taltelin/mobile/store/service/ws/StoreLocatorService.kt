package com.taltelin.mobile.store.service.ws

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.store.contract.SimilarLocationsContract
import com.taltelin.mobile.store.contract.StoreContract
import com.taltelin.mobile.store.contract.StoreResultsContract
import com.taltelin.mobile.util.app.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The store locator service: one store's details, stores near a place, and places whose address
 * is like a searched one.
 */
interface StoreLocatorService {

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
     * The stores near a latitude and longitude, at most maxResults of them within radius miles,
     * filtered by the other parameters when they are given.
     */
    @Headers("X-ApplicationAuthorizationToken: StoreLocator")
    @GET("/mobilestorelocator/api/v1/stores/{banner}")
    fun searchNearLocation(
        @Path("banner") banner: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("filter") filter: String?,
        @Query("bannerFilter") bannerFilter: String?,
        @Query("maxResults") maxResults: String?,
        @Query("storeType") storeType: String?,
        @Query("open24Hours") open24Hours: String?,
        @Query("departments") departments: String?,
        @Query("radius") radius: String?
    ): Call<StoreResultsContract, ErrorResponse>

    /**
     * The places whose address is like the query.
     */
    @Headers("X-ApplicationAuthorizationToken: StoreLocator")
    @GET("/mobilestorelocator/api/v1/similar-locations/{banner}")
    fun findSimilar(
        @Path("banner") banner: String,
        @Query("query") query: String
    ): Call<SimilarLocationsContract, ErrorResponse>

    /**
     * The stores with a pharmacy near a place given as "latitude,longitude", as the service
     * sends them.
     */
    @Headers("X-ApplicationAuthorizationToken: StoreLocator")
    @GET("/mobilestorelocator/api/v1/pharmacy-stores/{banner}")
    fun pharmacyStoreLocations(
        @Path("banner") banner: String,
        @Query("location") latitudeLongitude: String
    ): Call<ResponseBody, ErrorResponse>
}
