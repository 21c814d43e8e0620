package com.taltelin.mobile.productcatalog.addproduct.usecase;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Constructor-injection factory for ProductManager, passing cart helper first and context second
 * to match the constructor.
 */
public final class ProductManager_Factory implements Factory<ProductManager> {
	private final Provider<CartHelper> cartHelperProvider;

	private final Provider<TaltelinContext> taltelinContextProvider;

	public ProductManager_Factory(final Provider<CartHelper> cartHelperProvider,
			final Provider<TaltelinContext> taltelinContextProvider) {
		this.cartHelperProvider = cartHelperProvider;
		this.taltelinContextProvider = taltelinContextProvider;
	}

	@Override
	public ProductManager get() {
		return provideInstance(cartHelperProvider, taltelinContextProvider);
	}

	public static ProductManager provideInstance(
			final Provider<CartHelper> cartHelperProvider,
			final Provider<TaltelinContext> taltelinContextProvider) {
		// Each get builds a new ProductManager, as the class has no scope annotation.
		return new ProductManager(cartHelperProvider.get(), taltelinContextProvider.get());
	}

	public static ProductManager_Factory create(
			final Provider<CartHelper> cartHelperProvider,
			final Provider<TaltelinContext> taltelinContextProvider) {
		return new ProductManager_Factory(cartHelperProvider, taltelinContextProvider);
	}

	public static ProductManager newProductManager(final CartHelper cartHelper,
			final TaltelinContext taltelinContext) {
		return new ProductManager(cartHelper, taltelinContext);
	}
}
