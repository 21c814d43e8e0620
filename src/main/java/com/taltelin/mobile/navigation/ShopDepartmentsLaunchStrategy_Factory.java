package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ShopDepartmentsLaunchStrategy. Unlike most factories here, the store manager component
 * comes before the Context.
 */
public final class ShopDepartmentsLaunchStrategy_Factory implements Factory<ShopDepartmentsLaunchStrategy> {
  private final Provider<UserStoreManagerComponent> userStoreManagerComponentProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SelectedNavigationItem> selectedNavigationItemProvider;

  public ShopDepartmentsLaunchStrategy_Factory(
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    this.userStoreManagerComponentProvider = userStoreManagerComponentProvider;
    this.contextProvider = contextProvider;
    this.selectedNavigationItemProvider = selectedNavigationItemProvider;
  }

  @Override
  public ShopDepartmentsLaunchStrategy get() {
    // The providers are re-resolved on every call, and a new strategy instance is returned each
    // time.
    return provideInstance(userStoreManagerComponentProvider, contextProvider, selectedNavigationItemProvider);
  }

  public static ShopDepartmentsLaunchStrategy provideInstance(
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    // The argument order is store manager component, context, then selected item. It must match
    // the constructor, because the ordering differs from sibling strategies.
    return new ShopDepartmentsLaunchStrategy(userStoreManagerComponentProvider.get(), contextProvider.get(), selectedNavigationItemProvider.get());
  }

  public static ShopDepartmentsLaunchStrategy_Factory create(
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    return new ShopDepartmentsLaunchStrategy_Factory(userStoreManagerComponentProvider, contextProvider, selectedNavigationItemProvider);
  }

  /**
   * Builds one directly from values in hand, keeping the same parameter order as the constructor.
   */
  public static ShopDepartmentsLaunchStrategy newShopDepartmentsLaunchStrategy(
      UserStoreManagerComponent userStoreManagerComponent, Context context,
      SelectedNavigationItem selectedNavigationItem) {
    return new ShopDepartmentsLaunchStrategy(userStoreManagerComponent, context, selectedNavigationItem);
  }
}
