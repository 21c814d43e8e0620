package com.taltelin.mobile.productcatalog.productdetails.productcomplements.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.model.ProductComplements
import com.taltelin.mobile.util.app.DetailErrorResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The service interface for Product Complements.
 */
interface ProductComplementsService {

    /**
     * Service call for ProductComplements.
     * @param banner the proposition, banner, business organization
     * @param division division number of the store i.e 451
     * @param store the store number i.e. 00123
     * @param upcs iterable set of all complements to check against
     * @return [ProductComplements] an object containing the upc of the product and
     *                              its respective complements.
     */
    @Headers(
        "X-ApplicationAuthorizationToken: ProductCatalog"
    )
    /**
     * banner, division and store are path segments, so each must be non-empty or the URL loses a
     * segment. The upcs are sent as one repeated query parameter per element.
     */
    @GET("/mobileproduct/api/v1/complements/{banner}/{division}/{store}")
    fun getProductComplements(
        @Path("banner") banner: String,
        @Path("division") division: String,
        @Path("store") store: String,
        @Query("upcs") upcs: Iterable<String>
    ):
        Call<List<ProductComplements>, DetailErrorResponse>
}
