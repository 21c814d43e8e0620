package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListOrderSummaryMailorderActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeRefillsFromListOrderSummaryMailorderActivity contributes: it injects
 * RefillsFromListOrderSummaryMailorderActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeRefillsFromListOrderSummaryMailorderActivity.RefillsFromListOrderSummaryMailorderActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeRefillsFromListOrderSummaryMailorderActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeRefillsFromListOrderSummaryMailorderActivity() {

    }

    /**
     * injection for {@link RefillsFromListOrderSummaryMailorderActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface RefillsFromListOrderSummaryMailorderActivitySubcomponent extends AndroidInjector<RefillsFromListOrderSummaryMailorderActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RefillsFromListOrderSummaryMailorderActivity> {}
    }

    /**
     * Maps RefillsFromListOrderSummaryMailorderActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(RefillsFromListOrderSummaryMailorderActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        RefillsFromListOrderSummaryMailorderActivitySubcomponent.Builder builder);
}
