package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyHeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates a new PharmacyHeaderInterceptor on every get(); nothing is cached.
 */
public final class PharmacyModule_ProvideCommonHeaderInterceptorFactory implements Factory<PharmacyHeaderInterceptor> {
  private final PharmacyModule module;

  private final Provider<TaltelinContext> contextProvider;

  private final Provider<PharmacyUserRepo> pharmacyUserRepoProvider;

  public PharmacyModule_ProvideCommonHeaderInterceptorFactory(PharmacyModule module,
      Provider<TaltelinContext> contextProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pharmacyUserRepoProvider = pharmacyUserRepoProvider;
  }

  @Override
  public PharmacyHeaderInterceptor get() {
    return provideInstance(module, contextProvider, pharmacyUserRepoProvider);
  }

  /**
   * Both providers are resolved on each call, so the interceptor gets the user repo current at
   * creation time.
   */
  public static PharmacyHeaderInterceptor provideInstance(PharmacyModule module,
      Provider<TaltelinContext> contextProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    return proxyProvideCommonHeaderInterceptor(module, contextProvider.get(), pharmacyUserRepoProvider.get());
  }

  public static PharmacyModule_ProvideCommonHeaderInterceptorFactory create(PharmacyModule module,
      Provider<TaltelinContext> contextProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    return new PharmacyModule_ProvideCommonHeaderInterceptorFactory(module, contextProvider, pharmacyUserRepoProvider);
  }

  /**
   * Static entry point used by generated components; a null from the module throws rather than
   * leaving the client without its pharmacy headers.
   */
  public static PharmacyHeaderInterceptor proxyProvideCommonHeaderInterceptor(PharmacyModule instance,
      TaltelinContext taltelinContext, PharmacyUserRepo pharmacyUserRepo) {
    return Preconditions.checkNotNull(instance.provideCommonHeaderInterceptor(taltelinContext, pharmacyUserRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
