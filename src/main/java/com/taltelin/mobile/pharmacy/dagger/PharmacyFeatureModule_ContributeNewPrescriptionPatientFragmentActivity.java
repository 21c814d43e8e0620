package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.prescriptionnew.NewPrescriptionPatientFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeNewPrescriptionPatientFragmentActivity contributes: it injects
 * NewPrescriptionPatientFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeNewPrescriptionPatientFragmentActivity.NewPrescriptionPatientFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeNewPrescriptionPatientFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeNewPrescriptionPatientFragmentActivity() {

    }

    /**
     * injection for {@link NewPrescriptionPatientFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface NewPrescriptionPatientFragmentActivitySubcomponent extends AndroidInjector<NewPrescriptionPatientFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewPrescriptionPatientFragmentActivity> {}
    }

    /**
     * Maps NewPrescriptionPatientFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(NewPrescriptionPatientFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        NewPrescriptionPatientFragmentActivitySubcomponent.Builder builder);
}
