package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.easyfill.EasyFillFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeEasyFillFragmentActivity contributes: it injects
 * EasyFillFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeEasyFillFragmentActivity.EasyFillFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeEasyFillFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeEasyFillFragmentActivity() {

    }

    /**
     * injection for {@link EasyFillFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface EasyFillFragmentActivitySubcomponent extends AndroidInjector<EasyFillFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EasyFillFragmentActivity> {}
    }

    /**
     * Maps EasyFillFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(EasyFillFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        EasyFillFragmentActivitySubcomponent.Builder builder);
}
