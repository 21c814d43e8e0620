package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * A Module containing bindings for scope injection for the Refills from List Page
 */
@Module(
    subcomponents = PharmacyCheckoutModule_ContributeRefillsFromListActivity.RefillsFromListActivitySubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillsFromListActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRefillsFromListActivity() {

    }

    /**
     * injection for {@link RefillsFromListActivity}
     */
    @ActivityScope
    @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
    public interface RefillsFromListActivitySubcomponent extends AndroidInjector<RefillsFromListActivity> {
        // Builds one ActivityScope subcomponent per RefillsFromListActivity with
        // PharmacyBindsModule and PharmacyModule; these are the same modules its fragment
        // installs, each in its own scope.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsFromListActivity> {}
    }

    /**
     * Maps RefillsFromListActivity.class to this builder in the activity injector map; the key
     * must match the injected class exactly.
     */
    @Binds
    @IntoMap
    @ActivityKey(RefillsFromListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        RefillsFromListActivitySubcomponent.Builder builder);
}
