package com.taltelin.mobile.addressmanagement.config;

import com.taltelin.mobile.addressmanagement.ui.input.AddressListContract;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Resolves both providers on every get call, so nothing is cached between calls.
 */
public final class AddressModule_ProvideAddressListPresenterFactory implements Factory<AddressListContract.Presenter> {
  private final AddressModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public AddressModule_ProvideAddressListPresenterFactory(AddressModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public AddressListContract.Presenter get() {
    return provideInstance(module, taltelinContextProvider, cartHelperProvider);
  }

  public static AddressListContract.Presenter provideInstance(AddressModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    // Providers are read in argument order: the context first, then the cart helper.
    return proxyProvideAddressListPresenter(module, taltelinContextProvider.get(), cartHelperProvider.get());
  }

  public static AddressModule_ProvideAddressListPresenterFactory create(AddressModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    return new AddressModule_ProvideAddressListPresenterFactory(module, taltelinContextProvider, cartHelperProvider);
  }

  /**
   * Wraps the module method and rejects a null result rather than handing it to the fragment.
   */
  public static AddressListContract.Presenter proxyProvideAddressListPresenter(
      AddressModule instance, TaltelinContext taltelinContext, CartHelper cartHelper) {
    return Preconditions.checkNotNull(
        instance.provideAddressListPresenter(taltelinContext, cartHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
