package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillslist.ui.review.RefillsCheckoutReviewOrderActivity;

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
    subcomponents = PharmacyCheckoutModule_ContributeRefillsCheckoutReviewOrderActivity.RefillsCheckoutReviewOrderActivitySubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeRefillsCheckoutReviewOrderActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeRefillsCheckoutReviewOrderActivity() {

    }

    /**
     * injection for {@link RefillsCheckoutReviewOrderActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface RefillsCheckoutReviewOrderActivitySubcomponent
        extends AndroidInjector<RefillsCheckoutReviewOrderActivity> {
        /**
         * Builds one ActivityScope subcomponent per RefillsCheckoutReviewOrderActivity; it
         * declares no modules, so everything it injects must be provided by the parent component.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsCheckoutReviewOrderActivity> {}
    }

    /**
     * Maps RefillsCheckoutReviewOrderActivity.class to this builder; the key must name exactly the
     * class being injected, or no factory is found at runtime.
     */
    @Binds
    @IntoMap
    @ActivityKey(RefillsCheckoutReviewOrderActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        RefillsCheckoutReviewOrderActivitySubcomponent.Builder builder);
}
