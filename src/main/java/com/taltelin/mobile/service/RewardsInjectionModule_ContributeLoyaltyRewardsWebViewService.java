package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.loyalty.service.LoyaltyRewardsWebviewService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * This module contributes service injector, this injector is used to inject the service with dependencies required.
 *
 */
@Module(subcomponents = RewardsInjectionModule_ContributeLoyaltyRewardsWebViewService.LoyaltyRewardsWebviewServiceSubcomponent.class)
public abstract class RewardsInjectionModule_ContributeLoyaltyRewardsWebViewService {
    

    /**
     * Only holds Dagger bindings and is never created.
     */
    private RewardsInjectionModule_ContributeLoyaltyRewardsWebViewService() {
    }
    
    /**
     * Registers the builder under LoyaltyRewardsWebviewService so the service injector map can
     * find it by class.
     */
    @Binds
    @IntoMap @ServiceKey(LoyaltyRewardsWebviewService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(LoyaltyRewardsWebviewServiceSubcomponent.Builder builder);
    
    /**
     * The subcomponent adds no modules, so the service gets only bindings from the parent
     * component.
     */
    @Subcomponent
    public interface LoyaltyRewardsWebviewServiceSubcomponent extends AndroidInjector<LoyaltyRewardsWebviewService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoyaltyRewardsWebviewService> {}
    }
    
}
