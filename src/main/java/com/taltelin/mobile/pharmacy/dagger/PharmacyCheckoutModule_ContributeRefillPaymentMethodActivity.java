package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPaymentMethodActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * A Module containing bindings for scope injection
 */
@Module(
        subcomponents = PharmacyCheckoutModule_ContributeRefillPaymentMethodActivity.RefillPaymentMethodActivitySubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillPaymentMethodActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRefillPaymentMethodActivity() {

    }

    /**
     * injection for {@link RefillPaymentMethodActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface RefillPaymentMethodActivitySubcomponent extends AndroidInjector<RefillPaymentMethodActivity> {
        /**
         * Builds one ActivityScope subcomponent per RefillPaymentMethodActivity; it adds no
         * modules, so its dependencies must already exist in the parent component.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillPaymentMethodActivity> {}
    }

    /**
     * Maps RefillPaymentMethodActivity.class to this builder in the activity injector map;
     * injection fails at runtime if this entry is missing.
     */
    @Binds
    @IntoMap
    @ActivityKey(RefillPaymentMethodActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        RefillPaymentMethodActivitySubcomponent.Builder builder);
}
