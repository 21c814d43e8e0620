package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a TaltelinUserManagerComponent through a static module method, alongside the
 * companion-based factory for the same type.
 */
public final class AppModule_ProvidesTaltelinUserManagerComponent$core_releaseFactory implements Factory<TaltelinUserManagerComponent> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public AppModule_ProvidesTaltelinUserManagerComponent$core_releaseFactory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public TaltelinUserManagerComponent get() {
    return provideInstance(taltelinContextProvider);
  }

  public static TaltelinUserManagerComponent provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // Resolves the context on every call; repeated get calls may give distinct components if
    // unscoped.
    return proxyProvidesTaltelinUserManagerComponent$core_release(taltelinContextProvider.get());
  }

  public static AppModule_ProvidesTaltelinUserManagerComponent$core_releaseFactory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new AppModule_ProvidesTaltelinUserManagerComponent$core_releaseFactory(taltelinContextProvider);
  }

  public static TaltelinUserManagerComponent proxyProvidesTaltelinUserManagerComponent$core_release(
      TaltelinContext taltelinContext) {
    // Null from the module method is rejected with an exception.
    return Preconditions.checkNotNull(AppModule.providesTaltelinUserManagerComponent$core_release(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
