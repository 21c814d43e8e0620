/*
 * Supplies a ModifyPaymentToolbarFragment with its injected members: the child fragment injector
 * that the DaggerFragment base expects, and the checkout Flow. Each value is taken from its
 * Provider when injectMembers runs. The Flow is written through CheckoutToolbarFragment's injector
 * because the field it fills is declared on that superclass.
 */
package com.taltelin.mobile.orderprocessing;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.checkout.domain.Flow;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ModifyPaymentToolbarFragment_MembersInjector
    implements MembersInjector<ModifyPaymentToolbarFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Flow> flowProvider;

  public ModifyPaymentToolbarFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Flow> flowProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.flowProvider = flowProvider;
  }

  public static MembersInjector<ModifyPaymentToolbarFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Flow> flowProvider) {
    return new ModifyPaymentToolbarFragment_MembersInjector(childFragmentInjectorProvider, flowProvider);
  }

  @Override
  public void injectMembers(ModifyPaymentToolbarFragment instance) {
    // The child fragment injector is set before the flow, and each provider is asked again on
    // every injectMembers call.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    injectFlow(instance, flowProvider.get());
  }

  /**
   * Writes the flow through CheckoutToolbarFragment's injector rather than a field of this class,
   * so any change to how the superclass receives its flow applies here too.
   */
  public static void injectFlow(ModifyPaymentToolbarFragment instance, Flow flow) {
    CheckoutToolbarFragment_MembersInjector.injectFlow(instance, flow);
  }
}
