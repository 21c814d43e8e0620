package com.taltelin.mobile.addressmanagement.config;

import com.taltelin.mobile.addressmanagement.ui.autocomplete.MapContract;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a fresh map presenter on each get; the providers are read at that moment, not at
 * construction.
 */
public final class AddressModule_ProvideMapFragmentPresenterFactory implements Factory<MapContract.Presenter> {
  private final AddressModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public AddressModule_ProvideMapFragmentPresenterFactory(AddressModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public MapContract.Presenter get() {
    return provideInstance(module, taltelinContextProvider, cartHelperProvider);
  }

  public static MapContract.Presenter provideInstance(AddressModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    return proxyProvideMapFragmentPresenter(module, taltelinContextProvider.get(), cartHelperProvider.get());
  }

  public static AddressModule_ProvideMapFragmentPresenterFactory create(AddressModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    return new AddressModule_ProvideMapFragmentPresenterFactory(module, taltelinContextProvider, cartHelperProvider);
  }

  /**
   * A null return from the module method throws a NullPointerException carrying the given message.
   */
  public static MapContract.Presenter proxyProvideMapFragmentPresenter(AddressModule instance,
      TaltelinContext taltelinContext, CartHelper cartHelper) {
    return Preconditions.checkNotNull(
        instance.provideMapFragmentPresenter(taltelinContext, cartHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
