/*
 * Registers an Android injector for CouponFilterAndSortActivity with Dagger. The subcomponent,
 * scoped to the activity and built with CouponFilterAndSortProviderModule, injects the activity's
 * fields. bindAndroidInjectorFactory puts the subcomponent's builder into the map of injector
 * factories under the activity's class key, where dagger.android finds it when the activity
 * injects itself.
 */
package com.taltelin.mobile.digitalcoupons.refinement.view;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CouponFilterModule_ContributeCouponFilterAndSortActivity.CouponFilterAndSortActivitySubcomponent.class)
public abstract class CouponFilterModule_ContributeCouponFilterAndSortActivity {
    private CouponFilterModule_ContributeCouponFilterAndSortActivity() { }

    @ActivityScope
    @Subcomponent(modules = CouponFilterAndSortProviderModule.class)
    public interface CouponFilterAndSortActivitySubcomponent
            extends AndroidInjector<CouponFilterAndSortActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CouponFilterAndSortActivity> { }
    }

    @Binds
    @IntoMap
    @ActivityKey(CouponFilterAndSortActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CouponFilterAndSortActivitySubcomponent.Builder builder);
}
