package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePharmacyConfirmationFragmentActivity contributes: it injects
 * PharmacyConfirmationFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePharmacyConfirmationFragmentActivity.PharmacyConfirmationFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyConfirmationFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePharmacyConfirmationFragmentActivity() {

    }

    /**
     * injection for {@link PharmacyConfirmationFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PharmacyConfirmationFragmentActivitySubcomponent extends AndroidInjector<PharmacyConfirmationFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PharmacyConfirmationFragmentActivity> {}
    }

    /**
     * Maps PharmacyConfirmationFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PharmacyConfirmationFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PharmacyConfirmationFragmentActivitySubcomponent.Builder builder);
}
