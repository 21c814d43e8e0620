package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.patientnotifications.PatientNotificationsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePatientNotificationsActivity contributes: it injects
 * PatientNotificationsActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePatientNotificationsActivity.PatientNotificationsActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientNotificationsActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePatientNotificationsActivity() {

    }

    /**
     * injection for {@link PatientNotificationsActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PatientNotificationsActivitySubcomponent extends AndroidInjector<PatientNotificationsActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PatientNotificationsActivity> {}
    }

    /**
     * Maps PatientNotificationsActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PatientNotificationsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PatientNotificationsActivitySubcomponent.Builder builder);
}
