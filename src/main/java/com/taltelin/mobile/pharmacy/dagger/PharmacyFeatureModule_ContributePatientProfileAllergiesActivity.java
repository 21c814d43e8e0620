package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.patientprofile.allergies.PatientProfileAllergiesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePatientProfileAllergiesActivity contributes: it injects
 * PatientProfileAllergiesActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePatientProfileAllergiesActivity.PatientProfileAllergiesActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientProfileAllergiesActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePatientProfileAllergiesActivity() {

    }

    /**
     * injection for {@link PatientProfileAllergiesActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PatientProfileAllergiesActivitySubcomponent extends AndroidInjector<PatientProfileAllergiesActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PatientProfileAllergiesActivity> {}
    }

    /**
     * Maps PatientProfileAllergiesActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PatientProfileAllergiesActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PatientProfileAllergiesActivitySubcomponent.Builder builder);
}
