package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.signin.PharmacySigninFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributePharmacySigninFragmentActivity contributes: it injects
 * PharmacySigninFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributePharmacySigninFragmentActivity.PharmacySigninFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacySigninFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributePharmacySigninFragmentActivity() {

    }

    /**
     * injection for {@link PharmacySigninFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface PharmacySigninFragmentActivitySubcomponent extends AndroidInjector<PharmacySigninFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PharmacySigninFragmentActivity> {}
    }

    /**
     * Maps PharmacySigninFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(PharmacySigninFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        PharmacySigninFragmentActivitySubcomponent.Builder builder);
}
