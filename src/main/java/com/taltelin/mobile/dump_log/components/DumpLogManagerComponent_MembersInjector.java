package com.taltelin.mobile.dump_log.components;

import com.taltelin.mobile.dump_log.interactor.DumpLogInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DumpLogManagerComponent_MembersInjector implements MembersInjector<DumpLogManagerComponent> {
  private final Provider<DumpLogInteractor> interactorProvider;

  public DumpLogManagerComponent_MembersInjector(Provider<DumpLogInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<DumpLogManagerComponent> create(
      Provider<DumpLogInteractor> interactorProvider) {
    return new DumpLogManagerComponent_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(DumpLogManagerComponent instance) {
    // A new interactor is fetched from the provider on each injection.
    injectInteractor(instance, interactorProvider.get());
  }

  // Writes straight to the interactor field, so the field must stay visible to this package.
  public static void injectInteractor(DumpLogManagerComponent instance,
      DumpLogInteractor interactor) {
    instance.interactor = interactor;
  }
}
