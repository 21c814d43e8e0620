package com.taltelin.mobile.productcatalog.productdetails.ui;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.productcatalog.productdetails.contract.ProductCouponListContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's injected fields: first the child fragment injector, then the presenter.
 */
public final class ProductCouponListFragment_MembersInjector implements MembersInjector<ProductCouponListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ProductCouponListContract.Presenter> presenterProvider;

  public ProductCouponListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ProductCouponListContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductCouponListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ProductCouponListContract.Presenter> presenterProvider) {
    return new ProductCouponListFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ProductCouponListFragment instance) {
    // The child fragment injector is filled in before the presenter, through the injector of the
    // parent fragment type.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why presenter is not private in the
   * fragment.
   */
  public static void injectPresenter(ProductCouponListFragment instance,
      ProductCouponListContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
