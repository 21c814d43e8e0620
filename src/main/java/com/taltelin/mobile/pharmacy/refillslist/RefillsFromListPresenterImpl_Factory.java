package com.taltelin.mobile.pharmacy.refillslist;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the presenter with constructor injection first, then field injection of the messenger and
 * context.
 */
public final class RefillsFromListPresenterImpl_Factory implements Factory<RefillsFromListPresenterImpl> {
  private final Provider<PharmacyUserRepo> userRepoProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public RefillsFromListPresenterImpl_Factory(Provider<PharmacyUserRepo> userRepoProvider,
      Provider<ErrorMessenger> errorMessengerProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.userRepoProvider = userRepoProvider;
    this.errorMessengerProvider = errorMessengerProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public RefillsFromListPresenterImpl get() {
    return provideInstance(userRepoProvider, errorMessengerProvider, taltelinContextProvider);
  }

  public static RefillsFromListPresenterImpl provideInstance(
      Provider<PharmacyUserRepo> userRepoProvider, Provider<ErrorMessenger> errorMessengerProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Fields are injected after construction, so the constructor must not use errorMessenger or
    // taltelinContext.
    RefillsFromListPresenterImpl instance = new RefillsFromListPresenterImpl(userRepoProvider.get());
    RefillsFromListPresenterImpl_MembersInjector.injectErrorMessenger(instance, errorMessengerProvider.get());
    RefillsFromListPresenterImpl_MembersInjector.injectTaltelinContext(instance, taltelinContextProvider.get());
    return instance;
  }

  public static RefillsFromListPresenterImpl_Factory create(
      Provider<PharmacyUserRepo> userRepoProvider, Provider<ErrorMessenger> errorMessengerProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RefillsFromListPresenterImpl_Factory(userRepoProvider, errorMessengerProvider, taltelinContextProvider);
  }

  /**
   * Constructs without member injection; the caller must inject the fields itself.
   */
  public static RefillsFromListPresenterImpl newRefillsFromListPresenterImpl(
      PharmacyUserRepo userRepo) {
    return new RefillsFromListPresenterImpl(userRepo);
  }
}
