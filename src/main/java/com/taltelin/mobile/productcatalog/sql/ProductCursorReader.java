package com.taltelin.mobile.productcatalog.sql;

import com.taltelin.mobile.productcatalog.domain.Product;

/**
 * This is a implementation of a CursorReader that will read from a cursor to
 * generate a Product instance.
 *
 */
public class ProductCursorReader extends AbstractProductCursorReader<Product>
{

	/**
	 * Supplies a plain Product instance for the base reader to fill.
	 */
	@Override
	public Product getProduct()
	{
		return new Product();
	}

}
