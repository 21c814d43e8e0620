package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.cart.RXCartSummaryActivity;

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
        subcomponents = PharmacyCheckoutModule_ContributeRXCartSummaryActivity.RXCartSummaryActivitySubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRXCartSummaryActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRXCartSummaryActivity() {

    }

    /**
     * injection for {@link RXCartSummaryActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface RXCartSummaryActivitySubcomponent extends AndroidInjector<RXCartSummaryActivity> {
        /**
         * Builds one ActivityScope subcomponent per RXCartSummaryActivity with no modules of its
         * own, so all of its dependencies come from the parent graph.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RXCartSummaryActivity> {}
    }

    /**
     * Maps RXCartSummaryActivity.class to this builder; without this entry, injecting the activity
     * fails at runtime because no factory is found for it.
     */
    @Binds
    @IntoMap
    @ActivityKey(RXCartSummaryActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        RXCartSummaryActivitySubcomponent.Builder builder);
}
