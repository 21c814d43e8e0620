package com.taltelin.mobile.productcatalog;

import dagger.internal.Factory;

/**
 * Each call makes a new ProductFetcher with no dependencies; only the factory itself is a
 * singleton.
 */
public final class ProductFetcher_Factory implements Factory<ProductFetcher> {
  private static final ProductFetcher_Factory INSTANCE = new ProductFetcher_Factory();

  @Override
  public ProductFetcher get() {
    return provideInstance();
  }

  public static ProductFetcher provideInstance() {
    return new ProductFetcher();
  }

  public static ProductFetcher_Factory create() {
    return INSTANCE;
  }

  public static ProductFetcher newProductFetcher() {
    return new ProductFetcher();
  }
}
