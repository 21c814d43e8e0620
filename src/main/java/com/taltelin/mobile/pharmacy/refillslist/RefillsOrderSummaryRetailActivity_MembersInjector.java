package com.taltelin.mobile.pharmacy.refillslist;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Supplies the activity's fragment injectors from the two providers. Each call to injectMembers
 * asks each provider again, so whatever instance a provider hands back at that moment is what the
 * activity receives.
 */
public final class RefillsOrderSummaryRetailActivity_MembersInjector implements MembersInjector<RefillsOrderSummaryRetailActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public RefillsOrderSummaryRetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  /**
   * Factory used in place of the constructor. It only stores the providers and does not call them,
   * so nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<RefillsOrderSummaryRetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    return new RefillsOrderSummaryRetailActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(RefillsOrderSummaryRetailActivity instance) {
    // The support and framework fragment injectors are set separately, so that fragments of either
    // kind can find an injector through the activity.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
  }
}
