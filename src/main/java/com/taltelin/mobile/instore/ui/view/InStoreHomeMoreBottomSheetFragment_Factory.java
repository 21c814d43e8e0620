package com.taltelin.mobile.instore.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds InStoreHomeMoreBottomSheetFragment with both of its injected fields,
 * inStoreComponentUtils and viewModelFactory. It does not set any inherited injector.
 */
public final class InStoreHomeMoreBottomSheetFragment_Factory implements Factory<InStoreHomeMoreBottomSheetFragment> {
  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Stores both providers. Neither is called until get().
   */
  public InStoreHomeMoreBottomSheetFragment_Factory(
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Every get() returns a new fragment.
   */
  @Override
  public InStoreHomeMoreBottomSheetFragment get() {
    return provideInstance(inStoreComponentUtilsProvider, viewModelFactoryProvider);
  }

  /**
   * Sets inStoreComponentUtils before viewModelFactory, the same order as
   * InStoreHomeMoreBottomSheetFragment_MembersInjector.injectMembers. If the fragment gains a
   * field, both places must be changed.
   */
  public static InStoreHomeMoreBottomSheetFragment provideInstance(
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    InStoreHomeMoreBottomSheetFragment instance = new InStoreHomeMoreBottomSheetFragment();
    InStoreHomeMoreBottomSheetFragment_MembersInjector.injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    InStoreHomeMoreBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static InStoreHomeMoreBottomSheetFragment_Factory create(
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreHomeMoreBottomSheetFragment_Factory(inStoreComponentUtilsProvider, viewModelFactoryProvider);
  }

  /**
   * Plain construction. Both injected fields stay null.
   */
  public static InStoreHomeMoreBottomSheetFragment newInStoreHomeMoreBottomSheetFragment() {
    return new InStoreHomeMoreBottomSheetFragment();
  }
}
