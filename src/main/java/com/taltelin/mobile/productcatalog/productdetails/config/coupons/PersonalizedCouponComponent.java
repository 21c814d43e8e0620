package com.taltelin.mobile.productcatalog.productdetails.config.coupons;

import com.taltelin.mobile.analyticsmanager.AnalyticsManagerSingletonModule;
import com.taltelin.mobile.couponsreformation.di.PendingCouponModule;
import com.taltelin.mobile.digitalcoupons.dagger.CouponModule;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.productcatalog.productdetails.ui.PersonalizedCouponView;

import dagger.Component;

/**
 * Dagger component for the personalized coupon view
 */
@PersonalizedCouponScope
@Component(
        dependencies = {NetworkComponent.class},
        modules = {
                PersonalizedCouponModule.class,
                CouponModule.class,
                CouponProviderModule.class,
                PendingCouponModule.class,
                AnalyticsManagerSingletonModule.class
        }
)
public interface PersonalizedCouponComponent {
    void inject(PersonalizedCouponView personalizedCouponView);

    @Component.Builder
    interface Builder {

        /**
         * The network component must be supplied before build(), since it is a declared dependency
         * of this component.
         */
        Builder networkComponent(NetworkComponent networkComponent);

        /**
         * Supplied explicitly because the module has no no-arg constructor and Dagger cannot
         * create it itself.
         */
        Builder personalizedCouponModule(PersonalizedCouponModule module);

        PersonalizedCouponComponent build();
    }
}
