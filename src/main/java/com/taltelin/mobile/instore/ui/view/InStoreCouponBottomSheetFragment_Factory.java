package com.taltelin.mobile.instore.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Needs only the view-model factory. InStoreCouponBottomSheetFragment has no child fragment
 * injector to set.
 */
public final class InStoreCouponBottomSheetFragment_Factory implements Factory<InStoreCouponBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InStoreCouponBottomSheetFragment_Factory(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Builds a new injected fragment on every call.
   */
  @Override
  public InStoreCouponBottomSheetFragment get() {
    return provideInstance(viewModelFactoryProvider);
  }

  /**
   * Constructs the fragment first, then sets viewModelFactory. A null from the provider is stored
   * as it is.
   */
  public static InStoreCouponBottomSheetFragment provideInstance(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    InStoreCouponBottomSheetFragment instance = new InStoreCouponBottomSheetFragment();
    InStoreCouponBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static InStoreCouponBottomSheetFragment_Factory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreCouponBottomSheetFragment_Factory(viewModelFactoryProvider);
  }

  /**
   * Returns the fragment without injecting it. viewModelFactory stays null.
   */
  public static InStoreCouponBottomSheetFragment newInStoreCouponBottomSheetFragment() {
    return new InStoreCouponBottomSheetFragment();
  }
}
