package com.taltelin.mobile.service;

import android.app.Service;

import com.taltelin.mobile.couponsreformation.di.PendingCouponModule;
import com.taltelin.mobile.digitalcoupons.dagger.CouponModule;
import com.taltelin.mobile.search.category.di.SearchCategoryBindModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector for ApplicationActionService in the dagger.android service map.
 */
@Module(subcomponents = ApplicationActionModule_ContributeApplicationActionService.ApplicationActionServiceSubcomponent.class)
public abstract class ApplicationActionModule_ContributeApplicationActionService {
    private ApplicationActionModule_ContributeApplicationActionService() {
    }

    @Binds
    @IntoMap
    @ServiceKey(ApplicationActionService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(ApplicationActionServiceSubcomponent.Builder builder);

    /**
     * These modules supply the search category, coupon and pending coupon bindings that only this
     * service's subcomponent sees.
     */
    @Subcomponent(
            modules = {
                    SearchCategoryBindModule.class,
                    CouponModule.class,
                    PendingCouponModule.class
            }
    )
    public interface ApplicationActionServiceSubcomponent
            extends AndroidInjector<ApplicationActionService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ApplicationActionService> {
        }
    }
}
