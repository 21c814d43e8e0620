package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListOrderConfirmationMailorderActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeRefillsFromListOrderConfirmationMailorderActivity contributes: it injects
 * RefillsFromListOrderConfirmationMailorderActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeRefillsFromListOrderConfirmationMailorderActivity.RefillsFromListOrderConfirmationMailorderActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeRefillsFromListOrderConfirmationMailorderActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeRefillsFromListOrderConfirmationMailorderActivity() {

    }

    /**
     * injection for {@link RefillsFromListOrderConfirmationMailorderActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface RefillsFromListOrderConfirmationMailorderActivitySubcomponent extends AndroidInjector<RefillsFromListOrderConfirmationMailorderActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsFromListOrderConfirmationMailorderActivity> {}
    }

    /**
     * Maps RefillsFromListOrderConfirmationMailorderActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(RefillsFromListOrderConfirmationMailorderActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        RefillsFromListOrderConfirmationMailorderActivitySubcomponent.Builder builder);
}
