package com.taltelin.mobile.digitalcoupons.dagger;

import android.app.Activity;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.couponsreformation.di.PendingCouponModule;
import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Coupons feature module to provide coupon details activity.
 */
@Module(subcomponents = CouponFeatureModule_ContributeCouponDetailsActivity.CouponDetailsActivitySubcomponent.class)
public abstract class CouponFeatureModule_ContributeCouponDetailsActivity {
    /**
     * The private constructor keeps this module from being instantiated; Dagger only reads its
     * annotations.
     */
    private CouponFeatureModule_ContributeCouponDetailsActivity() { }

    /**
     * Provides the coupon details activity.
     */
    @ActivityScope
    @Subcomponent(
            modules = {
                    CartRepositoryModule.class,
                    CouponModule.class,
                    PendingCouponModule.class
            }
    )
    public interface CouponDetailsActivitySubcomponent
            extends AndroidInjector<CouponDetailsActivity> {
        // Dagger uses this builder to create a fresh subcomponent for each CouponDetailsActivity
        // it injects.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CouponDetailsActivity> { }
    }

    /**
     * This puts the builder into the activity injector map keyed by CouponDetailsActivity. Without
     * it, injecting that activity finds no factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(CouponDetailsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CouponDetailsActivitySubcomponent.Builder builder);
}
