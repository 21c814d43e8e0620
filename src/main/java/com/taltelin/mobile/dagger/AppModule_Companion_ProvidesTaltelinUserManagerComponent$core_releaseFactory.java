package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a TaltelinUserManagerComponent through the module companion, using the TaltelinContext as
 * its only input.
 */
public final class AppModule_Companion_ProvidesTaltelinUserManagerComponent$core_releaseFactory implements Factory<TaltelinUserManagerComponent> {
  private final AppModule.Companion module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public AppModule_Companion_ProvidesTaltelinUserManagerComponent$core_releaseFactory(
      AppModule.Companion module, Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public TaltelinUserManagerComponent get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static TaltelinUserManagerComponent provideInstance(AppModule.Companion module,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The context provider is queried on every get call, so repeated calls may yield distinct
    // components unless the provider is scoped.
    return proxyProvidesTaltelinUserManagerComponent$core_release(module, taltelinContextProvider.get());
  }

  public static AppModule_Companion_ProvidesTaltelinUserManagerComponent$core_releaseFactory create(
      AppModule.Companion module, Provider<TaltelinContext> taltelinContextProvider) {
    return new AppModule_Companion_ProvidesTaltelinUserManagerComponent$core_releaseFactory(module, taltelinContextProvider);
  }

  public static TaltelinUserManagerComponent proxyProvidesTaltelinUserManagerComponent$core_release(
      AppModule.Companion instance, TaltelinContext taltelinContext) {
    // Fails fast with the shown message if the companion returns null, because this binding is not
    // marked nullable.
    return Preconditions.checkNotNull(instance.providesTaltelinUserManagerComponent$core_release(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
