package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsActivity;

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
    subcomponents = PharmacyCheckoutModule_ContributeCardOperationsActivity.CardOperationsActivitySubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeCardOperationsActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyCheckoutModule_ContributeCardOperationsActivity(){}

    /**
     * injection for {@link CardOperationsActivity}
     */
    @ActivityScope
    @Subcomponent(modules = PharmacyBindsModule.class)
    public interface CardOperationsActivitySubcomponent extends AndroidInjector<CardOperationsActivity> {
        /**
         * Builds one ActivityScope subcomponent per CardOperationsActivity; only
         * PharmacyBindsModule is added here, so PharmacyModule bindings are available only if the
         * parent supplies them.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CardOperationsActivity> {}
    }

    /**
     * Maps CardOperationsActivity.class to this builder in the activity injector map; the map key
     * and the injected class must match exactly.
     */
    @Binds
    @IntoMap
    @ActivityKey(CardOperationsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        CardOperationsActivitySubcomponent.Builder builder);
}
