package com.taltelin.mobile.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger factory for ProvidingViewModelFactory; it holds the provider of the ViewModel creator map
 * rather than the map itself.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvidingViewModelFactory_Factory implements Factory<ProvidingViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public ProvidingViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ProvidingViewModelFactory get() {
    // Resolves the map provider on each call, so every get() builds a new
    // ProvidingViewModelFactory with a fresh map lookup.
    return provideInstance(creatorsProvider);
  }

  public static ProvidingViewModelFactory provideInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ProvidingViewModelFactory(creatorsProvider.get());
  }

  public static ProvidingViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ProvidingViewModelFactory_Factory(creatorsProvider);
  }

  // Takes an already built map for callers that skip the provider; no null check is made here.
  public static ProvidingViewModelFactory newProvidingViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new ProvidingViewModelFactory(creators);
  }
}
