package com.taltelin.mobile.home.search.filter.presenter;

import dagger.internal.Factory;

/**
 * Dagger provider for the presenter's Factory. The Factory is stateless, so one shared INSTANCE
 * serves as the provider.
 */
public final class DepartmentsFilterSearchItemsPresenter_Factory_Factory implements Factory<DepartmentsFilterSearchItemsPresenter.Factory> {
  private static final DepartmentsFilterSearchItemsPresenter_Factory_Factory INSTANCE = new DepartmentsFilterSearchItemsPresenter_Factory_Factory();

  @Override
  public DepartmentsFilterSearchItemsPresenter.Factory get() {
    return provideInstance();
  }

  /**
   * Returns a new Factory on every call; only the provider itself is shared.
   */
  public static DepartmentsFilterSearchItemsPresenter.Factory provideInstance() {
    return new DepartmentsFilterSearchItemsPresenter.Factory();
  }

  public static DepartmentsFilterSearchItemsPresenter_Factory_Factory create() {
    return INSTANCE;
  }

  public static DepartmentsFilterSearchItemsPresenter.Factory newFactory() {
    return new DepartmentsFilterSearchItemsPresenter.Factory();
  }
}
