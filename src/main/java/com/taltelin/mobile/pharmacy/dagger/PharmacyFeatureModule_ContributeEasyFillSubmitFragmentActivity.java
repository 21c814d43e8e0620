package com.taltelin.mobile.pharmacy.dagger;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.pharmacy.easyfill.EasyFillSubmitFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that PharmacyFeatureModule's contributeEasyFillSubmitFragmentActivity contributes: it injects
 * EasyFillSubmitFragmentActivity with the bindings of the parent component.
 */
@Module(
    subcomponents = PharmacyFeatureModule_ContributeEasyFillSubmitFragmentActivity.EasyFillSubmitFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeEasyFillSubmitFragmentActivity {

    /**
     * private constructor, prevents instantiation
     */
    private PharmacyFeatureModule_ContributeEasyFillSubmitFragmentActivity() {

    }

    /**
     * injection for {@link EasyFillSubmitFragmentActivity}
     */
    @ActivityScope
    @Subcomponent
    public interface EasyFillSubmitFragmentActivitySubcomponent extends AndroidInjector<EasyFillSubmitFragmentActivity> {
        /** The subcomponent builder. */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EasyFillSubmitFragmentActivity> {}
    }

    /**
     * Maps EasyFillSubmitFragmentActivity.class to this builder in the activity injector map.
     */
    @Binds
    @IntoMap
    @ActivityKey(EasyFillSubmitFragmentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
        EasyFillSubmitFragmentActivitySubcomponent.Builder builder);
}
