package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.common.PharmacyCommonMessageActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePharmacyCommonMessageActivity contributes: it injects
 * PharmacyCommonMessageActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePharmacyCommonMessageActivity.PharmacyCommonMessageActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyCommonMessageActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePharmacyCommonMessageActivity() {

    }

    /**
     * injection for {@link PharmacyCommonMessageActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PharmacyCommonMessageActivitySubcomponent extends AndroidInjector<PharmacyCommonMessageActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PharmacyCommonMessageActivity> {}
    }

    /**
     * Maps PharmacyCommonMessageActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PharmacyCommonMessageActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PharmacyCommonMessageActivitySubcomponent.Builder builder);
}
