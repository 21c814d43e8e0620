package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.common.PharmacyLockedFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePharmacyLockedFragmentActivity contributes: it injects
 * PharmacyLockedFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePharmacyLockedFragmentActivity.PharmacyLockedFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyLockedFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePharmacyLockedFragmentActivity() {

    }

    /**
     * injection for {@link PharmacyLockedFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PharmacyLockedFragmentActivitySubcomponent extends AndroidInjector<PharmacyLockedFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PharmacyLockedFragmentActivity> {}
    }

    /**
     * Maps PharmacyLockedFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PharmacyLockedFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PharmacyLockedFragmentActivitySubcomponent.Builder builder);
}
