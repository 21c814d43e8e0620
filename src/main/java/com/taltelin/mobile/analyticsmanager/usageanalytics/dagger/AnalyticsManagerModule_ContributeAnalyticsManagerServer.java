package com.taltelin.mobile.analyticsmanager.usageanalytics.dagger;

import android.app.Service;

import com.taltelin.mobile.analyticsmanager.AnalyticsManagerService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module for the analytics manager
 */
@dagger.Module(subcomponents = AnalyticsManagerModule_ContributeAnalyticsManagerServer.AnalyticsManagerServiceSubcomponent.class)
public abstract class AnalyticsManagerModule_ContributeAnalyticsManagerServer {

    /**
     * Private so the module is never instantiated; Dagger uses only its abstract bindings.
     */
    private AnalyticsManagerModule_ContributeAnalyticsManagerServer() {
    }

    /**
     * Registers the subcomponent builder under AnalyticsManagerService so dagger-android can
     * inject that service.
     */
    @Binds
    @IntoMap
    @ServiceKey(AnalyticsManagerService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(AnalyticsManagerServiceSubcomponent.Builder builder);


    /**
     * Services built through this subcomponent get the bindings of UsageAnalyticsModule.
     */
    @Subcomponent(modules = {UsageAnalyticsModule.class})
    public interface AnalyticsManagerServiceSubcomponent extends AndroidInjector<AnalyticsManagerService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AnalyticsManagerService> {
        }
    }
}
