package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Also supplies the PickUpStoreWebServiceAdapter, which goes into a field instead of a constructor
 * argument.
 */
public final class FindSimilarPickUpLocations_Factory implements Factory<FindSimilarPickUpLocations> {
  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider;

  private final Provider<PickUpStoreWebServiceAdapter> pickUpStoreWebServiceAdapterProvider;

  public FindSimilarPickUpLocations_Factory(Provider<PostExecutionThread> mainThreadProvider,
      Provider<Executor> executorProvider,
      Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider,
      Provider<PickUpStoreWebServiceAdapter> pickUpStoreWebServiceAdapterProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.executorProvider = executorProvider;
    this.pharmacyStoreLocatorServiceProvider = pharmacyStoreLocatorServiceProvider;
    this.pickUpStoreWebServiceAdapterProvider = pickUpStoreWebServiceAdapterProvider;
  }

  @Override
  public FindSimilarPickUpLocations get() {
    return provideInstance(mainThreadProvider, executorProvider, pharmacyStoreLocatorServiceProvider, pickUpStoreWebServiceAdapterProvider);
  }

  public static FindSimilarPickUpLocations provideInstance(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider,
      Provider<PickUpStoreWebServiceAdapter> pickUpStoreWebServiceAdapterProvider) {
    FindSimilarPickUpLocations instance = new FindSimilarPickUpLocations(mainThreadProvider.get(), executorProvider.get(), pharmacyStoreLocatorServiceProvider.get());
    // The field is set right after construction, so the instance is not usable until this line has
    // run.
    FindSimilarPickUpLocations_MembersInjector.injectPickUpStoreWebServiceAdapter(instance, pickUpStoreWebServiceAdapterProvider.get());
    return instance;
  }

  public static FindSimilarPickUpLocations_Factory create(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider,
      Provider<PickUpStoreWebServiceAdapter> pickUpStoreWebServiceAdapterProvider) {
    return new FindSimilarPickUpLocations_Factory(mainThreadProvider, executorProvider, pharmacyStoreLocatorServiceProvider, pickUpStoreWebServiceAdapterProvider);
  }

  /**
   * Skips field injection, so pickUpStoreWebServiceAdapter stays null until something sets it.
   */
  public static FindSimilarPickUpLocations newFindSimilarPickUpLocations(
      PostExecutionThread mainThread, Executor executor,
      PharmacyStoreLocatorService pharmacyStoreLocatorService) {
    return new FindSimilarPickUpLocations(mainThread, executor, pharmacyStoreLocatorService);
  }
}
