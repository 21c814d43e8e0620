package com.taltelin.mobile.modifyorder;

import com.taltelin.mobile.analytics.events.checkout.OrderCompleteAnalyticsWrapper;
import com.taltelin.mobile.analytics.events.purchasehistory.ModifyOrderAnalyticsWrapper;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.release_modification.ReleaseModification;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ModificationCompletePresenter from seven providers. Each get() pulls a value from every
 * provider again, so scoping of each dependency decides whether instances are shared or fresh.
 */
public final class ModificationCompletePresenter_Factory implements Factory<ModificationCompletePresenter> {
  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<ModifyCheckout> modificationProvider;

  private final Provider<ReleaseModification> releaseModificationProvider;

  private final Provider<ModifyOrderAnalyticsWrapper> modifyOrderAnalyticsWrapperProvider;

  private final Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public ModificationCompletePresenter_Factory(Provider<CartHelper> cartHelperProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<Flow> flowProvider,
      Provider<ModifyCheckout> modificationProvider,
      Provider<ReleaseModification> releaseModificationProvider,
      Provider<ModifyOrderAnalyticsWrapper> modifyOrderAnalyticsWrapperProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider) {
    this.cartHelperProvider = cartHelperProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.flowProvider = flowProvider;
    this.modificationProvider = modificationProvider;
    this.releaseModificationProvider = releaseModificationProvider;
    this.modifyOrderAnalyticsWrapperProvider = modifyOrderAnalyticsWrapperProvider;
    this.orderCompleteAnalyticsWrapperProvider = orderCompleteAnalyticsWrapperProvider;
  }

  @Override
  public ModificationCompletePresenter get() {
    // Delegates to provideInstance so the injection path and the static path build the presenter
    // the same way.
    return provideInstance(cartHelperProvider, taltelinContextProvider, flowProvider, modificationProvider, releaseModificationProvider, modifyOrderAnalyticsWrapperProvider, orderCompleteAnalyticsWrapperProvider);
  }

  public static ModificationCompletePresenter provideInstance(
      Provider<CartHelper> cartHelperProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<Flow> flowProvider, Provider<ModifyCheckout> modificationProvider,
      Provider<ReleaseModification> releaseModificationProvider,
      Provider<ModifyOrderAnalyticsWrapper> modifyOrderAnalyticsWrapperProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider) {
    // Provider order must match the presenter constructor order. Reordering either side compiles
    // only if the types still line up, and swapped same-typed arguments would pass silently.
    return new ModificationCompletePresenter(cartHelperProvider.get(), taltelinContextProvider.get(), flowProvider.get(), modificationProvider.get(), releaseModificationProvider.get(), modifyOrderAnalyticsWrapperProvider.get(), orderCompleteAnalyticsWrapperProvider.get());
  }

  public static ModificationCompletePresenter_Factory create(
      Provider<CartHelper> cartHelperProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<Flow> flowProvider, Provider<ModifyCheckout> modificationProvider,
      Provider<ReleaseModification> releaseModificationProvider,
      Provider<ModifyOrderAnalyticsWrapper> modifyOrderAnalyticsWrapperProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider) {
    return new ModificationCompletePresenter_Factory(cartHelperProvider, taltelinContextProvider, flowProvider, modificationProvider, releaseModificationProvider, modifyOrderAnalyticsWrapperProvider, orderCompleteAnalyticsWrapperProvider);
  }

  /**
   * Builds the presenter straight from ready values, skipping providers entirely.
   */
  public static ModificationCompletePresenter newModificationCompletePresenter(
      CartHelper cartHelper, TaltelinContext taltelinContext, Flow flow, ModifyCheckout modification,
      ReleaseModification releaseModification,
      ModifyOrderAnalyticsWrapper modifyOrderAnalyticsWrapper,
      OrderCompleteAnalyticsWrapper orderCompleteAnalyticsWrapper) {
    return new ModificationCompletePresenter(cartHelper, taltelinContext, flow, modification, releaseModification, modifyOrderAnalyticsWrapper, orderCompleteAnalyticsWrapper);
  }
}
