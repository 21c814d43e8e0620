package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutSubmitOrderActivity;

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
    subcomponents = PharmacyCheckoutModule_ContributeRefillsCheckoutSubmitOrderActivity.RefillsCheckoutSubmitOrderActivitySubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillsCheckoutSubmitOrderActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRefillsCheckoutSubmitOrderActivity() {

    }

    /**
     * injection for {@link RefillsCheckoutSubmitOrderActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface RefillsCheckoutSubmitOrderActivitySubcomponent
        extends AndroidInjector<RefillsCheckoutSubmitOrderActivity> {
        /**
         * Builds one ActivityScope subcomponent per RefillsCheckoutSubmitOrderActivity with no
         * modules of its own; all of its dependencies must already exist in the parent graph.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsCheckoutSubmitOrderActivity> {}
    }

    /**
     * Maps RefillsCheckoutSubmitOrderActivity.class to this builder; a duplicate key from another
     * module for the same class breaks graph compilation.
     */
    @Binds
    @IntoMap
    @ActivityKey(RefillsCheckoutSubmitOrderActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        RefillsCheckoutSubmitOrderActivitySubcomponent.Builder builder);
}
