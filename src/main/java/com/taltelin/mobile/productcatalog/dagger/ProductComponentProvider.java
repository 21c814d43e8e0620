package com.taltelin.mobile.productcatalog.dagger;

import com.taltelin.mobile.http.NetworkComponentProvider;

/**
 * Product module dagger component provider following the singleton pattern.
 */
public class ProductComponentProvider {

    private final ProductComponent component;

    private static ProductComponentProvider INSTANCE;

    private ProductComponentProvider() {
        // Requires the network component provider to be ready before the first call, since the
        // builder throws without it.
        component = DaggerProductComponent.builder()
                .networkComponent(NetworkComponentProvider.INSTANCE.getComponent())
                .build();
    }

    public static ProductComponent getComponent() {
        // Lazy creation with no locking; calls from two threads at once could each build a
        // component.
        if(INSTANCE == null) {
            INSTANCE = new ProductComponentProvider();
        }

        return INSTANCE.component;
    }
}
