package com.taltelin.mobile.settings;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public SettingsPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Each get() builds a new presenter with the current TaltelinContext from the provider.
    return provideInstance(taltelinContextProvider);
  }

  public static SettingsPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new SettingsPresenter(taltelinContextProvider.get());
  }

  public static SettingsPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new SettingsPresenter_Factory(taltelinContextProvider);
  }

  // Builds a presenter directly from an existing context, bypassing the provider.
  public static SettingsPresenter newSettingsPresenter(TaltelinContext taltelinContext) {
    return new SettingsPresenter(taltelinContext);
  }
}
