package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.signin.SecurityQuestionFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeSecurityQuestionFragmentActivity contributes: it injects
 * SecurityQuestionFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeSecurityQuestionFragmentActivity.SecurityQuestionFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeSecurityQuestionFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeSecurityQuestionFragmentActivity() {

    }

    /**
     * injection for {@link SecurityQuestionFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface SecurityQuestionFragmentActivitySubcomponent extends AndroidInjector<SecurityQuestionFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SecurityQuestionFragmentActivity> {}
    }

    /**
     * Maps SecurityQuestionFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(SecurityQuestionFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        SecurityQuestionFragmentActivitySubcomponent.Builder builder);
}
