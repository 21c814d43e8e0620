package com.taltelin.mobile.addressmanagement.config;

import androidx.annotation.NonNull;

import com.taltelin.mobile.cart.config.CartComponentProvider;

/**
 * Creates the address management dagger component.
 */
public enum AddressComponentProvider {
    /**
     * Single enum constant, so the component is built once per class loader, when the enum is
     * first used.
     */
    INSTANCE;

    /**
     * Built during enum initialization, so the cart component must be obtainable at that moment; a
     * failure here surfaces as an initialization error.
     */
    private final AddressComponent component =
            DaggerAddressComponent.builder()
                    .cartComponent(CartComponentProvider.INSTANCE.getComponent())
                    .build();

    /**
     * Returns the address management component.
     *
     * @return the address component
     */
    @NonNull
    public static AddressComponent getComponent() {
        return INSTANCE.component;
    }
}
