package com.taltelin.mobile.digitalcoupons.service;

import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.http.NetworkComponent;

import dagger.Component;

/**
 * Dagger component that provides the service and context to inject
 * into service classes
 */
@CouponProviderScope
@Component(dependencies = NetworkComponent.class, modules = CouponProviderModule.class)
public interface CouponProviderComponent {
    /**
     * Injects the coupon service and persistor into the given service.
     *
     * @param service The object to inject the dependency into
     */
    void inject(CouponRefreshIntentService service);

    /**
     * Dagger generates an empty body for this method, so calling it leaves the persistor
     * unchanged.
     */
    void inject(CouponPersistor couponPersistor);

    /**
     * The builder takes only a NetworkComponent; the module is created by the generated builder
     * itself.
     */
    @Component.Builder
    interface Builder {
        /**
         * Set passed network component as the parent to this class. Creates the dependency
         * between CouponProviderComponent and NetworkComponent.
         *
         * @param networkComponent The component to inject into this component.
         * @return This component builder, used for fluent api.
         */
        Builder networkComponent(NetworkComponent networkComponent);

        /**
         * Creates the CouponProviderComponent w/ dependencies injected.
         *
         * @return CouponProviderComponent Fully built component.
         */
        CouponProviderComponent build();
    }
}
