package com.taltelin.mobile.regulars.repository;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsAnalyticController;
import com.taltelin.mobile.regulars.data.dao.RegularsDao;
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao;
import com.taltelin.mobile.regulars.interactor.ProductInteractor;
import com.taltelin.mobile.regulars.interactor.RepurchaseRegularsInteractor;
import com.taltelin.mobile.regulars.interactor.RepurchaseRegularsSelectedStateInteractor;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Assembles RepurchaseRegularsRepository from nine providers, including the three interactors
 * built by the factories in the interactor package, and caches none of them.
 */
public final class RepurchaseRegularsRepository_Factory implements Factory<RepurchaseRegularsRepository> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<RegularsDao> weeklyDbProvider;

  private final Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  /**
   * Each interactor provider may itself build a new interactor per get(), unless the binding is
   * scoped.
   */
  private final Provider<ProductInteractor> productInteractorProvider;

  private final Provider<RepurchaseRegularsInteractor> repurchaseRegularsInteractorProvider;

  private final Provider<RepurchaseRegularsSelectedStateInteractor> repurchaseRegularsSelectedStateInteractorProvider;

  private final Provider<RepurchaseRegularsAnalyticController> analyticControllerProvider;

  /**
   * Executor is the last constructor argument here, unlike the interactor factories where it comes
   * earlier.
   */
  private final Provider<Executor> executorProvider;

  public RepurchaseRegularsRepository_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<RegularsDao> weeklyDbProvider,
      Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductInteractor> productInteractorProvider,
      Provider<RepurchaseRegularsInteractor> repurchaseRegularsInteractorProvider,
      Provider<RepurchaseRegularsSelectedStateInteractor> repurchaseRegularsSelectedStateInteractorProvider,
      Provider<RepurchaseRegularsAnalyticController> analyticControllerProvider,
      Provider<Executor> executorProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.weeklyDbProvider = weeklyDbProvider;
    this.regularsItemSyncDaoProvider = regularsItemSyncDaoProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.productInteractorProvider = productInteractorProvider;
    this.repurchaseRegularsInteractorProvider = repurchaseRegularsInteractorProvider;
    this.repurchaseRegularsSelectedStateInteractorProvider = repurchaseRegularsSelectedStateInteractorProvider;
    this.analyticControllerProvider = analyticControllerProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Resolves all nine providers each time; if any get() throws, no repository is built and the
   * exception propagates.
   */
  @Override
  public RepurchaseRegularsRepository get() {
    return provideInstance(taltelinContextProvider, weeklyDbProvider, regularsItemSyncDaoProvider, configurationComponentProvider, productInteractorProvider, repurchaseRegularsInteractorProvider, repurchaseRegularsSelectedStateInteractorProvider, analyticControllerProvider, executorProvider);
  }

  public static RepurchaseRegularsRepository provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RegularsDao> weeklyDbProvider,
      Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductInteractor> productInteractorProvider,
      Provider<RepurchaseRegularsInteractor> repurchaseRegularsInteractorProvider,
      Provider<RepurchaseRegularsSelectedStateInteractor> repurchaseRegularsSelectedStateInteractorProvider,
      Provider<RepurchaseRegularsAnalyticController> analyticControllerProvider,
      Provider<Executor> executorProvider) {
    // Arguments follow the constructor order: context, RegularsDao, sync DAO, configuration, the
    // three interactors, analytics controller, executor. The Dao and interactor types all differ,
    // so a swapped pair fails to compile rather than silently miswiring.
    return new RepurchaseRegularsRepository(taltelinContextProvider.get(), weeklyDbProvider.get(), regularsItemSyncDaoProvider.get(), configurationComponentProvider.get(), productInteractorProvider.get(), repurchaseRegularsInteractorProvider.get(), repurchaseRegularsSelectedStateInteractorProvider.get(), analyticControllerProvider.get(), executorProvider.get());
  }

  public static RepurchaseRegularsRepository_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RegularsDao> weeklyDbProvider,
      Provider<RegularsItemSyncDao> regularsItemSyncDaoProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductInteractor> productInteractorProvider,
      Provider<RepurchaseRegularsInteractor> repurchaseRegularsInteractorProvider,
      Provider<RepurchaseRegularsSelectedStateInteractor> repurchaseRegularsSelectedStateInteractorProvider,
      Provider<RepurchaseRegularsAnalyticController> analyticControllerProvider,
      Provider<Executor> executorProvider) {
    return new RepurchaseRegularsRepository_Factory(taltelinContextProvider, weeklyDbProvider, regularsItemSyncDaoProvider, configurationComponentProvider, productInteractorProvider, repurchaseRegularsInteractorProvider, repurchaseRegularsSelectedStateInteractorProvider, analyticControllerProvider, executorProvider);
  }

  /**
   * Builds from ready instances without provider lookups; the parameter order must stay in step
   * with provideInstance and the repository constructor.
   */
  public static RepurchaseRegularsRepository newRepurchaseRegularsRepository(
      TaltelinContext taltelinContext, RegularsDao weeklyDb, RegularsItemSyncDao regularsItemSyncDao,
      ConfigurationComponent configurationComponent, ProductInteractor productInteractor,
      RepurchaseRegularsInteractor repurchaseRegularsInteractor,
      RepurchaseRegularsSelectedStateInteractor repurchaseRegularsSelectedStateInteractor,
      RepurchaseRegularsAnalyticController analyticController, Executor executor) {
    return new RepurchaseRegularsRepository(taltelinContext, weeklyDb, regularsItemSyncDao, configurationComponent, productInteractor, repurchaseRegularsInteractor, repurchaseRegularsSelectedStateInteractor, analyticController, executor);
  }
}
