package com.taltelin.mobile.digitalcoupons.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.myaccount.profile_subscriptions.EmailSubscriptionsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Coupons feature module to provide email subscriptions activity.
 */
@Module(subcomponents = CouponFeatureModule_ContributeEmailSubscriptionsActivity.EmailSubscriptionsActivitySubcomponent.class)
public abstract class CouponFeatureModule_ContributeEmailSubscriptionsActivity {
    /**
     * The private constructor keeps this module from being instantiated; Dagger only reads its
     * annotations.
     */
    private CouponFeatureModule_ContributeEmailSubscriptionsActivity() { }

    /**
     * Provides the email subscriptions activity.
     */
    @ActivityScope
    @Subcomponent
    public interface EmailSubscriptionsActivitySubcomponent
            extends AndroidInjector<EmailSubscriptionsActivity> {
        /**
         * The subcomponent lists no modules, so everything this activity injects must come from
         * the parent graph.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EmailSubscriptionsActivity> { }
    }

    /**
     * This registers the factory under EmailSubscriptionsActivity, even though that activity sits
     * in the account package and not the coupon package.
     */
    @Binds
    @IntoMap
    @ActivityKey(EmailSubscriptionsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            EmailSubscriptionsActivitySubcomponent.Builder builder);

}
