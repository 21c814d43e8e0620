package com.taltelin.mobile.modifyorder;

import com.taltelin.mobile.checkout.domain.Flow;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ModifyOrderPresenter from a Flow and a ModifyCheckout, resolving both on every get().
 */
public final class ModifyOrderPresenter_Factory implements Factory<ModifyOrderPresenter> {
  private final Provider<Flow> flowProvider;

  private final Provider<ModifyCheckout> modifyCheckoutProvider;

  public ModifyOrderPresenter_Factory(Provider<Flow> flowProvider,
      Provider<ModifyCheckout> modifyCheckoutProvider) {
    this.flowProvider = flowProvider;
    this.modifyCheckoutProvider = modifyCheckoutProvider;
  }

  @Override
  public ModifyOrderPresenter get() {
    return provideInstance(flowProvider, modifyCheckoutProvider);
  }

  public static ModifyOrderPresenter provideInstance(Provider<Flow> flowProvider,
      Provider<ModifyCheckout> modifyCheckoutProvider) {
    // Because ModifyCheckout_Factory returns a new object each time, this presenter's
    // ModifyCheckout is distinct from other consumers' unless the binding is scoped.
    return new ModifyOrderPresenter(flowProvider.get(), modifyCheckoutProvider.get());
  }

  public static ModifyOrderPresenter_Factory create(Provider<Flow> flowProvider,
      Provider<ModifyCheckout> modifyCheckoutProvider) {
    return new ModifyOrderPresenter_Factory(flowProvider, modifyCheckoutProvider);
  }

  public static ModifyOrderPresenter newModifyOrderPresenter(Flow flow,
      ModifyCheckout modifyCheckout) {
    return new ModifyOrderPresenter(flow, modifyCheckout);
  }
}
