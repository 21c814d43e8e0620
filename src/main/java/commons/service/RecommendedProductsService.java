/*
 * Retrofit interface for the recommended products request. Banner, division and store fill the URL
 * path, and the result comes back as the app's Call, holding either a ProductJsonWrapper of
 * EnrichedProduct or an ErrorResponse.
 */
package commons.service;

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
 * The recommended products (start my cart) service of the product catalog.
 */
public interface RecommendedProductsService {

    /**
     * Retrofit sends the inclusions list as one repeated inclusions query parameter per entry. It
     * also sends the fixed token header with every call of this method.
     */
    @Headers("X-ApplicationAuthorizationToken: ProductCatalog")
    @GET("/mobileproduct/api/v2/recommendations/{banner}/{division}/{store}")
    Call<ProductJsonWrapper<EnrichedProduct>, ErrorResponse> getRecommendedProducts(
            @Path("banner") String bannerId,
            @Path("division") String divisionId,
            @Path("store") String storeId,
            @Query("inclusions") List<String> inclusions,
            @Query("includePromotedProducts") boolean includePromotedProducts
    );
}
