package com.taltelin.mobile.instore.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects an existing InStoreHomeMoreBottomSheetFragment. It sets exactly the fields that
 * InStoreHomeMoreBottomSheetFragment_Factory sets, in the same order.
 */
public final class InStoreHomeMoreBottomSheetFragment_MembersInjector implements MembersInjector<InStoreHomeMoreBottomSheetFragment> {
  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InStoreHomeMoreBottomSheetFragment_MembersInjector(
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point that does the same as the constructor. The arguments are in constructor
   * order.
   */
  public static MembersInjector<InStoreHomeMoreBottomSheetFragment> create(
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreHomeMoreBottomSheetFragment_MembersInjector(inStoreComponentUtilsProvider, viewModelFactoryProvider);
  }

  /**
   * Both providers are asked again on each call, and the earlier values are overwritten.
   */
  @Override
  public void injectMembers(InStoreHomeMoreBottomSheetFragment instance) {
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct field write. inStoreComponentUtils must stay visible to this package, and the factory
   * also uses this method.
   */
  public static void injectInStoreComponentUtils(InStoreHomeMoreBottomSheetFragment instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }

  /**
   * Direct field write, which keeps viewModelFactory non-private. This method is shared with the
   * factory.
   */
  public static void injectViewModelFactory(InStoreHomeMoreBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
