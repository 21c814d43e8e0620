package com.taltelin.mobile.home.search.dagger;

import android.app.Activity;

import com.taltelin.mobile.home.search.filter.FilterSearchItemsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * SearchFilterModule for FilterSearchItemsActivity.
 */
@dagger.Module(subcomponents = {
        SearchFilterModule_ContributeFilterSearchItemsActivity.FilterSearchItemsActivitySubcomponent.class
})
public abstract class SearchFilterModule_ContributeFilterSearchItemsActivity {
    // Never instantiated; Dagger uses only the abstract binding below.
    private SearchFilterModule_ContributeFilterSearchItemsActivity() { }

    /**
     * Subcomponent for FilterSearchItemsActivity.
     */
    @Subcomponent(modules = SearchPresenterProviderModule.class)
    public interface FilterSearchItemsActivitySubcomponent extends AndroidInjector<FilterSearchItemsActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FilterSearchItemsActivity> { }

    }

    /**
     * Bind android injector factory.
     *
     * @param factory factory
     * @return injector factory
     */
    @Binds
    @IntoMap
    @ActivityKey(FilterSearchItemsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FilterSearchItemsActivitySubcomponent.Builder factory);
}
