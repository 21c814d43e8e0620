package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyLocatorFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePharmacyLocatorFragmentActivity contributes: it injects
 * PharmacyLocatorFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePharmacyLocatorFragmentActivity.PharmacyLocatorFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyLocatorFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePharmacyLocatorFragmentActivity() {

    }

    /**
     * injection for {@link PharmacyLocatorFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PharmacyLocatorFragmentActivitySubcomponent extends AndroidInjector<PharmacyLocatorFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PharmacyLocatorFragmentActivity> {}
    }

    /**
     * Maps PharmacyLocatorFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PharmacyLocatorFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PharmacyLocatorFragmentActivitySubcomponent.Builder builder);
}
