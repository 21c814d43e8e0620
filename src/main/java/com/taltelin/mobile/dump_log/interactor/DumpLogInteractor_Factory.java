package com.taltelin.mobile.dump_log.interactor;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DumpLogInteractor_Factory implements Factory<DumpLogInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public DumpLogInteractor_Factory(Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.executorProvider = executorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public DumpLogInteractor get() {
    return provideInstance(executorProvider, taltelinContextProvider);
  }

  public static DumpLogInteractor provideInstance(Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Each get() builds a new interactor; nothing is kept as a singleton.
    return new DumpLogInteractor(executorProvider.get(), taltelinContextProvider.get());
  }

  public static DumpLogInteractor_Factory create(Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new DumpLogInteractor_Factory(executorProvider, taltelinContextProvider);
  }

  // Builds the interactor directly from the given values, bypassing the providers.
  public static DumpLogInteractor newDumpLogInteractor(Executor executor,
      TaltelinContext taltelinContext) {
    return new DumpLogInteractor(executor, taltelinContext);
  }
}
