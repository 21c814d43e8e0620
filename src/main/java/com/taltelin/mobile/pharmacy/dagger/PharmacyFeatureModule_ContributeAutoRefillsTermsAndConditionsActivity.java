package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsTermsAndConditionsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeAutoRefillsTermsAndConditionsActivity contributes: it injects
 * AutoRefillsTermsAndConditionsActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeAutoRefillsTermsAndConditionsActivity.AutoRefillsTermsAndConditionsActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeAutoRefillsTermsAndConditionsActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeAutoRefillsTermsAndConditionsActivity() {

    }

    /**
     * injection for {@link AutoRefillsTermsAndConditionsActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface AutoRefillsTermsAndConditionsActivitySubcomponent extends AndroidInjector<AutoRefillsTermsAndConditionsActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AutoRefillsTermsAndConditionsActivity> {}
    }

    /**
     * Maps AutoRefillsTermsAndConditionsActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(AutoRefillsTermsAndConditionsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        AutoRefillsTermsAndConditionsActivitySubcomponent.Builder builder);
}
