/*
 * Builds DeliveryPartnersUtils for Dagger from a ConfigurationComponent provider: create() wraps
 * the provider, get() draws a component from it and constructs an instance, and
 * newDeliveryPartnersUtils takes a component directly and skips the provider.
 */
package com.taltelin.mobile.checkout.utils;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryPartnersUtils_Factory implements Factory<DeliveryPartnersUtils> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public DeliveryPartnersUtils_Factory(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public DeliveryPartnersUtils get() {
    return provideInstance(configurationComponentProvider);
  }

  public static DeliveryPartnersUtils provideInstance(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // The provider is asked on each call rather than once in the constructor, so every get()
    // returns a new DeliveryPartnersUtils built on whatever component the provider gives then.
    return new DeliveryPartnersUtils(configurationComponentProvider.get());
  }

  public static DeliveryPartnersUtils_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new DeliveryPartnersUtils_Factory(configurationComponentProvider);
  }

  public static DeliveryPartnersUtils newDeliveryPartnersUtils(
      ConfigurationComponent configurationComponent) {
    return new DeliveryPartnersUtils(configurationComponent);
  }
}
