package com.taltelin.mobile.modifyorder.payment;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.modify_order.ConfirmOrderModification;
import com.taltelin.mobile.modifyorder.ModifyCheckout;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ModifyPaymentPresenter. Each get() builds a new presenter unless a scope is
 * applied where it is bound.
 */
public final class ModifyPaymentPresenter_Factory implements Factory<ModifyPaymentPresenter> {
	private final Provider<ConfirmOrderModification> confirmOrderModificationProvider;

	private final Provider<CartHelper> cartHelperProvider;

	private final Provider<Flow> flowProvider;

	private final Provider<ModifyCheckout> modifyCheckoutProvider;

	public ModifyPaymentPresenter_Factory(
			Provider<ConfirmOrderModification> confirmOrderModificationProvider,
			Provider<CartHelper> cartHelperProvider, Provider<Flow> flowProvider,
			Provider<ModifyCheckout> modifyCheckoutProvider) {
		this.confirmOrderModificationProvider = confirmOrderModificationProvider;
		this.cartHelperProvider = cartHelperProvider;
		this.flowProvider = flowProvider;
		this.modifyCheckoutProvider = modifyCheckoutProvider;
	}

	@Override
	public ModifyPaymentPresenter get() {
		// Delegates to provideInstance, so get() and the static path build the presenter the same
		// way.
		return provideInstance(confirmOrderModificationProvider, cartHelperProvider, flowProvider, modifyCheckoutProvider);
	}

	public static ModifyPaymentPresenter provideInstance(
			Provider<ConfirmOrderModification> confirmOrderModificationProvider,
			Provider<CartHelper> cartHelperProvider, Provider<Flow> flowProvider,
			Provider<ModifyCheckout> modifyCheckoutProvider) {
		// The arguments must stay in the presenter constructor's order. Each provider's get() runs
		// once per presenter, and in this order.
		return new ModifyPaymentPresenter(confirmOrderModificationProvider.get(), cartHelperProvider.get(), flowProvider.get(), modifyCheckoutProvider.get());
	}

	public static ModifyPaymentPresenter_Factory create(
			Provider<ConfirmOrderModification> confirmOrderModificationProvider,
			Provider<CartHelper> cartHelperProvider, Provider<Flow> flowProvider,
			Provider<ModifyCheckout> modifyCheckoutProvider) {
		return new ModifyPaymentPresenter_Factory(confirmOrderModificationProvider, cartHelperProvider, flowProvider, modifyCheckoutProvider);
	}

	/**
	 * Builds a presenter from dependencies already in hand and bypasses the providers.
	 */
	public static ModifyPaymentPresenter newModifyPaymentPresenter(
			ConfirmOrderModification confirmOrderModification, CartHelper cartHelper, Flow flow,
			ModifyCheckout modifyCheckout) {
		return new ModifyPaymentPresenter(confirmOrderModification, cartHelper, flow, modifyCheckout);
	}
}
