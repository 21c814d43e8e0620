package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.common.util.SharedPreferenceStringLiveData;
import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Static-module variant of the shared-preference live-data binding, holding only the preferences
 * manager provider.
 */
public final class HomeFragmentProviderModule_ProvidesSharedPreferenceLiveDataFactory implements Factory<SharedPreferenceStringLiveData> {
  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  public HomeFragmentProviderModule_ProvidesSharedPreferenceLiveDataFactory(
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
  }

  @Override
  public SharedPreferenceStringLiveData get() {
    return provideInstance(taltelinPreferencesManagerProvider);
  }

  public static SharedPreferenceStringLiveData provideInstance(
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    // The manager is obtained per call, so each get() may yield a distinct live-data object built
    // on the current manager.
    return proxyProvidesSharedPreferenceLiveData(taltelinPreferencesManagerProvider.get());
  }

  public static HomeFragmentProviderModule_ProvidesSharedPreferenceLiveDataFactory create(
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider) {
    return new HomeFragmentProviderModule_ProvidesSharedPreferenceLiveDataFactory(taltelinPreferencesManagerProvider);
  }

  public static SharedPreferenceStringLiveData proxyProvidesSharedPreferenceLiveData(
      TaltelinPreferencesManager taltelinPreferencesManager) {
    // Fails fast with a NullPointerException if the module returns null, keeping the non-nullable
    // binding contract.
    return Preconditions.checkNotNull(HomeFragmentProviderModule.providesSharedPreferenceLiveData(taltelinPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
