package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ProductDetailsPresenterFactory from four providers. There is no scoping, so each get()
 * pulls all four dependencies again and makes a new instance.
 */
public final class ProductDetailsPresenterFactory_Factory implements Factory<ProductDetailsPresenterFactory> {
  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ShoppingListItemEditor2> editorProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ProductDetailsPresenterFactory_Factory(Provider<TaltelinContext> kontextProvider,
      Provider<CartHelper> cartHelperProvider, Provider<ShoppingListItemEditor2> editorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.kontextProvider = kontextProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.editorProvider = editorProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public ProductDetailsPresenterFactory get() {
    return provideInstance(kontextProvider, cartHelperProvider, editorProvider, configurationComponentProvider);
  }

  /**
   * Dependencies are resolved in constructor order: context, cart helper, editor, configuration. A
   * failing provider stops the ones after it from being called.
   */
  public static ProductDetailsPresenterFactory provideInstance(
      Provider<TaltelinContext> kontextProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ShoppingListItemEditor2> editorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ProductDetailsPresenterFactory(kontextProvider.get(), cartHelperProvider.get(), editorProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Stores the providers without calling them. Nothing is resolved until get().
   */
  public static ProductDetailsPresenterFactory_Factory create(Provider<TaltelinContext> kontextProvider,
      Provider<CartHelper> cartHelperProvider, Provider<ShoppingListItemEditor2> editorProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ProductDetailsPresenterFactory_Factory(kontextProvider, cartHelperProvider, editorProvider, configurationComponentProvider);
  }

  /**
   * Direct construction for callers that already hold the four dependencies, bypassing the
   * providers.
   */
  public static ProductDetailsPresenterFactory newProductDetailsPresenterFactory(
      TaltelinContext kontext, CartHelper cartHelper, ShoppingListItemEditor2 editor,
      ConfigurationComponent configurationComponent) {
    return new ProductDetailsPresenterFactory(kontext, cartHelper, editor, configurationComponent);
  }
}
