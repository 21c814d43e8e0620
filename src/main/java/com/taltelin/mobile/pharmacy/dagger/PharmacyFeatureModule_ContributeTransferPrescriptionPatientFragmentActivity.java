package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPatientFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeTransferPrescriptionPatientFragmentActivity contributes: it injects
 * TransferPrescriptionPatientFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeTransferPrescriptionPatientFragmentActivity.TransferPrescriptionPatientFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeTransferPrescriptionPatientFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeTransferPrescriptionPatientFragmentActivity() {

    }

    /**
     * injection for {@link TransferPrescriptionPatientFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface TransferPrescriptionPatientFragmentActivitySubcomponent extends AndroidInjector<TransferPrescriptionPatientFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TransferPrescriptionPatientFragmentActivity> {}
    }

    /**
     * Maps TransferPrescriptionPatientFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(TransferPrescriptionPatientFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        TransferPrescriptionPatientFragmentActivitySubcomponent.Builder builder);
}
