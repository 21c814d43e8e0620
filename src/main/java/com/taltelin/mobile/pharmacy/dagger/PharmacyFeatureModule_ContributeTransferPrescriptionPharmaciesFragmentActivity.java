package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPharmaciesFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeTransferPrescriptionPharmaciesFragmentActivity contributes: it injects
 * TransferPrescriptionPharmaciesFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeTransferPrescriptionPharmaciesFragmentActivity.TransferPrescriptionPharmaciesFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeTransferPrescriptionPharmaciesFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeTransferPrescriptionPharmaciesFragmentActivity() {

    }

    /**
     * injection for {@link TransferPrescriptionPharmaciesFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface TransferPrescriptionPharmaciesFragmentActivitySubcomponent extends AndroidInjector<TransferPrescriptionPharmaciesFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TransferPrescriptionPharmaciesFragmentActivity> {}
    }

    /**
     * Maps TransferPrescriptionPharmaciesFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(TransferPrescriptionPharmaciesFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        TransferPrescriptionPharmaciesFragmentActivitySubcomponent.Builder builder);
}
