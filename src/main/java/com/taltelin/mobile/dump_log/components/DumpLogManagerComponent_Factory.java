package com.taltelin.mobile.dump_log.components;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.dump_log.interactor.DumpLogInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DumpLogManagerComponent_Factory implements Factory<DumpLogManagerComponent> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<DumpLogInteractor> interactorProvider;

  public DumpLogManagerComponent_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<DumpLogInteractor> interactorProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public DumpLogManagerComponent get() {
    return provideInstance(taltelinContextProvider, interactorProvider);
  }

  public static DumpLogManagerComponent provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<DumpLogInteractor> interactorProvider) {
    // The interactor is passed to the constructor and then injected into the field again, so the
    // Provider is asked twice and the instance may get two different interactors.
    DumpLogManagerComponent instance = new DumpLogManagerComponent(taltelinContextProvider.get(), interactorProvider.get());
    DumpLogManagerComponent_MembersInjector.injectInteractor(instance, interactorProvider.get());
    return instance;
  }

  // Stores the providers only; nothing is resolved until get() is called.
  public static DumpLogManagerComponent_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<DumpLogInteractor> interactorProvider) {
    return new DumpLogManagerComponent_Factory(taltelinContextProvider, interactorProvider);
  }

  // Builds the component straight from the given values, without providers and without field
  // injection.
  public static DumpLogManagerComponent newDumpLogManagerComponent(TaltelinContext taltelinContext,
      DumpLogInteractor interactor) {
    return new DumpLogManagerComponent(taltelinContext, interactor);
  }
}
