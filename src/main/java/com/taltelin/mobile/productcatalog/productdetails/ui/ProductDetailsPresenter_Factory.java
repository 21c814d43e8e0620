package com.taltelin.mobile.productcatalog.productdetails.ui;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a presenter from five providers; each get() call constructs a new
 * ProductDetailsPresenter, so this factory adds no caching.
 */
public final class ProductDetailsPresenter_Factory implements Factory<ProductDetailsPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ShoppingListItemEditor2> listItemEditorProvider;

  private final Provider<BasketType> basketTypeProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ProductDetailsPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ShoppingListItemEditor2> listItemEditorProvider,
      Provider<BasketType> basketTypeProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.listItemEditorProvider = listItemEditorProvider;
    this.basketTypeProvider = basketTypeProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public ProductDetailsPresenter get() {
    // All providers are resolved at construction time of each presenter, not earlier.
    return provideInstance(taltelinContextProvider, cartHelperProvider, listItemEditorProvider, basketTypeProvider, configurationComponentProvider);
  }

  public static ProductDetailsPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ShoppingListItemEditor2> listItemEditorProvider,
      Provider<BasketType> basketTypeProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ProductDetailsPresenter(taltelinContextProvider.get(), cartHelperProvider.get(), listItemEditorProvider.get(), basketTypeProvider.get(), configurationComponentProvider.get());
  }

  public static ProductDetailsPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ShoppingListItemEditor2> listItemEditorProvider,
      Provider<BasketType> basketTypeProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ProductDetailsPresenter_Factory(taltelinContextProvider, cartHelperProvider, listItemEditorProvider, basketTypeProvider, configurationComponentProvider);
  }

  /**
   * Bypasses providers for callers that already hold the dependencies; argument order must match
   * the presenter constructor.
   */
  public static ProductDetailsPresenter newProductDetailsPresenter(TaltelinContext taltelinContext,
      CartHelper cartHelper, ShoppingListItemEditor2 listItemEditor, BasketType basketType,
      ConfigurationComponent configurationComponent) {
    return new ProductDetailsPresenter(taltelinContext, cartHelper, listItemEditor, basketType, configurationComponent);
  }
}
