package com.taltelin.mobile.home.search.dagger;

import android.app.Activity;

import com.taltelin.mobile.home.search.ModifyOrderSearchActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Activity module for ModifyOrderSearchActivity.
 */
@dagger.Module(subcomponents = {
        SearchFeatureModule_ContributeModifyOrderSearchActivity.ModifyOrderSearchActivitySubcomponent.class
})
public abstract class SearchFeatureModule_ContributeModifyOrderSearchActivity {
    // Never instantiated; Dagger uses only the abstract binding below.
    private SearchFeatureModule_ContributeModifyOrderSearchActivity() { }

    /**
     * Subcomponent for ModifyOrderSearchActivity.
     */
    @Subcomponent
    public interface ModifyOrderSearchActivitySubcomponent extends AndroidInjector<ModifyOrderSearchActivity> {

        /**
         * Subcomponent with no modules of its own; ModifyOrderSearchActivity sees only what the
         * parent graph provides.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ModifyOrderSearchActivity> { }

    }

    /**
     * Bind android injector factory.
     *
     * @param factory factory
     * @return injector factory
     */
    @Binds
    @IntoMap
    @ActivityKey(ModifyOrderSearchActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ModifyOrderSearchActivitySubcomponent.Builder factory);
}
