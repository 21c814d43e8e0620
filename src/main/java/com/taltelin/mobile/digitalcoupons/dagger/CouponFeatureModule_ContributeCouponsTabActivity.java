package com.taltelin.mobile.digitalcoupons.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity;
import com.taltelin.mobile.onboarding.dagger.OnboardingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Coupons feature module to provide coupons tab activity.
 */
@Module(subcomponents = CouponFeatureModule_ContributeCouponsTabActivity.CouponsTabActivitySubcomponent.class)
public abstract class CouponFeatureModule_ContributeCouponsTabActivity {
    /**
     * The private constructor keeps this module from being instantiated; Dagger only reads its
     * annotations.
     */
    private CouponFeatureModule_ContributeCouponsTabActivity() { }

    /**
     * Provides the coupons tab activity.
     */
    @ActivityScope
    @Subcomponent(
            modules = {
                    OnboardingModule.class
            }
    )
    public interface CouponsTabActivitySubcomponent
            extends AndroidInjector<CouponsTabActivity> {
        // Dagger uses this builder to create one subcomponent per injected CouponsTabActivity,
        // with OnboardingModule in scope.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CouponsTabActivity> { }
    }

    /**
     * This registers the factory under CouponsTabActivity, so injecting that activity relies on
     * this map entry.
     */
    @Binds
    @IntoMap
    @ActivityKey(CouponsTabActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CouponsTabActivitySubcomponent.Builder builder);

}
