package com.taltelin.mobile.commons.service;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;
import com.taltelin.mobile.productcatalog.service.AbstractProductWebServiceAdapter;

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
}
