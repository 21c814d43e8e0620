package com.taltelin.mobile.commons.sql;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.productcatalog.sql.AbstractProductCursorReader;

/**
 * Cursor reader for cached enriched products.
 */
public class EnrichedProductCursorReader extends AbstractProductCursorReader<EnrichedProduct> {

	/**
	 * Supplies an EnrichedProduct instance for the base reader to fill.
	 */
	@Override
	public EnrichedProduct getProduct() {
		return new EnrichedProduct();
	}
}
