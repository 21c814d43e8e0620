package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.patientprofile.address.PatientProfileEditAddressActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePatientProfileEditAddressActivity contributes: it injects
 * PatientProfileEditAddressActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePatientProfileEditAddressActivity.PatientProfileEditAddressActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientProfileEditAddressActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePatientProfileEditAddressActivity() {

    }

    /**
     * injection for {@link PatientProfileEditAddressActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PatientProfileEditAddressActivitySubcomponent extends AndroidInjector<PatientProfileEditAddressActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PatientProfileEditAddressActivity> {}
    }

    /**
     * Maps PatientProfileEditAddressActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PatientProfileEditAddressActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PatientProfileEditAddressActivitySubcomponent.Builder builder);
}
