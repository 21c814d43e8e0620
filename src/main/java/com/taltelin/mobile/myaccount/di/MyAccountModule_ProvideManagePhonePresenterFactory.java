package com.taltelin.mobile.myaccount.di;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.myaccount.sms_preferences.ManagePhonePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that builds a new ManagePhonePresenter from the context provider each time get() is
 * called.
 */
public final class MyAccountModule_ProvideManagePhonePresenterFactory implements Factory<ManagePhonePresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public MyAccountModule_ProvideManagePhonePresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ManagePhonePresenter get() {
    return provideInstance(taltelinContextProvider);
  }

  public static ManagePhonePresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // The provider is read on every call, so a provider that returns a new context each time also
    // gives each presenter a new context.
    return proxyProvideManagePhonePresenter(taltelinContextProvider.get());
  }

  public static MyAccountModule_ProvideManagePhonePresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new MyAccountModule_ProvideManagePhonePresenterFactory(taltelinContextProvider);
  }

  public static ManagePhonePresenter proxyProvideManagePhonePresenter(
      TaltelinContext taltelinContext) {
    // A null from the module method throws right away with this message instead of being injected.
    return Preconditions.checkNotNull(MyAccountModule.provideManagePhonePresenter(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
