package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.user.service.UpdateShopperCardService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes the service injector used to inject UpdateShopperCardService with its dependencies.
 *
 */
@Module(subcomponents = CustomerActionModule_ContributeUpdateShopperCardService.UpdateShopperCardServiceSubcomponent.class)
public abstract class CustomerActionModule_ContributeUpdateShopperCardService {
    

    /**
     * Only holds Dagger bindings and is never created.
     */
    private CustomerActionModule_ContributeUpdateShopperCardService() {
    }
    
    /**
     * Registers the builder under UpdateShopperCardService so the service injector map can find it
     * by class.
     */
    @Binds
    @IntoMap @ServiceKey(UpdateShopperCardService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(UpdateShopperCardServiceSubcomponent.Builder builder);
    
    /**
     * The subcomponent adds no modules, so the service gets only bindings from the parent
     * component.
     */
    @Subcomponent
    public interface UpdateShopperCardServiceSubcomponent extends AndroidInjector<UpdateShopperCardService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpdateShopperCardService> {}
    }
    
}
