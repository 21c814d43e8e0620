package com.taltelin.mobile.digitalcoupons.ui.vm;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.service.CouponToUpcFetcher;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.couponsreformation.repository.PendingCouponRepository;
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever;
import com.taltelin.mobile.digitalcoupons.provider.ProgramFetcher;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CouponDetailsViewModel from twelve providers; each get call makes a new view model and
 * resolves every provider again.
 */
public final class CouponDetailsViewModel_Factory implements Factory<CouponDetailsViewModel> {
  private final Provider<CouponRetriever> couponRetrieverProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<StoreManagerComponent> storeManagerComponentProvider;

  private final Provider<CouponToUpcFetcher> couponUpcFetcherProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  private final Provider<PendingCouponRepository> pendingCouponRepositoryProvider;

  private final Provider<ProgramFetcher> programFetcherProvider;

  /**
   * The parameter order here must match get, provideInstance and create, because all twelve are
   * passed by position.
   */
  public CouponDetailsViewModel_Factory(Provider<CouponRetriever> couponRetrieverProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider,
      Provider<CouponToUpcFetcher> couponUpcFetcherProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<PendingCouponRepository> pendingCouponRepositoryProvider,
      Provider<ProgramFetcher> programFetcherProvider) {
    this.couponRetrieverProvider = couponRetrieverProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.productManagerProvider = productManagerProvider;
    this.storeManagerComponentProvider = storeManagerComponentProvider;
    this.couponUpcFetcherProvider = couponUpcFetcherProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
    this.pendingCouponRepositoryProvider = pendingCouponRepositoryProvider;
    this.programFetcherProvider = programFetcherProvider;
  }

  @Override
  public CouponDetailsViewModel get() {
    // Forwards the stored providers in constructor order; reordering any of them would hand a
    // dependency to the wrong parameter of the same position, and only a type clash would catch
    // it.
    return provideInstance(couponRetrieverProvider, couponRepositoryProvider, taltelinContextProvider, cartHelperProvider, productManagerProvider, storeManagerComponentProvider, couponUpcFetcherProvider, userManagerComponentProvider, configurationComponentProvider, enrichedProductFetcherProvider, pendingCouponRepositoryProvider, programFetcherProvider);
  }

  public static CouponDetailsViewModel provideInstance(
      Provider<CouponRetriever> couponRetrieverProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider,
      Provider<CouponToUpcFetcher> couponUpcFetcherProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<PendingCouponRepository> pendingCouponRepositoryProvider,
      Provider<ProgramFetcher> programFetcherProvider) {
    // Every provider is resolved at once, including dependencies the view model may never use, so
    // any provider that fails stops construction.
    return new CouponDetailsViewModel(couponRetrieverProvider.get(), couponRepositoryProvider.get(), taltelinContextProvider.get(), cartHelperProvider.get(), productManagerProvider.get(), storeManagerComponentProvider.get(), couponUpcFetcherProvider.get(), userManagerComponentProvider.get(), configurationComponentProvider.get(), enrichedProductFetcherProvider.get(), pendingCouponRepositoryProvider.get(), programFetcherProvider.get());
  }

  /**
   * Static entry point that stores the providers without resolving any of them; resolution waits
   * for get.
   */
  public static CouponDetailsViewModel_Factory create(
      Provider<CouponRetriever> couponRetrieverProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider,
      Provider<CouponToUpcFetcher> couponUpcFetcherProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<PendingCouponRepository> pendingCouponRepositoryProvider,
      Provider<ProgramFetcher> programFetcherProvider) {
    return new CouponDetailsViewModel_Factory(couponRetrieverProvider, couponRepositoryProvider, taltelinContextProvider, cartHelperProvider, productManagerProvider, storeManagerComponentProvider, couponUpcFetcherProvider, userManagerComponentProvider, configurationComponentProvider, enrichedProductFetcherProvider, pendingCouponRepositoryProvider, programFetcherProvider);
  }

  /**
   * Builds the view model from twelve instances already resolved, in the same order as the
   * constructor, with no provider lookup.
   */
  public static CouponDetailsViewModel newCouponDetailsViewModel(
      CouponRetriever couponRetriever, CouponRepository couponRepository,
      TaltelinContext taltelinContext, CartHelper cartHelper, ProductManager productManager,
      StoreManagerComponent storeManagerComponent, CouponToUpcFetcher couponUpcFetcher,
      TaltelinUserManagerComponent userManagerComponent,
      ConfigurationComponent configurationComponent,
      EnrichedProductFetcher enrichedProductFetcher,
      PendingCouponRepository pendingCouponRepository, ProgramFetcher programFetcher) {
    return new CouponDetailsViewModel(couponRetriever, couponRepository, taltelinContext, cartHelper, productManager, storeManagerComponent, couponUpcFetcher, userManagerComponent, configurationComponent, enrichedProductFetcher, pendingCouponRepository, programFetcher);
  }
}
