package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinComponent;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds a DaggerTaltelinComponentManager from a map of components keyed by their class.
 */
public final class DaggerTaltelinComponentManager_Factory implements Factory<DaggerTaltelinComponentManager> {
  private final Provider<Map<Class<? extends TaltelinComponent>, TaltelinComponent>> componentsProvider;

  public DaggerTaltelinComponentManager_Factory(
      Provider<Map<Class<? extends TaltelinComponent>, TaltelinComponent>> componentsProvider) {
    this.componentsProvider = componentsProvider;
  }

  @Override
  public DaggerTaltelinComponentManager get() {
    return provideInstance(componentsProvider);
  }

  public static DaggerTaltelinComponentManager provideInstance(
      Provider<Map<Class<? extends TaltelinComponent>, TaltelinComponent>> componentsProvider) {
    // The map is resolved when the manager is built; the manager receives that map as its
    // constructor argument.
    return new DaggerTaltelinComponentManager(componentsProvider.get());
  }

  public static DaggerTaltelinComponentManager_Factory create(
      Provider<Map<Class<? extends TaltelinComponent>, TaltelinComponent>> componentsProvider) {
    return new DaggerTaltelinComponentManager_Factory(componentsProvider);
  }

  /**
   * Constructs the manager directly from an already built map, skipping the provider.
   */
  public static DaggerTaltelinComponentManager newDaggerTaltelinComponentManager(
      Map<Class<? extends TaltelinComponent>, TaltelinComponent> components) {
    return new DaggerTaltelinComponentManager(components);
  }
}
