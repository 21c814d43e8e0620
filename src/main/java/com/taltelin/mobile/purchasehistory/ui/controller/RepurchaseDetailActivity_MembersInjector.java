package com.taltelin.mobile.purchasehistory.ui.controller;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.purchasehistory.contract.RepurchaseDetailContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fields of RepurchaseDetailActivity after it has been created. It injects a
 * configuration component along with the presenter.
 */
public final class RepurchaseDetailActivity_MembersInjector implements MembersInjector<RepurchaseDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<RepurchaseDetailContract.Presenter> presenterProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public RepurchaseDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<RepurchaseDetailContract.Presenter> presenterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  public static MembersInjector<RepurchaseDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<RepurchaseDetailContract.Presenter> presenterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new RepurchaseDetailActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider, configurationComponentProvider);
  }

  /**
   * Order of injection: the base-class fragment injectors, then the presenter, then the
   * configuration component. Code in the activity that reads these fields must run after
   * injectMembers returns.
   */
  @Override
  public void injectMembers(RepurchaseDetailActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  /**
   * Writes the presenter field directly, so the field must stay non-private.
   */
  public static void injectPresenter(RepurchaseDetailActivity instance,
      RepurchaseDetailContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores the configuration component as given. No null check is made.
   */
  public static void injectConfigurationComponent(RepurchaseDetailActivity instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
