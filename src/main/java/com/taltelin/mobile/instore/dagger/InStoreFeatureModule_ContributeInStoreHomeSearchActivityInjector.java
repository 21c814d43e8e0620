package com.taltelin.mobile.instore.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.instore.ui.controller.InStoreHomeSearchActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Maps the search activity class to its injector builder; without this entry injecting that
 * activity fails at runtime for lack of a factory.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreHomeSearchActivityInjector.InStoreHomeSearchActivitySubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreHomeSearchActivityInjector {
    private InStoreFeatureModule_ContributeInStoreHomeSearchActivityInjector() {
    }

    @Binds
    @IntoMap
    @ActivityKey(InStoreHomeSearchActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(InStoreHomeSearchActivitySubcomponent.Builder builder);

    /**
     * Installs only InStoreModule, so rewards bindings are not available to this activity's graph.
     */
    @ActivityScope
    @Subcomponent(
            modules = {InStoreModule.class}
    )
    public interface InStoreHomeSearchActivitySubcomponent extends AndroidInjector<InStoreHomeSearchActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreHomeSearchActivity> {}
    }
}
