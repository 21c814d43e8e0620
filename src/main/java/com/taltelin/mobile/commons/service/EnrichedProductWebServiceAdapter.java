package com.taltelin.mobile.commons.service;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;
import com.taltelin.mobile.productcatalog.service.AbstractProductWebServiceAdapter;

import com.taltelin.mobile.util.app.ApplicationException;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The product catalog WebServiceAdapter for enriched products.
 */
public class EnrichedProductWebServiceAdapter extends AbstractProductWebServiceAdapter<EnrichedProduct>
        implements ProductRetriever<EnrichedProduct> {

	@Inject
	public EnrichedProductWebServiceAdapter() {
	}

	/**
	 * Supplies the concrete class that the base adapter uses to deserialize service responses into
	 * EnrichedProduct.
	 */
	@Override
	protected Class<EnrichedProduct> getKlass() {
		return EnrichedProduct.class;
	}

	/**
	 * Fetches the one product of a UPC.
	 *
	 * @return the product; never null
	 * @throws ApplicationException when the call fails or the catalog holds no product of the UPC
	 */
	public EnrichedProduct getEnrichedProducts(TaltelinContext taltelinContext,
	                                           String division,
	                                           String store,
	                                           String banner,
	                                           String upc,
	                                           List<String> inclusions) throws ApplicationException {
		List<EnrichedProduct> products = getProducts(taltelinContext, division, store, banner,
				Collections.singletonList(upc), inclusions);
		if (products == null || products.isEmpty()) {
			throw new ApplicationException("No product for UPC " + upc);
		}
		return products.get(0);
	}
}
