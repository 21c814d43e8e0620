package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.common.util.SharedPreferenceStringLiveData;
import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a SharedPreferenceStringLiveData through the companion module, building a new one on
 * each get() unless a caching provider wraps this factory.
 */
public final class HomeFragmentProviderModule_Companion_ProvidesSharedPreferenceLiveDataFactory implements Factory<SharedPreferenceStringLiveData> {
  private final HomeFragmentProviderModule.Companion module;

  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  public HomeFragmentProviderModule_Companion_ProvidesSharedPreferenceLiveDataFactory(
      HomeFragmentProviderModule.Companion module,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    this.module = module;
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
  }

  @Override
  public SharedPreferenceStringLiveData get() {
    return provideInstance(module, taltelinPreferencesManagerProvider);
  }

  public static SharedPreferenceStringLiveData provideInstance(
      HomeFragmentProviderModule.Companion module,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    // The preferences manager is resolved at call time, so a factory created early still uses the
    // manager available when the value is first requested.
    return proxyProvidesSharedPreferenceLiveData(module, taltelinPreferencesManagerProvider.get());
  }

  public static HomeFragmentProviderModule_Companion_ProvidesSharedPreferenceLiveDataFactory create(
      HomeFragmentProviderModule.Companion module,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    return new HomeFragmentProviderModule_Companion_ProvidesSharedPreferenceLiveDataFactory(module, taltelinPreferencesManagerProvider);
  }

  public static SharedPreferenceStringLiveData proxyProvidesSharedPreferenceLiveData(
      HomeFragmentProviderModule.Companion instance,
      TaltelinPreferencesManager taltelinPreferencesManager) {
    // A null live-data object from the module fails fast here with a NullPointerException, since
    // the binding is not marked nullable.
    return Preconditions.checkNotNull(instance.providesSharedPreferenceLiveData(taltelinPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
