package com.taltelin.mobile.checkout.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.http.NetworkComponentProvider;

import java.util.Objects;

/**
 * Provider of the checkout component for use where injection isn't available.
 */
public enum CheckoutComponentProvider {
    /**
     * Enum singleton, so there is only one holder of the current component per process.
     */
    INSTANCE;
    /**
     * Holds the most recent component; each init call replaces it, and release clears it.
     */
    private CheckoutComponent component;

    @NonNull
    public CheckoutComponent getComponent() {
        // Throws NullPointerException if called before an init method or after release.
        return Objects.requireNonNull(component);
    }

    /**
     * Initializes the component for use during checkout.
     */
    @NonNull
    public CheckoutComponent initCheckoutComponent(@Nullable ClickListCheckout checkout) {
        // A missing checkout is replaced with an empty one so the component can still be built.
        if (checkout == null) {
            checkout = new ClickListCheckout();
        }

        component = DaggerCheckoutComponent.builder()
            .networkComponent(NetworkComponentProvider.INSTANCE.getComponent())
            .checkoutModule(new CheckoutModule(false))
            .withCheckout(checkout)
            .build();

        return component;
    }

    /**
     * Initializes the checkout component for use during modify order.
     */
    @NonNull
    public CheckoutComponent initModifyComponent() {
        // Sets the module flag to true so the graph supplies the modify order flow rather than the
        // checkout flow.
        component = DaggerCheckoutComponent.builder()
            .networkComponent(NetworkComponentProvider.INSTANCE.getComponent())
            .checkoutModule(new CheckoutModule(true))
            // Modify order doesn't have cc.
            .withCheckout(new ClickListCheckout())
            .build();

        return component;
    }

    /**
     * After this, getComponent throws until one of the init methods is called again.
     */
    public void releaseComponent() {
        component = null;
    }
}
