package com.taltelin.mobile.checkout.ui.ordermethod;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.interactors.InstacartAccountManagerInteractor;
import com.taltelin.mobile.checkout.utils.CheckoutPreferences;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an OrderMethodPresenter from six providers, calling get() on each one again for every
 * instance it builds.
 */
public final class OrderMethodPresenter_Factory implements Factory<OrderMethodPresenter> {
    private final Provider<CartHelper> cartHelperProvider;
    private final Provider<CheckoutPreferences> checkoutPreferencesProvider;
    private final Provider<ClickListCheckout> checkoutProvider;
    private final Provider<Flow> flowProvider;
    private final Provider<InstacartAccountManagerInteractor> instacartAccountManagerProvider;
    private final Provider<TaltelinContext> taltelinContextProvider;

    /**
     * The constructor takes the providers in the same order as the presenter's constructor, not in
     * the order of the fields.
     */
    public OrderMethodPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider, Provider<CheckoutPreferences> checkoutPreferencesProvider, Provider<Flow> flowProvider, Provider<ClickListCheckout> checkoutProvider, Provider<InstacartAccountManagerInteractor> instacartAccountManagerProvider) {
        this.taltelinContextProvider = taltelinContextProvider;
        this.cartHelperProvider = cartHelperProvider;
        this.checkoutPreferencesProvider = checkoutPreferencesProvider;
        this.flowProvider = flowProvider;
        this.checkoutProvider = checkoutProvider;
        this.instacartAccountManagerProvider = instacartAccountManagerProvider;
    }

    @Override // javax.inject.Provider
    public OrderMethodPresenter get() {
        // Each call to get() builds a new presenter, unless the binding that uses this factory is
        // scoped.
        return provideInstance(this.taltelinContextProvider, this.cartHelperProvider, this.checkoutPreferencesProvider, this.flowProvider, this.checkoutProvider, this.instacartAccountManagerProvider);
    }

    /**
     * The providers are read left to right, so their get() calls run in constructor-argument
     * order.
     */
    public static OrderMethodPresenter provideInstance(Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider, Provider<CheckoutPreferences> checkoutPreferencesProvider, Provider<Flow> flowProvider, Provider<ClickListCheckout> checkoutProvider, Provider<InstacartAccountManagerInteractor> instacartAccountManagerProvider) {
        return new OrderMethodPresenter(taltelinContextProvider.get(), cartHelperProvider.get(), checkoutPreferencesProvider.get(), flowProvider.get(), checkoutProvider.get(), instacartAccountManagerProvider.get());
    }

    /**
     * Creating the factory only stores the providers and resolves none of them.
     */
    public static OrderMethodPresenter_Factory create(Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider, Provider<CheckoutPreferences> checkoutPreferencesProvider, Provider<Flow> flowProvider, Provider<ClickListCheckout> checkoutProvider, Provider<InstacartAccountManagerInteractor> instacartAccountManagerProvider) {
        return new OrderMethodPresenter_Factory(taltelinContextProvider, cartHelperProvider, checkoutPreferencesProvider, flowProvider, checkoutProvider, instacartAccountManagerProvider);
    }

    /**
     * Builds the presenter straight from ready values, with no providers involved.
     */
    public static OrderMethodPresenter newOrderMethodPresenter(TaltelinContext taltelinContext, CartHelper cartHelper, CheckoutPreferences checkoutPreferences, Flow flow, ClickListCheckout checkout, InstacartAccountManagerInteractor instacartAccountManagerInteractor) {
        return new OrderMethodPresenter(taltelinContext, cartHelper, checkoutPreferences, flow, checkout, instacartAccountManagerInteractor);
    }
}
