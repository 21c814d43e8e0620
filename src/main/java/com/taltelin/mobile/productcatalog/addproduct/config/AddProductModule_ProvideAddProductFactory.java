package com.taltelin.mobile.productcatalog.addproduct.config;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds ProductManager through AddProductModule, resolving the context and cart helper from their
 * providers on every get.
 */
public final class AddProductModule_ProvideAddProductFactory
		implements Factory<ProductManager> {
	private final AddProductModule module;

	private final Provider<TaltelinContext> taltelinContextProvider;

	private final Provider<CartHelper> cartHelperProvider;

	public AddProductModule_ProvideAddProductFactory(final AddProductModule module,
			final Provider<TaltelinContext> taltelinContextProvider,
			final Provider<CartHelper> cartHelperProvider) {
		this.module = module;
		this.taltelinContextProvider = taltelinContextProvider;
		this.cartHelperProvider = cartHelperProvider;
	}

	@Override
	public ProductManager get() {
		return provideInstance(module, taltelinContextProvider, cartHelperProvider);
	}

	public static ProductManager provideInstance(final AddProductModule module,
			final Provider<TaltelinContext> taltelinContextProvider,
			final Provider<CartHelper> cartHelperProvider) {
		// Each call pulls fresh values from both providers, so nothing is cached here and every
		// get builds a new ProductManager.
		return proxyProvideAddProduct(module, taltelinContextProvider.get(),
				cartHelperProvider.get());
	}

	public static AddProductModule_ProvideAddProductFactory create(
			final AddProductModule module,
			final Provider<TaltelinContext> taltelinContextProvider,
			final Provider<CartHelper> cartHelperProvider) {
		return new AddProductModule_ProvideAddProductFactory(module,
				taltelinContextProvider, cartHelperProvider);
	}

	public static ProductManager proxyProvideAddProduct(final AddProductModule instance,
			final TaltelinContext taltelinContext, final CartHelper cartHelper) {
		// A @Provides method without @Nullable must never yield null, so a null result fails here
		// with this message rather than reaching the caller.
		return Preconditions.checkNotNull(
				instance.provideAddProduct(taltelinContext, cartHelper),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
