/*
 * Fills a BuyAndManageGiftCardsActivity's injected members. The support and framework fragment
 * injectors are set through DaggerAppCompatActivity's member injector, then the view model
 * factory. The constructor and create only store the three providers, and every injectMembers call
 * asks each provider again, so whether instances are shared depends on the providers.
 */
package com.taltelin.mobile.giftcard.buyandmanage;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class BuyAndManageGiftCardsActivity_MembersInjector
    implements MembersInjector<BuyAndManageGiftCardsActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BuyAndManageGiftCardsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BuyAndManageGiftCardsActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BuyAndManageGiftCardsActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BuyAndManageGiftCardsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The factory is set last, after the superclass members. The activity needs it when it asks
    // ViewModelProviders for its view model.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BuyAndManageGiftCardsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the lateinit property's backing field directly, which Kotlin makes public because the
    // property is public. The activity must be injected before onCreate reads viewModelFactory, or
    // that access throws.
    instance.viewModelFactory = viewModelFactory;
  }
}
