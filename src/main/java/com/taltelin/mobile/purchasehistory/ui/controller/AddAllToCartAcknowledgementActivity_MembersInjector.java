package com.taltelin.mobile.purchasehistory.ui.controller;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.purchasehistory.contract.AddAllToCartAcknowledgementContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fields of AddAllToCartAcknowledgementActivity after it has been created. The activity's
 * constructor is not used for injection.
 */
public final class AddAllToCartAcknowledgementActivity_MembersInjector implements MembersInjector<AddAllToCartAcknowledgementActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<AddAllToCartAcknowledgementContract.Presenter> presenterProvider;

  public AddAllToCartAcknowledgementActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<AddAllToCartAcknowledgementContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddAllToCartAcknowledgementActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<AddAllToCartAcknowledgementContract.Presenter> presenterProvider) {
    return new AddAllToCartAcknowledgementActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  /**
   * The two fragment injectors expected by DaggerAppCompatActivity are set before the activity's
   * own presenter.
   */
  @Override
  public void injectMembers(AddAllToCartAcknowledgementActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The presenter is fetched from its provider on each injection, so whether repeat injections
    // share one presenter depends on how that provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so the field must not be private. The value is stored as given,
   * with no null check.
   */
  public static void injectPresenter(AddAllToCartAcknowledgementActivity instance,
      AddAllToCartAcknowledgementContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
