package com.taltelin.mobile.modifyorder.review;

import com.taltelin.mobile.analytics.events.modifyorder.ConfirmModifyAnalyticsWrapper;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modifyorder.ModifyCheckout;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ModifyReviewPresenter with six dependencies. Each get() makes a new presenter
 * unless a scope is applied.
 */
public final class ModifyReviewPresenter_Factory implements Factory<ModifyReviewPresenter> {
	private final Provider<TaltelinContext> taltelinContextProvider;

	private final Provider<CartHelper> cartHelperProvider;

	private final Provider<Flow> flowProvider;

	private final Provider<ModifyCheckout> modifyCheckoutProvider;

	private final Provider<ConfirmModifyAnalyticsWrapper> analyticsWrapperProvider;

	private final Provider<ProductManager> productManagerProvider;

	/**
	 * The providers are only stored here. None is resolved until get() runs.
	 */
	public ModifyReviewPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
			Provider<CartHelper> cartHelperProvider, Provider<Flow> flowProvider,
			Provider<ModifyCheckout> modifyCheckoutProvider,
			Provider<ConfirmModifyAnalyticsWrapper> analyticsWrapperProvider,
			Provider<ProductManager> productManagerProvider) {
		this.taltelinContextProvider = taltelinContextProvider;
		this.cartHelperProvider = cartHelperProvider;
		this.flowProvider = flowProvider;
		this.modifyCheckoutProvider = modifyCheckoutProvider;
		this.analyticsWrapperProvider = analyticsWrapperProvider;
		this.productManagerProvider = productManagerProvider;
	}

	@Override
	public ModifyReviewPresenter get() {
		return provideInstance(taltelinContextProvider, cartHelperProvider, flowProvider, modifyCheckoutProvider, analyticsWrapperProvider, productManagerProvider);
	}

	public static ModifyReviewPresenter provideInstance(
			Provider<TaltelinContext> taltelinContextProvider,
			Provider<CartHelper> cartHelperProvider, Provider<Flow> flowProvider,
			Provider<ModifyCheckout> modifyCheckoutProvider,
			Provider<ConfirmModifyAnalyticsWrapper> analyticsWrapperProvider,
			Provider<ProductManager> productManagerProvider) {
		// The argument order must match the ModifyReviewPresenter constructor. If two parameter
		// types were ever swapped, only a type mismatch would catch it.
		return new ModifyReviewPresenter(taltelinContextProvider.get(), cartHelperProvider.get(), flowProvider.get(), modifyCheckoutProvider.get(), analyticsWrapperProvider.get(), productManagerProvider.get());
	}

	public static ModifyReviewPresenter_Factory create(Provider<TaltelinContext> taltelinContextProvider,
			Provider<CartHelper> cartHelperProvider, Provider<Flow> flowProvider,
			Provider<ModifyCheckout> modifyCheckoutProvider,
			Provider<ConfirmModifyAnalyticsWrapper> analyticsWrapperProvider,
			Provider<ProductManager> productManagerProvider) {
		return new ModifyReviewPresenter_Factory(taltelinContextProvider, cartHelperProvider, flowProvider, modifyCheckoutProvider, analyticsWrapperProvider, productManagerProvider);
	}

	/**
	 * Builds a presenter from values already resolved, skipping the providers.
	 */
	public static ModifyReviewPresenter newModifyReviewPresenter(TaltelinContext taltelinContext,
			CartHelper cartHelper, Flow flow, ModifyCheckout modifyCheckout,
			ConfirmModifyAnalyticsWrapper analyticsWrapper, ProductManager productManager) {
		return new ModifyReviewPresenter(taltelinContext, cartHelper, flow, modifyCheckout, analyticsWrapper, productManager);
	}
}
