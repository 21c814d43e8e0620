package com.taltelin.mobile.core.product.domain;

/**
 * Marks an item that stands for a product of the catalog (a weekly ad item, for one).
 */
public interface ProductCatalogItem {
}
