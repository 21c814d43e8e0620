package com.taltelin.mobile.instore.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.instore.ui.controller.InStoreWelcomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the welcome activity's injector subcomponent keyed by the activity class.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreWelcomeActivityInjector.InStoreWelcomeActivitySubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreWelcomeActivityInjector {
    private InStoreFeatureModule_ContributeInStoreWelcomeActivityInjector() {
    }

    @Binds
    @IntoMap
    @ActivityKey(InStoreWelcomeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(InStoreWelcomeActivitySubcomponent.Builder builder);

    /**
     * Activity-scoped graph with InStoreModule only; each welcome activity gets its own scoped
     * instances.
     */
    @ActivityScope
    @Subcomponent(
            modules = {InStoreModule.class}
    )
    public interface InStoreWelcomeActivitySubcomponent extends AndroidInjector<InStoreWelcomeActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreWelcomeActivity> {}
    }
}
