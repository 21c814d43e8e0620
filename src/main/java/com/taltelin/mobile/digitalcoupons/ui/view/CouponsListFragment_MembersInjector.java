package com.taltelin.mobile.digitalcoupons.ui.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.couponsreformation.database.PendingCouponDao;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.digitalcoupons.ui.presenter.CouponsListContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the child fragment injector, presenter, coupon repository, pending coupon DAO and view
 * model factory on a CouponsListFragment.
 */
public final class CouponsListFragment_MembersInjector implements MembersInjector<CouponsListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CouponsListContract.Presenter> presenterProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  private final Provider<PendingCouponDao> pendingCouponDaoProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CouponsListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CouponsListContract.Presenter> presenterProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<PendingCouponDao> pendingCouponDaoProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.pendingCouponDaoProvider = pendingCouponDaoProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CouponsListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CouponsListContract.Presenter> presenterProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<PendingCouponDao> pendingCouponDaoProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CouponsListFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider, couponRepositoryProvider, pendingCouponDaoProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CouponsListFragment instance) {
    // The base class field is set first, then the four own fields in declaration order. Each
    // provider's get() is called once per injection, so any work done while resolving one happens
    // in this order.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectCouponRepository(instance, couponRepositoryProvider.get());
    injectPendingCouponDao(instance, pendingCouponDaoProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * These static setters write the field as given, null included, and can be used without building
   * an injector.
   */
  public static void injectPresenter(CouponsListFragment instance,
      CouponsListContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCouponRepository(CouponsListFragment instance,
      CouponRepository couponRepository) {
    instance.couponRepository = couponRepository;
  }

  public static void injectPendingCouponDao(CouponsListFragment instance,
      PendingCouponDao pendingCouponDao) {
    instance.pendingCouponDao = pendingCouponDao;
  }

  public static void injectViewModelFactory(CouponsListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
