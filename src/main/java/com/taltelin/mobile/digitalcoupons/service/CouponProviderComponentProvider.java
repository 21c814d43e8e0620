package com.taltelin.mobile.digitalcoupons.service;

import com.taltelin.mobile.http.NetworkComponentProvider;

/**
 * Provides the access to the CouponProviderComponent while making this a singleton.
 */
public enum CouponProviderComponentProvider {

    INSTANCE;
    private CouponProviderComponent component;

    /**
     * Get method to return the singleton instance of the component, if the
     * component does not exist, creates a new one.
     *
     * @return CouponProviderComponent The singleton instance of the component.
     */
    public CouponProviderComponent getComponent() {
        // Lazy creation with no locking, so two threads arriving first at the same time can each
        // build a component.
        if (component == null) {
            // The network component must already be obtainable here, because build() throws if it
            // is missing.
            component = DaggerCouponProviderComponent.builder()
                        .networkComponent(NetworkComponentProvider.INSTANCE.getComponent())
                        .build();
        }
        return component;
    }
}
