package com.taltelin.mobile.myaccount.sms_preferences;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Constructs a new presenter on every get(), without caching.
 */
public final class ManagePhonePresenter_Factory implements Factory<ManagePhonePresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public ManagePhonePresenter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ManagePhonePresenter get() {
    // The TaltelinContext provider is read on each get().
    return provideInstance(taltelinContextProvider);
  }

  public static ManagePhonePresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ManagePhonePresenter(taltelinContextProvider.get());
  }

  public static ManagePhonePresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ManagePhonePresenter_Factory(taltelinContextProvider);
  }

  public static ManagePhonePresenter newManagePhonePresenter(TaltelinContext taltelinContext) {
    return new ManagePhonePresenter(taltelinContext);
  }
}
