package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.TransferPrescriptionIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector for TransferPrescriptionIntentService, which lives in the service package
 * rather than service.is.
 */
@dagger.Module(
        subcomponents = PharmacyFeatureModule_ContributeTransferPrescriptionIntentService.TransferPrescriptionIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeTransferPrescriptionIntentService {

    private PharmacyFeatureModule_ContributeTransferPrescriptionIntentService() {}

    /**
     * Binds the builder into the service injector map; the key must match the runtime class.
     */
    @Binds
    @IntoMap
    @ServiceKey(TransferPrescriptionIntentService.class)
    abstract AndroidInjector.Factory<? extends Service>
    bindAndroidInjectorFactory(TransferPrescriptionIntentServiceSubcomponent.Builder builder);

    /**
     * Each injection builds a fresh PharmacyModule graph, because none of its providers are
     * scoped.
     */
    @Subcomponent(modules = PharmacyModule.class)
    public interface TransferPrescriptionIntentServiceSubcomponent
            extends AndroidInjector<TransferPrescriptionIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TransferPrescriptionIntentService> {}
    }
}
