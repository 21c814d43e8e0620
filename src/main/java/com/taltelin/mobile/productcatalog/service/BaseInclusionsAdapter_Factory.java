package com.taltelin.mobile.productcatalog.service;

import dagger.internal.Factory;

/**
 * Dagger factory with no dependencies: one shared factory instance, while every get() builds a new
 * adapter.
 */
public final class BaseInclusionsAdapter_Factory implements Factory<BaseInclusionsAdapter> {
  private static final BaseInclusionsAdapter_Factory INSTANCE = new BaseInclusionsAdapter_Factory();

  @Override
  public BaseInclusionsAdapter get() {
    return provideInstance();
  }

  public static BaseInclusionsAdapter provideInstance() {
    return new BaseInclusionsAdapter();
  }

  public static BaseInclusionsAdapter_Factory create() {
    return INSTANCE;
  }

  public static BaseInclusionsAdapter newBaseInclusionsAdapter() {
    return new BaseInclusionsAdapter();
  }
}
