package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.patientselector.PatientSelectorActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePatientSelectorActivity contributes: it injects
 * PatientSelectorActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePatientSelectorActivity.PatientSelectorActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientSelectorActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePatientSelectorActivity() {

    }

    /**
     * injection for {@link PatientSelectorActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PatientSelectorActivitySubcomponent extends AndroidInjector<PatientSelectorActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PatientSelectorActivity> {}
    }

    /**
     * Maps PatientSelectorActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PatientSelectorActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PatientSelectorActivitySubcomponent.Builder builder);
}
