package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.patientprofile.PatientProfileActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePatientProfileActivity contributes: it injects
 * PatientProfileActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePatientProfileActivity.PatientProfileActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientProfileActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePatientProfileActivity() {

    }

    /**
     * injection for {@link PatientProfileActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PatientProfileActivitySubcomponent extends AndroidInjector<PatientProfileActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PatientProfileActivity> {}
    }

    /**
     * Maps PatientProfileActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PatientProfileActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PatientProfileActivitySubcomponent.Builder builder);
}
