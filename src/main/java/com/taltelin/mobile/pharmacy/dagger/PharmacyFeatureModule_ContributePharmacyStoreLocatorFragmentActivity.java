package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyStoreLocatorFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePharmacyStoreLocatorFragmentActivity contributes: it injects
 * PharmacyStoreLocatorFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePharmacyStoreLocatorFragmentActivity.PharmacyStoreLocatorFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyStoreLocatorFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePharmacyStoreLocatorFragmentActivity() {

    }

    /**
     * injection for {@link PharmacyStoreLocatorFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PharmacyStoreLocatorFragmentActivitySubcomponent extends AndroidInjector<PharmacyStoreLocatorFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PharmacyStoreLocatorFragmentActivity> {}
    }

    /**
     * Maps PharmacyStoreLocatorFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PharmacyStoreLocatorFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PharmacyStoreLocatorFragmentActivitySubcomponent.Builder builder);
}
