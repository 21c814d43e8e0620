/*
 * Declares one GET call whose URL is filled in from banner, division and store.
 */
package com.taltelin.mobile.search.category.service

import com.taltelin.mobile.search.category.model.SearchCategories
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * Retrofit API of the search (department) categories of one store.
 */
interface SearchCategoriesApi {

    @Headers(
        "X-ApplicationAuthorizationToken: ProductCatalog",
        "Authorization: No-Authorization"
    )
    /**
     * Retrofit binds path values by name, so the parameter order need not follow the URL. A null
     * value makes Retrofit throw IllegalArgumentException when it builds the request.
     */
    @GET("/mobileproduct/api/v1/searchcategories/{banner}/{division}/{store}")
    fun fetchSearchCategories(
        @Path("division") divisionNumber: String?,
        @Path("store") storeNumber: String?,
        @Path("banner") banner: String?
    ): Call<SearchCategories>
}
