package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeAutoRefillsActivity contributes: it injects
 * AutoRefillsActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeAutoRefillsActivity.AutoRefillsActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeAutoRefillsActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeAutoRefillsActivity() {

    }

    /**
     * injection for {@link AutoRefillsActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface AutoRefillsActivitySubcomponent extends AndroidInjector<AutoRefillsActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AutoRefillsActivity> {}
    }

    /**
     * Maps AutoRefillsActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(AutoRefillsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        AutoRefillsActivitySubcomponent.Builder builder);
}
