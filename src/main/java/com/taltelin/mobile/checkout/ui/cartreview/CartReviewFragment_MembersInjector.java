package com.taltelin.mobile.checkout.ui.cartreview;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that fills the child fragment injector and then mPresenter, using a new value
 * from each Provider on every injectMembers call.
 */
public final class CartReviewFragment_MembersInjector implements MembersInjector<CartReviewFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CartReviewContract.Presenter> mPresenterProvider;

  public CartReviewFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CartReviewContract.Presenter> mPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CartReviewFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CartReviewContract.Presenter> mPresenterProvider) {
    return new CartReviewFragment_MembersInjector(childFragmentInjectorProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(CartReviewFragment instance) {
    // The base class's child fragment injector is set before the presenter field, following the
    // order of the class hierarchy.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly. For that reason mPresenter must stay non-private and in this
   * package.
   */
  public static void injectMPresenter(CartReviewFragment instance,
      CartReviewContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
