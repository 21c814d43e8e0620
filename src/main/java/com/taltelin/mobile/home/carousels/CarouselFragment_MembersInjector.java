package com.taltelin.mobile.home.carousels;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the child fragment injector that the DaggerFragment base class expects.
 */
public final class CarouselFragment_MembersInjector implements MembersInjector<CarouselFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public CarouselFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<CarouselFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new CarouselFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(CarouselFragment instance) {
    // The provider is read on every injection, so each fragment instance receives whatever the
    // provider returns at that time.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
