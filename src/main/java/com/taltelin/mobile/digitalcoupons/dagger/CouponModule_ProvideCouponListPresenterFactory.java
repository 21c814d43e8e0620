package com.taltelin.mobile.digitalcoupons.dagger;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.interactor.CouponUpcInteractor;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.digitalcoupons.ui.presenter.CouponsListContract;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This factory builds a CouponsListContract.Presenter by calling
 * CouponModule.provideCouponListPresenter with values from five providers.
 */
public final class CouponModule_ProvideCouponListPresenterFactory implements Factory<CouponsListContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CouponUpcInteractor> couponUpcInteractorProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  /**
   * The providers are stored as given and are not read until get is called, so building this
   * factory creates no dependencies.
   */
  public CouponModule_ProvideCouponListPresenterFactory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponUpcInteractor> couponUpcInteractorProvider,
      Provider<ProductManager> productManagerProvider, Provider<CartHelper> cartHelperProvider,
      Provider<CouponRepository> couponRepositoryProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.couponUpcInteractorProvider = couponUpcInteractorProvider;
    this.productManagerProvider = productManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
  }

  @Override
  public CouponsListContract.Presenter get() {
    // Every call to get reads all five providers again and returns a new presenter, because there
    // is no caching here.
    return provideInstance(taltelinContextProvider, couponUpcInteractorProvider, productManagerProvider, cartHelperProvider, couponRepositoryProvider);
  }

  /**
   * The providers are read in the order of the module method's parameters. Any reordering there
   * has to be matched here.
   */
  public static CouponsListContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponUpcInteractor> couponUpcInteractorProvider,
      Provider<ProductManager> productManagerProvider, Provider<CartHelper> cartHelperProvider,
      Provider<CouponRepository> couponRepositoryProvider) {
    // Each provider's get runs here, so whatever scope those bindings have decides whether
    // instances are shared.
    return proxyProvideCouponListPresenter(taltelinContextProvider.get(), couponUpcInteractorProvider.get(), productManagerProvider.get(), cartHelperProvider.get(), couponRepositoryProvider.get());
  }

  /**
   * This is a static entry point for wiring the factory from providers, and it does the same thing
   * as calling the constructor.
   */
  public static CouponModule_ProvideCouponListPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponUpcInteractor> couponUpcInteractorProvider,
      Provider<ProductManager> productManagerProvider, Provider<CartHelper> cartHelperProvider,
      Provider<CouponRepository> couponRepositoryProvider) {
    return new CouponModule_ProvideCouponListPresenterFactory(taltelinContextProvider, couponUpcInteractorProvider, productManagerProvider, cartHelperProvider, couponRepositoryProvider);
  }

  /**
   * This calls the module method directly with instances already built, and rejects a null result.
   */
  public static CouponsListContract.Presenter proxyProvideCouponListPresenter(
      TaltelinContext taltelinContext, CouponUpcInteractor couponUpcInteractor,
      ProductManager productManager, CartHelper cartHelper, CouponRepository couponRepository) {
    // A null presenter causes a NullPointerException with this message here, instead of failing
    // later inside the injected class.
    return Preconditions.checkNotNull(CouponModule.provideCouponListPresenter(taltelinContext, couponUpcInteractor, productManager, cartHelper, couponRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
