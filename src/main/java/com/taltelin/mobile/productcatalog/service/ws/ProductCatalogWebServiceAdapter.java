package com.taltelin.mobile.productcatalog.service.ws;

import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.service.AbstractProductWebServiceAdapter;

/**
 * The product catalog WebServiceAdapter.
 * 
 */
public class ProductCatalogWebServiceAdapter extends
        AbstractProductWebServiceAdapter<Product>
{
	/**
	 * Supplies the concrete class that the base adapter uses to deserialize service responses into
	 * Product.
	 */
	@Override
	protected Class<Product> getKlass()
	{
		return Product.class;
	}
}
