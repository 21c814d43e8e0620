package com.taltelin.mobile.checkout.ui.ordercomplete;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the view model factory field of the fragment. The factory is fetched from the provider
 * each time members are injected, so a new instance may be supplied per injection.
 */
public final class OrderCompleteDialogFragment_MembersInjector implements MembersInjector<OrderCompleteDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public OrderCompleteDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OrderCompleteDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new OrderCompleteDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OrderCompleteDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and in the same package.
   */
  public static void injectViewModelFactory(OrderCompleteDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
