package com.taltelin.mobile.regulars.interactor;

import com.taltelin.mobile.regulars.data.dao.RegularsDao;
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Creates a RepurchaseRegularsInteractor from an executor and the two regulars DAOs, pulling each
 * from its provider at creation time.
 */
public final class RepurchaseRegularsInteractor_Factory implements Factory<RepurchaseRegularsInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<RegularsDao> regularsDaoProvider;

  private final Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider;

  public RepurchaseRegularsInteractor_Factory(Provider<Executor> executorProvider,
      Provider<RegularsDao> regularsDaoProvider,
      Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider) {
    this.executorProvider = executorProvider;
    this.regularsDaoProvider = regularsDaoProvider;
    this.regularsItemSyncDaoProvider = regularsItemSyncDaoProvider;
  }

  /**
   * Returns a new interactor on each call; sharing one instance has to come from scoping outside
   * this factory.
   */
  @Override
  public RepurchaseRegularsInteractor get() {
    return provideInstance(executorProvider, regularsDaoProvider, regularsItemSyncDaoProvider);
  }

  public static RepurchaseRegularsInteractor provideInstance(Provider<Executor> executorProvider,
      Provider<RegularsDao> regularsDaoProvider,
      Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider) {
    // Order is executor, regulars DAO, then sync DAO; swapping the two DAO providers would not
    // compile since their types differ.
    return new RepurchaseRegularsInteractor(executorProvider.get(), regularsDaoProvider.get(), regularsItemSyncDaoProvider.get());
  }

  public static RepurchaseRegularsInteractor_Factory create(Provider<Executor> executorProvider,
      Provider<RegularsDao> regularsDaoProvider,
      Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider) {
    return new RepurchaseRegularsInteractor_Factory(executorProvider, regularsDaoProvider, regularsItemSyncDaoProvider);
  }

  /**
   * Takes the dependencies directly, with no provider lookups.
   */
  public static RepurchaseRegularsInteractor newRepurchaseRegularsInteractor(Executor executor,
      RegularsDao regularsDao, RegularsItemSyncDao regularsItemSyncDao) {
    return new RepurchaseRegularsInteractor(executor, regularsDao, regularsItemSyncDao);
  }
}
