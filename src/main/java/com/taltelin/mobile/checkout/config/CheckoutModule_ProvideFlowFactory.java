package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modifyorder.ModifyCheckout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the checkout Flow from five collaborators. Every provider is resolved on each get(), and
 * nothing is cached here, so any reuse across calls depends on how those providers are scoped.
 */
public final class CheckoutModule_ProvideFlowFactory implements Factory<Flow> {
  private final CheckoutModule module;

  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<ClickListCheckout> checkoutProvider;

  private final Provider<ModifyCheckout> modifyCheckoutProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  /**
   * The constructor only stores the providers. None of them is called until get(), which keeps
   * wiring order free of construction side effects.
   */
  public CheckoutModule_ProvideFlowFactory(CheckoutModule module,
      Provider<TaltelinContext> kontextProvider, Provider<ClickListCheckout> checkoutProvider,
      Provider<ModifyCheckout> modifyCheckoutProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.module = module;
    this.kontextProvider = kontextProvider;
    this.checkoutProvider = checkoutProvider;
    this.modifyCheckoutProvider = modifyCheckoutProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public Flow get() {
    return provideInstance(module, kontextProvider, checkoutProvider, modifyCheckoutProvider, cartHelperProvider, configurationComponentProvider);
  }

  public static Flow provideInstance(CheckoutModule module,
      Provider<TaltelinContext> kontextProvider, Provider<ClickListCheckout> checkoutProvider,
      Provider<ModifyCheckout> modifyCheckoutProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // The argument order must match proxyProvideFlow and CheckoutModule.provideFlow exactly.
    // Swapping the two TaltelinContext-adjacent checkout providers would not compile, but reordering
    // same-typed parameters would.
    return proxyProvideFlow(module, kontextProvider.get(), checkoutProvider.get(), modifyCheckoutProvider.get(), cartHelperProvider.get(), configurationComponentProvider.get());
  }

  public static CheckoutModule_ProvideFlowFactory create(CheckoutModule module,
      Provider<TaltelinContext> kontextProvider, Provider<ClickListCheckout> checkoutProvider,
      Provider<ModifyCheckout> modifyCheckoutProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new CheckoutModule_ProvideFlowFactory(module, kontextProvider, checkoutProvider, modifyCheckoutProvider, cartHelperProvider, configurationComponentProvider);
  }

  public static Flow proxyProvideFlow(CheckoutModule instance, TaltelinContext kontext,
      ClickListCheckout checkout, ModifyCheckout modifyCheckout, CartHelper cartHelper,
      ConfigurationComponent configurationComponent) {
    // provideFlow chooses between the plain and modify checkouts using the context, cart helper
    // and configuration. This wrapper only enforces that the result is non-null, throwing a
    // NullPointerException otherwise.
    return Preconditions.checkNotNull(instance.provideFlow(kontext, checkout, modifyCheckout, cartHelper, configurationComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
