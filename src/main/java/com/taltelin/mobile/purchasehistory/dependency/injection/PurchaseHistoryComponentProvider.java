package com.taltelin.mobile.purchasehistory.dependency.injection;

import androidx.annotation.NonNull;

import com.taltelin.mobile.cart.config.CartComponentProvider;

public class PurchaseHistoryComponentProvider {
    private static PurchaseHistoryComponentProvider INSTANCE;
    private final PurchaseHistoryComponent component;

    private PurchaseHistoryComponentProvider() {
        // The cart component is read once here, so a later change in CartComponentProvider is not
        // seen by this component.
        component = DaggerPurchaseHistoryComponent.builder()
                .cartComponent(CartComponentProvider.INSTANCE.getComponent())
                .build();
    }

    @NonNull
    public static PurchaseHistoryComponent getComponent() {
        // Built lazily on first use and then kept for the process. The check is not synchronized,
        // so the first call is expected from one thread.
        if (INSTANCE == null) {
            INSTANCE = new PurchaseHistoryComponentProvider();
        }

        return INSTANCE.component;
    }
}
