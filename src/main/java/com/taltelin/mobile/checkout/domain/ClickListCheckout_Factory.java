package com.taltelin.mobile.checkout.domain;

import dagger.internal.Factory;

/**
 * Dagger factory for ClickListCheckout. It holds no state, so a single shared INSTANCE serves
 * every create() call.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ClickListCheckout_Factory implements Factory<ClickListCheckout> {
    private static final ClickListCheckout_Factory INSTANCE = new ClickListCheckout_Factory();

    @Override
    public ClickListCheckout get() {
        return provideInstance();
    }

    // Each call builds a new object; any sharing within CheckoutScope comes from the scoping
    // component, not from this factory.
    public static ClickListCheckout provideInstance() {
        return new ClickListCheckout();
    }

    public static ClickListCheckout_Factory create() {
        return INSTANCE;
    }

    public static ClickListCheckout newClickListCheckout() {
        return new ClickListCheckout();
    }
}
