package com.taltelin.mobile;

import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() creates a new FeatureSetComponent from the adapter provider.
 */
public final class FeatureSetComponent_Factory implements Factory<FeatureSetComponent> {
  private final Provider<MobileServiceSelectorAdapter> adapterProvider;

  public FeatureSetComponent_Factory(Provider<MobileServiceSelectorAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public FeatureSetComponent get() {
    return provideInstance(adapterProvider);
  }

  public static FeatureSetComponent provideInstance(
      Provider<MobileServiceSelectorAdapter> adapterProvider) {
    // The adapter is requested from the provider at construction time, not when the factory is
    // created.
    return new FeatureSetComponent(adapterProvider.get());
  }

  public static FeatureSetComponent_Factory create(
      Provider<MobileServiceSelectorAdapter> adapterProvider) {
    return new FeatureSetComponent_Factory(adapterProvider);
  }

  /**
   * Builds directly from an existing adapter, bypassing the Provider.
   */
  public static FeatureSetComponent newFeatureSetComponent(MobileServiceSelectorAdapter adapter) {
    return new FeatureSetComponent(adapter);
  }
}
