package com.taltelin.mobile.home.search.dagger;

import android.app.Activity;

import com.taltelin.mobile.home.search.SearchComponentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Activity module for SearchComponentActivity.
 */
@dagger.Module(subcomponents = {
        SearchFeatureModule_ContributeSearchActivity.SearchComponentActivitySubcomponent.class
})
public abstract class SearchFeatureModule_ContributeSearchActivity {
    // Never instantiated; Dagger uses only the abstract binding below.
    private SearchFeatureModule_ContributeSearchActivity() { }

    /**
     * Subcomponent for SearchComponentActivity.
     */
    @Subcomponent
    public interface SearchComponentActivitySubcomponent extends AndroidInjector<SearchComponentActivity> {

        /**
         * Builds a subcomponent per SearchComponentActivity instance, with no modules beyond the
         * parent graph.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SearchComponentActivity> { }

    }

    /**
     * Bind android injector factory.
     *
     * @param factory factory
     * @return injector factory
     */
    @Binds
    @IntoMap
    @ActivityKey(SearchComponentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SearchComponentActivitySubcomponent.Builder factory);
}
