package com.taltelin.mobile.orderprocessing;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.checkout.domain.Flow;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CheckoutToolbarFragment_MembersInjector implements MembersInjector<CheckoutToolbarFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Flow> flowProvider;

  public CheckoutToolbarFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Flow> flowProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.flowProvider = flowProvider;
  }

  public static MembersInjector<CheckoutToolbarFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Flow> flowProvider) {
    return new CheckoutToolbarFragment_MembersInjector(childFragmentInjectorProvider, flowProvider);
  }

  @Override
  public void injectMembers(CheckoutToolbarFragment instance) {
    // The child fragment injector is set first through the base fragment injector, then flow.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectFlow(instance, flowProvider.get());
  }

  /**
   * Writes the package-visible field directly, so flow must stay non-private for this to compile.
   */
  public static void injectFlow(CheckoutToolbarFragment instance, Flow flow) {
    instance.flow = flow;
  }
}
