package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * A Module containing bindings for scope injection
 */
@Module(
        subcomponents = PharmacyAddRxModule_ContributeSelectPatientActivity.SelectPatientActivitySubcomponent.class
)
public abstract class PharmacyAddRxModule_ContributeSelectPatientActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyAddRxModule_ContributeSelectPatientActivity() {

    }

    /**
     * injection for {@link SelectPatientActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface SelectPatientActivitySubcomponent extends AndroidInjector<SelectPatientActivity> {
        /**
         * Builds one ActivityScope subcomponent per SelectPatientActivity; it lists no modules, so
         * everything injected must come from the parent component.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SelectPatientActivity> {}
    }

    /**
     * Maps SelectPatientActivity.class to this builder in the activity injector map; the key must
     * match the injected class exactly, or lookup fails at runtime.
     */
    @Binds
    @IntoMap
    @ActivityKey(SelectPatientActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        SelectPatientActivitySubcomponent.Builder builder);
}
