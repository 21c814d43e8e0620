package com.taltelin.mobile.registration.ui;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.registration.config.SelectedStoreValidator;
import com.taltelin.mobile.storelocator.StoreRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a StoreSelectionViewModel from three providers, resolving each one at
 * construction time.
 */
public final class StoreSelectionViewModel_Factory implements Factory<StoreSelectionViewModel> {
  private final Provider<StoreRepo> storeRepoProvider;

  private final Provider<SelectedStoreValidator> selectedStoreValidatorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public StoreSelectionViewModel_Factory(Provider<StoreRepo> storeRepoProvider,
      Provider<SelectedStoreValidator> selectedStoreValidatorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.storeRepoProvider = storeRepoProvider;
    this.selectedStoreValidatorProvider = selectedStoreValidatorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public StoreSelectionViewModel get() {
    // Each call yields a new view model, because provideInstance always constructs a fresh
    // instance.
    return provideInstance(storeRepoProvider, selectedStoreValidatorProvider, taltelinContextProvider);
  }

  public static StoreSelectionViewModel provideInstance(
      Provider<StoreRepo> storeRepoProvider,
      Provider<SelectedStoreValidator> selectedStoreValidatorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Every provider is asked once per build, in the constructor's argument order, so scoping is
    // decided by the providers themselves.
    return new StoreSelectionViewModel(storeRepoProvider.get(), selectedStoreValidatorProvider.get(), taltelinContextProvider.get());
  }

  /**
   * Returns a new factory wrapping the given providers; nothing is resolved until get is called.
   */
  public static StoreSelectionViewModel_Factory create(Provider<StoreRepo> storeRepoProvider,
      Provider<SelectedStoreValidator> selectedStoreValidatorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new StoreSelectionViewModel_Factory(storeRepoProvider, selectedStoreValidatorProvider, taltelinContextProvider);
  }

  /**
   * Direct construction path for callers that already hold the dependencies.
   */
  public static StoreSelectionViewModel newStoreSelectionViewModel(StoreRepo storeRepo,
      SelectedStoreValidator selectedStoreValidator, TaltelinContext taltelinContext) {
    return new StoreSelectionViewModel(storeRepo, selectedStoreValidator, taltelinContext);
  }
}
