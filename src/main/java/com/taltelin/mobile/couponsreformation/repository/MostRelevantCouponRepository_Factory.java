/*
 * Supplies MostRelevantCouponRepository to Dagger. It keeps one Provider for each of the
 * repository's four constructor arguments. Each time get() is called, it takes one value from
 * every provider and passes them to the repository's constructor. It holds no built repository, so
 * every get() builds a new one. create() makes the factory from providers, provideInstance() does
 * a single build from providers without a factory, and newMostRelevantCouponRepository() builds
 * directly from values a caller already holds.
 */
package com.taltelin.mobile.couponsreformation.repository;

import com.taltelin.mobile.couponsreformation.cache.MostRelevantCouponCacheInteractor;
import com.taltelin.mobile.couponsreformation.interactor.MostRelevantCouponLoadInteractor;
import com.taltelin.mobile.couponsreformation.interactor.MostRelevantCouponRemoveInteractor;
import dagger.internal.Factory;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class MostRelevantCouponRepository_Factory implements Factory<MostRelevantCouponRepository> {
  /**
   * The providers are stored, not their values, so nothing is fetched until get() runs. A provider
   * that hands out a different value on a later call gives later repositories that new value.
   */
  private final Provider<MostRelevantCouponLoadInteractor> mostRelevantCouponLoadInteractorProvider;

  private final Provider<MostRelevantCouponRemoveInteractor> mostRelevantCouponRemoveInteractorProvider;

  private final Provider<MostRelevantCouponCacheInteractor> mostRelevantCouponCacheInteractorProvider;

  private final Provider<Executor> executorProvider;

  public MostRelevantCouponRepository_Factory(Provider<MostRelevantCouponLoadInteractor> mostRelevantCouponLoadInteractorProvider, Provider<MostRelevantCouponRemoveInteractor> mostRelevantCouponRemoveInteractorProvider, Provider<MostRelevantCouponCacheInteractor> mostRelevantCouponCacheInteractorProvider, Provider<Executor> executorProvider) {
    this.mostRelevantCouponLoadInteractorProvider = mostRelevantCouponLoadInteractorProvider;
    this.mostRelevantCouponRemoveInteractorProvider = mostRelevantCouponRemoveInteractorProvider;
    this.mostRelevantCouponCacheInteractorProvider = mostRelevantCouponCacheInteractorProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public MostRelevantCouponRepository get() {
    // Delegates to the static provideInstance, so the build steps are shared with callers that
    // hold only providers and no factory.
    return provideInstance(mostRelevantCouponLoadInteractorProvider, mostRelevantCouponRemoveInteractorProvider, mostRelevantCouponCacheInteractorProvider, executorProvider);
  }

  public static MostRelevantCouponRepository provideInstance(Provider<MostRelevantCouponLoadInteractor> mostRelevantCouponLoadInteractorProvider, Provider<MostRelevantCouponRemoveInteractor> mostRelevantCouponRemoveInteractorProvider, Provider<MostRelevantCouponCacheInteractor> mostRelevantCouponCacheInteractorProvider, Provider<Executor> executorProvider) {
    // Java evaluates the arguments left to right, so the providers are asked in the order load,
    // remove, cache, executor. A provider that throws stops the build before the later providers
    // are asked.
    return new MostRelevantCouponRepository(mostRelevantCouponLoadInteractorProvider.get(), mostRelevantCouponRemoveInteractorProvider.get(), mostRelevantCouponCacheInteractorProvider.get(), executorProvider.get());
  }

  public static MostRelevantCouponRepository_Factory create(Provider<MostRelevantCouponLoadInteractor> mostRelevantCouponLoadInteractorProvider, Provider<MostRelevantCouponRemoveInteractor> mostRelevantCouponRemoveInteractorProvider, Provider<MostRelevantCouponCacheInteractor> mostRelevantCouponCacheInteractorProvider, Provider<Executor> executorProvider) {
    return new MostRelevantCouponRepository_Factory(mostRelevantCouponLoadInteractorProvider, mostRelevantCouponRemoveInteractorProvider, mostRelevantCouponCacheInteractorProvider, executorProvider);
  }

  public static MostRelevantCouponRepository newMostRelevantCouponRepository(MostRelevantCouponLoadInteractor mostRelevantCouponLoadInteractor, MostRelevantCouponRemoveInteractor mostRelevantCouponRemoveInteractor, MostRelevantCouponCacheInteractor mostRelevantCouponCacheInteractor, Executor executor) {
    return new MostRelevantCouponRepository(mostRelevantCouponLoadInteractor, mostRelevantCouponRemoveInteractor, mostRelevantCouponCacheInteractor, executor);
  }
}
