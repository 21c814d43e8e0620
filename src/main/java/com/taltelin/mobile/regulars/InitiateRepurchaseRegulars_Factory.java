package com.taltelin.mobile.regulars;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;
import com.taltelin.mobile.regulars.utils.RegularsSyncHelper;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory that wires the repository, context, executor and sync helper into
 * InitiateRepurchaseRegulars.
 */
public final class InitiateRepurchaseRegulars_Factory implements Factory<InitiateRepurchaseRegulars> {
  private final Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<RegularsSyncHelper> regularsSyncHelperProvider;

  /**
   * The providers are stored as given, and none is resolved until get is called.
   */
  public InitiateRepurchaseRegulars_Factory(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider,
      Provider<RegularsSyncHelper> regularsSyncHelperProvider) {
    this.repurchaseRegularsRepositoryProvider = repurchaseRegularsRepositoryProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.executorProvider = executorProvider;
    this.regularsSyncHelperProvider = regularsSyncHelperProvider;
  }

  @Override
  public InitiateRepurchaseRegulars get() {
    // Every call produces a new instance; any sharing depends on how the providers are scoped.
    return provideInstance(repurchaseRegularsRepositoryProvider, taltelinContextProvider, executorProvider, regularsSyncHelperProvider);
  }

  public static InitiateRepurchaseRegulars provideInstance(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider,
      Provider<RegularsSyncHelper> regularsSyncHelperProvider) {
    // Providers are resolved in the same order as the constructor parameters, one get per
    // dependency.
    return new InitiateRepurchaseRegulars(repurchaseRegularsRepositoryProvider.get(), taltelinContextProvider.get(), executorProvider.get(), regularsSyncHelperProvider.get());
  }

  /**
   * Builds a new factory each call, unlike stateless factories that hand back a singleton.
   */
  public static InitiateRepurchaseRegulars_Factory create(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider,
      Provider<RegularsSyncHelper> regularsSyncHelperProvider) {
    return new InitiateRepurchaseRegulars_Factory(repurchaseRegularsRepositoryProvider, taltelinContextProvider, executorProvider, regularsSyncHelperProvider);
  }

  /**
   * Direct construction path for callers that already hold the dependencies.
   */
  public static InitiateRepurchaseRegulars newInitiateRepurchaseRegulars(
      RepurchaseRegularsRepository repurchaseRegularsRepository, TaltelinContext taltelinContext,
      Executor executor, RegularsSyncHelper regularsSyncHelper) {
    return new InitiateRepurchaseRegulars(repurchaseRegularsRepository, taltelinContext, executor, regularsSyncHelper);
  }
}
