/*
 * Fills the members of CartSortActivity, which the static calls below show to be a
 * DaggerAppCompatActivity. injectMembers first sets the two fragment injectors that the base
 * activity declares, using the base class's own setters, and then sets the presenter. Each call
 * asks all three providers again.
 */
package com.taltelin.mobile.cart.sort;

import androidx.fragment.app.Fragment;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class CartSortActivity_MembersInjector implements MembersInjector<CartSortActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * The platform Fragment is spelled out in full because the imported Fragment is the androidx
   * one. This provider dispatches injection for framework fragments, the one above for support
   * fragments.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<CartSortPresenter> presenterProvider;

  public CartSortActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CartSortPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CartSortActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CartSortPresenter> presenterProvider) {
    return new CartSortActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CartSortActivity instance) {
    // The base-class members are set before the subclass's presenter, following Dagger's
    // superclass-first order.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CartSortActivity instance, CartSortPresenter presenter) {
    // Written directly, so the field cannot be private, and no null check happens here.
    instance.presenter = presenter;
  }
}
