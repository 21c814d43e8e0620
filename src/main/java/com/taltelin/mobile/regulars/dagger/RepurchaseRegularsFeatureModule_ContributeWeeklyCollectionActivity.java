package com.taltelin.mobile.regulars.dagger;

import android.app.Activity;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.regulars.activities.RegularsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Module that provides injection members to the {@link RegularsActivity}
 */
@dagger.Module(subcomponents = RepurchaseRegularsFeatureModule_ContributeWeeklyCollectionActivity.RegularsActivitySubcomponent.class)
public abstract class RepurchaseRegularsFeatureModule_ContributeWeeklyCollectionActivity {
    /**
     * Private constructor; this module is used only for its bindings.
     */
    private RepurchaseRegularsFeatureModule_ContributeWeeklyCollectionActivity() {
    }

    /**
     * Keyed by activity class in the activity injector map, separate from the fragment map.
     */
    @Binds
    @IntoMap
    @ActivityKey(RegularsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RegularsActivitySubcomponent.Builder builder);

    /**
     * Activity scope, and unlike the fragments it installs the sync provider module, so
     * RegularsSyncHelper can be injected here.
     */
    @ActivityScope
    @Subcomponent(modules = {CartRepositoryModule.class,
    RegularSyncProviderModule.class})
    public interface RegularsActivitySubcomponent extends AndroidInjector<RegularsActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RegularsActivity> {
        }
    }
}
