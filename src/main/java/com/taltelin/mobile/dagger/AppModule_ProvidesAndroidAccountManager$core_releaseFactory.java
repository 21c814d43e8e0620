package com.taltelin.mobile.dagger;

import android.accounts.AccountManager;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Android AccountManager derived from the TaltelinContext via a static module method.
 */
public final class AppModule_ProvidesAndroidAccountManager$core_releaseFactory implements Factory<AccountManager> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public AppModule_ProvidesAndroidAccountManager$core_releaseFactory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public AccountManager get() {
    return provideInstance(taltelinContextProvider);
  }

  public static AccountManager provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    // The context is resolved on each call before the module method runs.
    return proxyProvidesAndroidAccountManager$core_release(taltelinContextProvider.get());
  }

  public static AppModule_ProvidesAndroidAccountManager$core_releaseFactory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new AppModule_ProvidesAndroidAccountManager$core_releaseFactory(taltelinContextProvider);
  }

  public static AccountManager proxyProvidesAndroidAccountManager$core_release(
      TaltelinContext taltelinContext) {
    // A null AccountManager from the module method throws here with the shown message rather than
    // reaching callers.
    return Preconditions.checkNotNull(AppModule.providesAndroidAccountManager$core_release(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
