package com.taltelin.mobile.checkout.service;

import com.taltelin.mobile.home.clicklist.ClickListManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileFulfillmentService_MembersInjector implements MembersInjector<MobileFulfillmentService> {
  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<MobileFulfillmentHelper> mobileFulfillmentHelperProvider;

  /**
   * The providers are stored and only queried when injectMembers runs, so each injection gets
   * whatever the providers supply at that moment.
   */
  public MobileFulfillmentService_MembersInjector(
      Provider<ClickListManager> clickListManagerProvider, 
      Provider<MobileFulfillmentHelper> mobileFulfillmentHelperProvider) {
    this.clickListManagerProvider = clickListManagerProvider;
    this.mobileFulfillmentHelperProvider = mobileFulfillmentHelperProvider;
  }

  public static MembersInjector<MobileFulfillmentService> create(
      Provider<ClickListManager> clickListManagerProvider, 
      Provider<MobileFulfillmentHelper> mobileFulfillmentHelperProvider) {
    return new MobileFulfillmentService_MembersInjector(
        clickListManagerProvider, mobileFulfillmentHelperProvider);
  }

  /**
   * The ClickListManager is fetched and set first, then the helper. Both must be in place before
   * onStartCommand runs.
   */
  @Override
  public void injectMembers(MobileFulfillmentService instance) {
    injectClickListManager(instance, clickListManagerProvider.get());
    injectMobileFulfillmentHelper(instance, mobileFulfillmentHelperProvider.get());
  }

  /**
   * Static setters let the fields be assigned without building an injector instance.
   */
  public static void injectClickListManager(MobileFulfillmentService instance, ClickListManager clickListManager) {
    instance.clickListManager = clickListManager;
  }

  public static void injectMobileFulfillmentHelper(MobileFulfillmentService instance, MobileFulfillmentHelper mobileFulfillmentHelper) {
    instance.mobileFulfillmentHelper = mobileFulfillmentHelper;
  }
}
