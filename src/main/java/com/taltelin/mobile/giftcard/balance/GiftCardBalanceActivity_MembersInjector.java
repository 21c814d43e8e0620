/*
 * Fills a GiftCardBalanceActivity's injected members from three providers. The support and
 * framework fragment injectors are set through DaggerAppCompatActivity's member injector, then the
 * presenter is set. The constructor and create only store the providers, and nothing is fetched
 * until injectMembers runs. Each call fetches again, so the instances received depend on how the
 * providers are scoped.
 */
package com.taltelin.mobile.giftcard.balance;

import androidx.fragment.app.Fragment;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class GiftCardBalanceActivity_MembersInjector implements MembersInjector<GiftCardBalanceActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<GiftCardBalanceContract.Presenter> presenterProvider;

  public GiftCardBalanceActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<GiftCardBalanceContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GiftCardBalanceActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<GiftCardBalanceContract.Presenter> presenterProvider) {
    return new GiftCardBalanceActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GiftCardBalanceActivity instance) {
    // Superclass members are filled before the activity's own field.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GiftCardBalanceActivity instance, GiftCardBalanceContract.Presenter presenter) {
    // Assigns the lateinit property's backing field directly; Kotlin exposes it to Java as public
    // because the property is public. A later call simply overwrites the presenter.
    instance.presenter = presenter;
  }
}
