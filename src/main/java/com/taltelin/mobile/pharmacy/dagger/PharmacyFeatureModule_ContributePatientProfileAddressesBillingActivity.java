package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.patientprofile.address.PatientProfileAddressesBillingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePatientProfileAddressesBillingActivity contributes: it injects
 * PatientProfileAddressesBillingActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePatientProfileAddressesBillingActivity.PatientProfileAddressesBillingActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientProfileAddressesBillingActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePatientProfileAddressesBillingActivity() {

    }

    /**
     * injection for {@link PatientProfileAddressesBillingActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PatientProfileAddressesBillingActivitySubcomponent extends AndroidInjector<PatientProfileAddressesBillingActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PatientProfileAddressesBillingActivity> {}
    }

    /**
     * Maps PatientProfileAddressesBillingActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PatientProfileAddressesBillingActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PatientProfileAddressesBillingActivitySubcomponent.Builder builder);
}
