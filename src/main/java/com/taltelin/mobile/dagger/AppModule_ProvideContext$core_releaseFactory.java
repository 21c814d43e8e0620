package com.taltelin.mobile.dagger;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Context derived from the TaltelinContext through a static module method, with no module
 * instance needed.
 */
public final class AppModule_ProvideContext$core_releaseFactory implements Factory<Context> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public AppModule_ProvideContext$core_releaseFactory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(taltelinContextProvider);
  }

  public static Context provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    // Resolves the TaltelinContext on each call and passes it straight to the module method.
    return proxyProvideContext$core_release(taltelinContextProvider.get());
  }

  public static AppModule_ProvideContext$core_releaseFactory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new AppModule_ProvideContext$core_releaseFactory(taltelinContextProvider);
  }

  public static Context proxyProvideContext$core_release(TaltelinContext taltelinContext) {
    // Throws with the given message if the module method returns null, keeping the binding
    // non-null.
    return Preconditions.checkNotNull(AppModule.provideContext$core_release(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
