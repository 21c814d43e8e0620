package com.taltelin.mobile.pharmacy.dagger;

import android.app.Service;

import com.taltelin.mobile.pharmacy.service.is.ShippingMethodsIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector for ShippingMethodsIntentService; the module name says ShippingMethod
 * while the service class is ShippingMethods.
 */
@dagger.Module(
        subcomponents = PharmacyFeatureModule_ContributeShippingMethodIntentService.ShippingMethodsIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeShippingMethodIntentService {

    private PharmacyFeatureModule_ContributeShippingMethodIntentService() {}

    /**
     * The map key must be the exact service class for AndroidInjection to find this factory.
     */
    @Binds
    @IntoMap
    @ServiceKey(ShippingMethodsIntentService.class)
    abstract AndroidInjector.Factory<? extends Service>
    bindAndroidInjectorFactory(ShippingMethodsIntentServiceSubcomponent.Builder builder);

    /**
     * Brings in PharmacyModule so the service can receive PharmacyApi and related types.
     */
    @Subcomponent(modules = PharmacyModule.class)
    public interface ShippingMethodsIntentServiceSubcomponent
            extends AndroidInjector<ShippingMethodsIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ShippingMethodsIntentService> {}
    }
}
