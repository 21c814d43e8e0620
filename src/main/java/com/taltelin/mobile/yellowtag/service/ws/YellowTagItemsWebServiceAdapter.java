package com.taltelin.mobile.yellowtag.service.ws;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.Call;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;
import com.taltelin.mobile.productcatalog.service.BaseInclusionsAdapter;
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ErrorResponse;
import com.taltelin.mobile.yellowtag.provider.R;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Fetches yellow-tag products for one store and turns HTTP failures and I/O errors into
 * ApplicationException.
 */
public class YellowTagItemsWebServiceAdapter extends BaseInclusionsAdapter implements
        ProductRetriever<EnrichedProduct> {

    private final YellowTagApi yellowTagApi;

    @Inject
    public YellowTagItemsWebServiceAdapter(YellowTagApi yellowTagApi) {
        this.yellowTagApi = yellowTagApi;
    }

    /**
     * The inclusions parameter is not used; only appendedInclusions, passed through
     * getAppendedInclusions, reaches the request. Despite the NotNull annotation, this returns
     * null when a successful response has no body.
     */
    @NotNull
    @Override
    public List<EnrichedProduct> getProducts(@NotNull TaltelinContext taltelinContext,
                                             @NotNull String divisionId,
                                             @NotNull String storeId,
                                             @NotNull String bannerId,
                                             @NotNull List<String> inclusions,
                                             @NotNull List<String> appendedInclusions)
            throws ApplicationException {

        try {

            // Promoted products are always requested here, with true passed for
            // includePromotedProducts.
            Call<ProductJsonWrapper<EnrichedProduct>, ErrorResponse> yellowCall =
                    yellowTagApi
                            .getYellowTags(bannerId, divisionId, storeId,
                                    getAppendedInclusions(appendedInclusions), true);

            // execute runs the request synchronously, so this must not be called on the main
            // thread.
            Response<ProductJsonWrapper<EnrichedProduct>, ErrorResponse> response =
                    yellowCall.execute();

            if (response.isSuccessful()) {

                ProductJsonWrapper<EnrichedProduct> productList = response.body();
                return productList == null ? null : productList.productList;
            } else {
                ErrorResponse errorResponse = response.error();
                // A failed response with no parsed error body still throws, with an empty message.
                throw new ApplicationException(errorResponse != null ?
                        errorResponse.getDetailMessage() : "");
            }
        } catch (IOException e) {
            // I/O failures keep the exception message and add the localized HTTP error string from
            // the application context.
            throw new ApplicationException(e.getMessage(), taltelinContext.getApplicationContext()
                    .getString(R.string.http_response_error));
        }

    }
}
