package com.taltelin.mobile.instore.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single injected field, viewModelFactory, on an existing
 * InStoreCouponBottomSheetFragment.
 */
public final class InStoreCouponBottomSheetFragment_MembersInjector implements MembersInjector<InStoreCouponBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InStoreCouponBottomSheetFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InStoreCouponBottomSheetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreCouponBottomSheetFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Calls get() on every invocation and overwrites the field.
   */
  @Override
  public void injectMembers(InStoreCouponBottomSheetFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct assignment, so the field must stay visible to this package. The factory shares this
   * method.
   */
  public static void injectViewModelFactory(InStoreCouponBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
