package com.taltelin.mobile.yellowtag.service.ws;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.http.Call;
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;
import com.taltelin.mobile.util.app.ErrorResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for the yellow-tag product endpoint; banner, division and store fill the path
 * segments in that order.
 */
public interface YellowTagApi {

    /**
     * Fixed headers sent with every call; the inclusions list is sent as repeated query
     * parameters, and promoted products are requested by the boolean flag.
     */
    @Headers({
            "X-ApplicationAuthorizationToken: ProductCatalog",
            "Authorization: No-Authorization"
    })
    @GET("/mobileproduct/api/v2/yellowtags/{banner}/{division}/{store}")
    Call<ProductJsonWrapper<EnrichedProduct>, ErrorResponse> getYellowTags(
            @Path("banner") String bannerId,
            @Path("division") String divisionId,
            @Path("store") String storeId,
            @Query("inclusions") List<String> inclusions,
            @Query("includePromotedProducts") boolean includePromotedProducts
    );
}
