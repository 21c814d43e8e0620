package com.taltelin.mobile.instore.dagger;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The dollar sign and suffix in the class name follow the provider method's name as written and
 * must match it exactly.
 */
public final class InStoreProviderModule_ProvideFusedLocationClient$app_taltelinReleaseFactory implements Factory<FusedLocationProviderClient> {
  private final InStoreProviderModule module;

  private final Provider<Context> contextProvider;

  public InStoreProviderModule_ProvideFusedLocationClient$app_taltelinReleaseFactory(
      InStoreProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * Resolves a Context per call and delegates to the module method; no client is cached here, so
   * repeat calls may yield separate clients.
   */
  public static FusedLocationProviderClient provideInstance(InStoreProviderModule module,
      Provider<Context> contextProvider) {
    return proxyProvideFusedLocationClient$app_taltelinRelease(module, contextProvider.get());
  }

  public static InStoreProviderModule_ProvideFusedLocationClient$app_taltelinReleaseFactory create(
      InStoreProviderModule module, Provider<Context> contextProvider) {
    return new InStoreProviderModule_ProvideFusedLocationClient$app_taltelinReleaseFactory(module, contextProvider);
  }

  /**
   * Throws with this message if the module method returns null, because the provider is not marked
   * nullable; that turns a null into an immediate error instead of passing it on to consumers.
   */
  public static FusedLocationProviderClient proxyProvideFusedLocationClient$app_taltelinRelease(
      InStoreProviderModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFusedLocationClient$app_taltelinRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
