package com.taltelin.mobile.productcatalog.contract;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.util.app.ApplicationException;

import java.util.List;

/**
 * Retrieving products from an api.
 */
public interface ProductRetriever<T extends Product> {

    /**
     * Retrieve products from the retriever.
     *
     * @param context the context to use when retrieving products
     * @param searchTerm Optional, search for products by term
     * @param productUpcs Optional, search for products by UPCs
     *
     * @throws ApplicationException if the request cannot be completed successfully
     *
     * @return the list of products found
     */
    List<T> getProducts(TaltelinContext context,
                        String storeId,
                        String divisionId,
                        String searchTerm,
                        List<String> productIds,
                        List<String> productUpcs) throws ApplicationException;
}
