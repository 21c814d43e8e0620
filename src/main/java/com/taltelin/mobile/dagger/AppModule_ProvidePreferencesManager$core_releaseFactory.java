package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a TaltelinPreferencesManager derived from the TaltelinContext through a static module
 * method.
 */
public final class AppModule_ProvidePreferencesManager$core_releaseFactory implements Factory<TaltelinPreferencesManager> {
  private final Provider<TaltelinContext> kontextProvider;

  public AppModule_ProvidePreferencesManager$core_releaseFactory(
      Provider<TaltelinContext> kontextProvider) {
    this.kontextProvider = kontextProvider;
  }

  @Override
  public TaltelinPreferencesManager get() {
    return provideInstance(kontextProvider);
  }

  public static TaltelinPreferencesManager provideInstance(Provider<TaltelinContext> kontextProvider) {
    // The context is resolved fresh on each call, so scoping of the result depends on the
    // component.
    return proxyProvidePreferencesManager$core_release(kontextProvider.get());
  }

  public static AppModule_ProvidePreferencesManager$core_releaseFactory create(
      Provider<TaltelinContext> kontextProvider) {
    return new AppModule_ProvidePreferencesManager$core_releaseFactory(kontextProvider);
  }

  public static TaltelinPreferencesManager proxyProvidePreferencesManager$core_release(
      TaltelinContext kontext) {
    // A null manager from the module method throws with the shown message instead of being
    // injected.
    return Preconditions.checkNotNull(AppModule.providePreferencesManager$core_release(kontext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
