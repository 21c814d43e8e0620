package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.patientprofile.contacts.PatientProfileContactsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePatientProfileContactsActivity contributes: it injects
 * PatientProfileContactsActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePatientProfileContactsActivity.PatientProfileContactsActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientProfileContactsActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePatientProfileContactsActivity() {

    }

    /**
     * injection for {@link PatientProfileContactsActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PatientProfileContactsActivitySubcomponent extends AndroidInjector<PatientProfileContactsActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PatientProfileContactsActivity> {}
    }

    /**
     * Maps PatientProfileContactsActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PatientProfileContactsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PatientProfileContactsActivitySubcomponent.Builder builder);
}
