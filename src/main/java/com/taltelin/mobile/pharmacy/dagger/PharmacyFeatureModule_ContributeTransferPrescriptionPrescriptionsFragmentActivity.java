package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPrescriptionsFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeTransferPrescriptionPrescriptionsFragmentActivity contributes: it injects
 * TransferPrescriptionPrescriptionsFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeTransferPrescriptionPrescriptionsFragmentActivity.TransferPrescriptionPrescriptionsFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeTransferPrescriptionPrescriptionsFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeTransferPrescriptionPrescriptionsFragmentActivity() {

    }

    /**
     * injection for {@link TransferPrescriptionPrescriptionsFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface TransferPrescriptionPrescriptionsFragmentActivitySubcomponent extends AndroidInjector<TransferPrescriptionPrescriptionsFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TransferPrescriptionPrescriptionsFragmentActivity> {}
    }

    /**
     * Maps TransferPrescriptionPrescriptionsFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(TransferPrescriptionPrescriptionsFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        TransferPrescriptionPrescriptionsFragmentActivitySubcomponent.Builder builder);
}
