/*
 * Sets the cart endpoint and the enriched product fetcher on a CartActionIntentService through
 * Dagger's MembersInjector contract. The constructor, or create, keeps one Provider for each
 * dependency. Each injectMembers call asks both providers for a value and passes it to a static
 * setter that writes the service's field directly. The setters can also be called alone to fill a
 * single field.
 */
package com.taltelin.mobile.cart.service;

import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CartActionIntentService_MembersInjector
    implements MembersInjector<CartActionIntentService> {
  private final Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  public CartActionIntentService_MembersInjector(
      Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    this.cartRetrofitEndPointProvider = cartRetrofitEndPointProvider;
    this.productFetcherProvider = productFetcherProvider;
  }

  public static MembersInjector<CartActionIntentService> create(
      Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    return new CartActionIntentService_MembersInjector(
        cartRetrofitEndPointProvider, productFetcherProvider);
  }

  @Override
  public void injectMembers(CartActionIntentService instance) {
    // Neither value depends on the other, so this order only decides which provider is asked
    // first.
    injectCartRetrofitEndPoint(instance, cartRetrofitEndPointProvider.get());
    injectProductFetcher(instance, productFetcherProvider.get());
  }

  public static void injectCartRetrofitEndPoint(
      CartActionIntentService instance, CartRetrofitEndPoint cartRetrofitEndPoint) {
    // The field is written directly, so it cannot be private in the service, and no null check
    // happens here.
    instance.cartRetrofitEndPoint = cartRetrofitEndPoint;
  }

  public static void injectProductFetcher(
      CartActionIntentService instance, EnrichedProductFetcher productFetcher) {
    instance.productFetcher = productFetcher;
  }
}
