/*
 * Fills CartFragment's members through Dagger's MembersInjector contract. injectMembers first sets
 * the child fragment injector declared by dagger.android's DaggerFragment, through that base
 * class's setter, and then sets the cart presenter. Each call asks both providers again.
 */
package com.taltelin.mobile.cart.ui.cart;

import androidx.fragment.app.Fragment;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Typed as the CartContract.Presenter interface, so the binding behind this provider chooses the
   * implementation.
   */
  private final Provider<CartContract.Presenter> cartPresenterProvider;

  public CartFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CartContract.Presenter> cartPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.cartPresenterProvider = cartPresenterProvider;
  }

  public static MembersInjector<CartFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CartContract.Presenter> cartPresenterProvider) {
    return new CartFragment_MembersInjector(childFragmentInjectorProvider, cartPresenterProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    injectCartPresenter(instance, cartPresenterProvider.get());
  }

  public static void injectCartPresenter(
      CartFragment instance, CartContract.Presenter cartPresenter) {
    // Assigned directly, so the fragment's field cannot be private.
    instance.cartPresenter = cartPresenter;
  }
}
