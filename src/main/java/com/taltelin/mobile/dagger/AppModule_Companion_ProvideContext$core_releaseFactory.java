package com.taltelin.mobile.dagger;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a Context by asking the module companion to derive one from the TaltelinContext.
 */
public final class AppModule_Companion_ProvideContext$core_releaseFactory implements Factory<Context> {
  private final AppModule.Companion module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public AppModule_Companion_ProvideContext$core_releaseFactory(AppModule.Companion module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static Context provideInstance(AppModule.Companion module,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The TaltelinContext is fetched from its provider on each call, then handed to the companion
    // method.
    return proxyProvideContext$core_release(module, taltelinContextProvider.get());
  }

  public static AppModule_Companion_ProvideContext$core_releaseFactory create(
      AppModule.Companion module, Provider<TaltelinContext> taltelinContextProvider) {
    return new AppModule_Companion_ProvideContext$core_releaseFactory(module, taltelinContextProvider);
  }

  public static Context proxyProvideContext$core_release(AppModule.Companion instance,
      TaltelinContext taltelinContext) {
    // A null from the companion method throws here with the given message instead of passing null
    // into the graph, since the binding is not declared nullable.
    return Preconditions.checkNotNull(instance.provideContext$core_release(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
