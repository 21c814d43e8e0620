package com.taltelin.mobile.modality.data;

import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ModalityManager from four dependencies; constructor argument order must stay in step with
 * the ModalityManager constructor.
 */
public final class ModalityManager_Factory implements Factory<ModalityManager> {
  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider;

  /**
   * Named as a store locator API, but it supplies a StoreLocatorService instance.
   */
  private final Provider<StoreLocatorService> storeLocatorApiProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public ModalityManager_Factory(Provider<ClickListManager> clickListManagerProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider,
      Provider<StoreLocatorService> storeLocatorApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.clickListManagerProvider = clickListManagerProvider;
    this.mobileFulfillmentApiProvider = mobileFulfillmentApiProvider;
    this.storeLocatorApiProvider = storeLocatorApiProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ModalityManager get() {
    return provideInstance(clickListManagerProvider, mobileFulfillmentApiProvider, storeLocatorApiProvider, taltelinContextProvider);
  }

  public static ModalityManager provideInstance(Provider<ClickListManager> clickListManagerProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider,
      Provider<StoreLocatorService> storeLocatorApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Arguments are resolved left to right, so the click list manager is obtained first and the
    // Taltelin context last.
    return new ModalityManager(clickListManagerProvider.get(), mobileFulfillmentApiProvider.get(), storeLocatorApiProvider.get(), taltelinContextProvider.get());
  }

  public static ModalityManager_Factory create(
      Provider<ClickListManager> clickListManagerProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider,
      Provider<StoreLocatorService> storeLocatorApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ModalityManager_Factory(clickListManagerProvider, mobileFulfillmentApiProvider, storeLocatorApiProvider, taltelinContextProvider);
  }

  /**
   * Same construction without providers, for callers holding ready instances.
   */
  public static ModalityManager newModalityManager(ClickListManager clickListManager,
      MobileFulfillmentApi mobileFulfillmentApi, StoreLocatorService storeLocatorService,
      TaltelinContext taltelinContext) {
    return new ModalityManager(clickListManager, mobileFulfillmentApi, storeLocatorService, taltelinContext);
  }
}
