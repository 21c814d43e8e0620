package com.taltelin.mobile.instore.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.instore.ui.controller.InStoreHomeActivity;
import com.taltelin.mobile.rewards.di.RewardsModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Only this activity subcomponent also installs RewardsModule, so rewards bindings are visible
 * here and in child scopes, not in the other in-store screens.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreHomeActivityInjector.InStoreHomeActivitySubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreHomeActivityInjector {
    private InStoreFeatureModule_ContributeInStoreHomeActivityInjector() {
    }

    @Binds
    @IntoMap
    @ActivityKey(InStoreHomeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(InStoreHomeActivitySubcomponent.Builder builder);

    /**
     * Activity scope: scoped bindings live as long as this subcomponent, one per injected
     * activity.
     */
    @ActivityScope
    @Subcomponent(
            modules = {InStoreModule.class, RewardsModule.class}
    )
    public interface InStoreHomeActivitySubcomponent extends AndroidInjector<InStoreHomeActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreHomeActivity> {}
    }
}
