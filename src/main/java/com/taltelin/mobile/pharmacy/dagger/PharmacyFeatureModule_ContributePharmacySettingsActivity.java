package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.pharmacysettings.PharmacySettingsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePharmacySettingsActivity contributes: it injects
 * PharmacySettingsActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePharmacySettingsActivity.PharmacySettingsActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacySettingsActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePharmacySettingsActivity() {

    }

    /**
     * injection for {@link PharmacySettingsActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PharmacySettingsActivitySubcomponent extends AndroidInjector<PharmacySettingsActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PharmacySettingsActivity> {}
    }

    /**
     * Maps PharmacySettingsActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PharmacySettingsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PharmacySettingsActivitySubcomponent.Builder builder);
}
