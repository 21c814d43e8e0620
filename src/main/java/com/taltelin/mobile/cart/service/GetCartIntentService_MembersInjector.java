/*
 * Supplies GetCartIntentService's one injected member, the cart endpoint, through Dagger's
 * MembersInjector contract. injectMembers takes a value from the stored Provider and passes it to
 * the static setter. The setter writes the Kotlin lateinit property's field directly, which Java
 * can do because lateinit exposes that field.
 */
package com.taltelin.mobile.cart.service;

import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GetCartIntentService_MembersInjector
    implements MembersInjector<GetCartIntentService> {
  private final Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider;

  public GetCartIntentService_MembersInjector(
      Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider) {
    this.cartRetrofitEndPointProvider = cartRetrofitEndPointProvider;
  }

  public static MembersInjector<GetCartIntentService> create(
      Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider) {
    return new GetCartIntentService_MembersInjector(cartRetrofitEndPointProvider);
  }

  @Override
  public void injectMembers(GetCartIntentService instance) {
    injectCartRetrofitEndPoint(instance, cartRetrofitEndPointProvider.get());
  }

  public static void injectCartRetrofitEndPoint(
      GetCartIntentService instance, CartRetrofitEndPoint cartRetrofitEndPoint) {
    instance.cartRetrofitEndPoint = cartRetrofitEndPoint;
  }
}
