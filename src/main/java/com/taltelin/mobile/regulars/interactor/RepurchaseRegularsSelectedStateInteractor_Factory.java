package com.taltelin.mobile.regulars.interactor;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.data.dao.RegularsDao;
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Creates the selected-state interactor; weeklyItemsDAOProvider supplies a RegularsDao despite its
 * name.
 */
public final class RepurchaseRegularsSelectedStateInteractor_Factory implements Factory<RepurchaseRegularsSelectedStateInteractor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<RegularsDao> weeklyItemsDAOProvider;

  private final Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider;

  public RepurchaseRegularsSelectedStateInteractor_Factory(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider,
      Provider<RegularsDao> weeklyItemsDAOProvider,
      Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.executorProvider = executorProvider;
    this.weeklyItemsDAOProvider = weeklyItemsDAOProvider;
    this.regularsItemSyncDaoProvider = regularsItemSyncDaoProvider;
  }

  /**
   * Every call resolves all four providers afresh and returns a new interactor.
   */
  @Override
  public RepurchaseRegularsSelectedStateInteractor get() {
    return provideInstance(taltelinContextProvider, executorProvider, weeklyItemsDAOProvider, regularsItemSyncDaoProvider);
  }

  public static RepurchaseRegularsSelectedStateInteractor provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider,
      Provider<RegularsDao> weeklyItemsDAOProvider,
      Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider) {
    // The constructor receives context, executor, the RegularsDao and then the sync DAO, in that
    // order; the two DAO types differ, so a swap fails to compile.
    return new RepurchaseRegularsSelectedStateInteractor(taltelinContextProvider.get(), executorProvider.get(), weeklyItemsDAOProvider.get(), regularsItemSyncDaoProvider.get());
  }

  public static RepurchaseRegularsSelectedStateInteractor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider,
      Provider<RegularsDao> weeklyItemsDAOProvider,
      Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider) {
    return new RepurchaseRegularsSelectedStateInteractor_Factory(taltelinContextProvider, executorProvider, weeklyItemsDAOProvider, regularsItemSyncDaoProvider);
  }

  /**
   * Direct construction path that skips the providers, used when the caller already holds the four
   * dependencies.
   */
  public static RepurchaseRegularsSelectedStateInteractor newRepurchaseRegularsSelectedStateInteractor(
      TaltelinContext taltelinContext, Executor executor, RegularsDao weeklyItemsDAO,
      RegularsItemSyncDao regularsItemSyncDao) {
    return new RepurchaseRegularsSelectedStateInteractor(taltelinContext, executor, weeklyItemsDAO, regularsItemSyncDao);
  }
}
