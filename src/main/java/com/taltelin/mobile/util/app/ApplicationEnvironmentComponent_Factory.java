/*
 * Dagger factory that builds an ApplicationEnvironmentComponent: get() asks the
 * FeatureSetComponent provider for an instance and passes it to the injecting constructor, while
 * the static helpers create the factory or build the component directly.
 */
package com.taltelin.mobile.util.app;

import com.taltelin.mobile.FeatureSetComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for {@link ApplicationEnvironmentComponent}.
 */
public final class ApplicationEnvironmentComponent_Factory
        implements Factory<ApplicationEnvironmentComponent> {
  private final Provider<FeatureSetComponent> featureSetComponentProvider;

  public ApplicationEnvironmentComponent_Factory(
      Provider<FeatureSetComponent> featureSetComponentProvider) {
    this.featureSetComponentProvider = featureSetComponentProvider;
  }

  @Override
  public ApplicationEnvironmentComponent get() {
    // Nothing is cached, so each get() returns a new component; whether it shares a feature set
    // with earlier ones depends on the provider.
    return provideInstance(featureSetComponentProvider);
  }

  public static ApplicationEnvironmentComponent provideInstance(
      Provider<FeatureSetComponent> featureSetComponentProvider) {
    return new ApplicationEnvironmentComponent(featureSetComponentProvider.get());
  }

  public static ApplicationEnvironmentComponent_Factory create(
      Provider<FeatureSetComponent> featureSetComponentProvider) {
    return new ApplicationEnvironmentComponent_Factory(featureSetComponentProvider);
  }

  public static ApplicationEnvironmentComponent newApplicationEnvironmentComponent(
      FeatureSetComponent featureSetComponent) {
    // Bypasses the provider for callers that already hold the feature set component.
    return new ApplicationEnvironmentComponent(featureSetComponent);
  }
}
