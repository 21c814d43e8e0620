/*
 * Asks the recommendations service for a store's products, passing the banner, division, store and
 * the inclusions that the base adapter appends. On success it unwraps the product list from the
 * response body. A failed response and an IOException both surface as ApplicationException, so
 * callers deal with one error type.
 */
package com.taltelin.mobile.itemcache.service.ws;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.Call;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;
import com.taltelin.mobile.productcatalog.service.BaseInclusionsAdapter;
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ErrorResponse;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import commons.service.RecommendedProductsService;

/**
 * Retrieves the recommended products of a store for the item cache.
 */
public class RecommendedProductWebServiceAdapter extends BaseInclusionsAdapter implements
        ProductRetriever<EnrichedProduct> {

    /**
     * Builds the call for each request; the call is then run here with execute.
     */
    private final RecommendedProductsService recommendedProductsService;

    @Inject
    public RecommendedProductWebServiceAdapter(RecommendedProductsService recommendedProductsService) {
        this.recommendedProductsService = recommendedProductsService;
    }

    @Override
    public List<EnrichedProduct> getProducts(TaltelinContext taltelinContext,
                                             String divisionId,
                                             String storeId,
                                             String bannerId,
                                             List<String> upcs,
                                             List<String> appendedInclusions)
            throws ApplicationException {
        try {
            Call<ProductJsonWrapper<EnrichedProduct>, ErrorResponse> call =
                    recommendedProductsService.getRecommendedProducts(bannerId, divisionId, storeId,
                            getAppendedInclusions(appendedInclusions), true);
            Response<ProductJsonWrapper<EnrichedProduct>, ErrorResponse> response = call.execute();
            if (response.isSuccessful()) {
                ProductJsonWrapper<EnrichedProduct> productList = response.body();
                // A successful response with no body yields null rather than an empty list, so
                // callers must allow for null.
                return productList == null ? null : productList.productList;
            } else {
                ErrorResponse errorResponse = response.error();
                // Without an error body, the exception carries an empty message.
                throw new ApplicationException(errorResponse != null ?
                        errorResponse.getDetailMessage() : "");
            }
        } catch (IOException e) {
            // Only the IOException's message is kept in the ApplicationException.
            throw new ApplicationException(e.getMessage());
        }
    }
}
