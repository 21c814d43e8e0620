package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.patientprofile.PatientAutoRefillEnrollActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePatientAutoRefillEnrollActivity contributes: it injects
 * PatientAutoRefillEnrollActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePatientAutoRefillEnrollActivity.PatientAutoRefillEnrollActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientAutoRefillEnrollActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePatientAutoRefillEnrollActivity() {

    }

    /**
     * injection for {@link PatientAutoRefillEnrollActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PatientAutoRefillEnrollActivitySubcomponent extends AndroidInjector<PatientAutoRefillEnrollActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PatientAutoRefillEnrollActivity> {}
    }

    /**
     * Maps PatientAutoRefillEnrollActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PatientAutoRefillEnrollActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PatientAutoRefillEnrollActivitySubcomponent.Builder builder);
}
