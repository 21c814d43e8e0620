package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListOrderSummaryRetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeRefillsFromListOrderSummaryRetailActivity contributes: it injects
 * RefillsFromListOrderSummaryRetailActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeRefillsFromListOrderSummaryRetailActivity.RefillsFromListOrderSummaryRetailActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeRefillsFromListOrderSummaryRetailActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeRefillsFromListOrderSummaryRetailActivity() {

    }

    /**
     * injection for {@link RefillsFromListOrderSummaryRetailActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface RefillsFromListOrderSummaryRetailActivitySubcomponent extends AndroidInjector<RefillsFromListOrderSummaryRetailActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsFromListOrderSummaryRetailActivity> {}
    }

    /**
     * Maps RefillsFromListOrderSummaryRetailActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(RefillsFromListOrderSummaryRetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        RefillsFromListOrderSummaryRetailActivitySubcomponent.Builder builder);
}
