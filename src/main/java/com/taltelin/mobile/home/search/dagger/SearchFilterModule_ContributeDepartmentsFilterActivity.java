package com.taltelin.mobile.home.search.dagger;

import android.app.Activity;

import com.taltelin.mobile.home.search.filter.DepartmentsFilterActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * SearchFilterModule for DepartmentsFilterActivity.
 */
@dagger.Module(subcomponents = {
        SearchFilterModule_ContributeDepartmentsFilterActivity.DepartmentsFilterActivitySubcomponent.class
})
public abstract class SearchFilterModule_ContributeDepartmentsFilterActivity {
    // Never instantiated; Dagger uses only the abstract binding below.
    private SearchFilterModule_ContributeDepartmentsFilterActivity() { }

    /**
     * Subcomponent for DepartmentsFilterActivity.
     */
    @Subcomponent(modules = SearchPresenterProviderModule.class)
    public interface DepartmentsFilterActivitySubcomponent extends AndroidInjector<DepartmentsFilterActivity> {

        /**
         * A fresh subcomponent per activity instance, so presenter bindings scoped here live only
         * as long as that activity.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DepartmentsFilterActivity> { }

    }

    /**
     * Bind android injector factory.
     *
     * @param factory factory
     * @return injector factory
     */
    @Binds
    @IntoMap
    @ActivityKey(DepartmentsFilterActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DepartmentsFilterActivitySubcomponent.Builder factory);
}
