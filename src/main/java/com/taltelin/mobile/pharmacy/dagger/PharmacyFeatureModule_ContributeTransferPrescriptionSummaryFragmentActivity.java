package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionSummaryFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeTransferPrescriptionSummaryFragmentActivity contributes: it injects
 * TransferPrescriptionSummaryFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeTransferPrescriptionSummaryFragmentActivity.TransferPrescriptionSummaryFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeTransferPrescriptionSummaryFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeTransferPrescriptionSummaryFragmentActivity() {

    }

    /**
     * injection for {@link TransferPrescriptionSummaryFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface TransferPrescriptionSummaryFragmentActivitySubcomponent extends AndroidInjector<TransferPrescriptionSummaryFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TransferPrescriptionSummaryFragmentActivity> {}
    }

    /**
     * Maps TransferPrescriptionSummaryFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(TransferPrescriptionSummaryFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        TransferPrescriptionSummaryFragmentActivitySubcomponent.Builder builder);
}
