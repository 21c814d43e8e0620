package com.taltelin.mobile.purchasehistory.details;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of PurchaseDetailsActivity from the three providers each time
 * injectMembers runs.
 */
public final class PurchaseDetailsActivity_MembersInjector implements MembersInjector<PurchaseDetailsActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PurchaseDetailsContract.Presenter> purchaseDetailsPresenterProvider;

  public PurchaseDetailsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PurchaseDetailsContract.Presenter> purchaseDetailsPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.purchaseDetailsPresenterProvider = purchaseDetailsPresenterProvider;
  }

  public static MembersInjector<PurchaseDetailsActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PurchaseDetailsContract.Presenter> purchaseDetailsPresenterProvider) {
    // Each call builds a new injector around the same providers; the providers are stored, not
    // called, so nothing is resolved until injection.
    return new PurchaseDetailsActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, purchaseDetailsPresenterProvider);
  }

  /**
   * Fragment injectors are set through the DaggerAppCompatActivity injector first, then the
   * presenter; every provider's get() is called once per injection.
   */
  @Override
  public void injectMembers(PurchaseDetailsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectPurchaseDetailsPresenter(instance, purchaseDetailsPresenterProvider.get());
  }

  /**
   * Writes the field directly, so the presenter field must stay non-private and in this package.
   */
  public static void injectPurchaseDetailsPresenter(PurchaseDetailsActivity instance,
      PurchaseDetailsContract.Presenter purchaseDetailsPresenter) {
    instance.purchaseDetailsPresenter = purchaseDetailsPresenter;
  }
}
