package com.taltelin.mobile.home.search.dagger;

import android.app.Activity;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.home.search.HomeSearchComponentActivity;
import com.taltelin.mobile.searchhistory.dagger.SearchHistoryModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Activity module for HomeSearchComponentActivity.
 */
@dagger.Module(subcomponents = {
        HomeSearchComponentActivityModule_ContributeHomeSearchComponentActivity.HomeSearchComponentActivitySubcomponent.class
})
public abstract class HomeSearchComponentActivityModule_ContributeHomeSearchComponentActivity {
    // Private constructor: Dagger reads this module only for its abstract binding and never
    // instantiates it.
    private HomeSearchComponentActivityModule_ContributeHomeSearchComponentActivity() {}

    /**
     * Subcomponent for HomeSearchComponentActivity.
     */
    @Subcomponent(modules = {
            SearchHistoryModule.class,
            CartRepositoryModule.class
    })
    public interface HomeSearchComponentActivitySubcomponent extends AndroidInjector<HomeSearchComponentActivity> {

        // The builder lets the dispatching injector create a fresh subcomponent for each
        // HomeSearchComponentActivity instance it injects.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeSearchComponentActivity> { }

    }

    /**
     * Bind android injector factory.
     *
     * @param factory factory
     * @return injector factory
     */
    @Binds
    @IntoMap
    @ActivityKey(HomeSearchComponentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeSearchComponentActivitySubcomponent.Builder factory);
}
