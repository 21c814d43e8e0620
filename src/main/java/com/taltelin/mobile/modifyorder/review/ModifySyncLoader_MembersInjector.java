package com.taltelin.mobile.modifyorder.review;

import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for ModifySyncLoader. It sets the cart endpoint on a loader that is built
 * elsewhere.
 */
public final class ModifySyncLoader_MembersInjector implements MembersInjector<ModifySyncLoader> {
	private final Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider;

	public ModifySyncLoader_MembersInjector(
			Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider) {
		this.cartRetrofitEndPointProvider = cartRetrofitEndPointProvider;
	}

	public static MembersInjector<ModifySyncLoader> create(
			Provider<CartRetrofitEndPoint> cartRetrofitEndPointProvider) {
		return new ModifySyncLoader_MembersInjector(cartRetrofitEndPointProvider);
	}

	@Override
	public void injectMembers(ModifySyncLoader instance) {
		injectCartRetrofitEndPoint(instance, cartRetrofitEndPointProvider.get());
	}

	public static void injectCartRetrofitEndPoint(ModifySyncLoader instance,
			CartRetrofitEndPoint cartRetrofitEndPoint) {
		// Direct field write, so cartRetrofitEndPoint must stay non-private.
		instance.cartRetrofitEndPoint = cartRetrofitEndPoint;
	}
}
