package com.taltelin.mobile.home.search.filter.presenter;

import dagger.internal.Factory;

/**
 * Dagger provider for FilterSearchItemsPresenter.Factory. Because the Factory holds no state, the
 * provider is one shared INSTANCE.
 */
public final class FilterSearchItemsPresenter_Factory_Factory implements Factory<FilterSearchItemsPresenter.Factory> {
  private static final FilterSearchItemsPresenter_Factory_Factory INSTANCE = new FilterSearchItemsPresenter_Factory_Factory();

  @Override
  public FilterSearchItemsPresenter.Factory get() {
    return provideInstance();
  }

  /**
   * Creates a new Factory each time; only the provider is shared.
   */
  public static FilterSearchItemsPresenter.Factory provideInstance() {
    return new FilterSearchItemsPresenter.Factory();
  }

  public static FilterSearchItemsPresenter_Factory_Factory create() {
    return INSTANCE;
  }

  public static FilterSearchItemsPresenter.Factory newFactory() {
    return new FilterSearchItemsPresenter.Factory();
  }
}
