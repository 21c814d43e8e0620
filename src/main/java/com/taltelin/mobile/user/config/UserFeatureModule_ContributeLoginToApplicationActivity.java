package com.taltelin.mobile.user.config;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.fingerprint.di.FingerprintModule;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Activity-level version of the login wiring. It uses ActivityScope, so scoped objects live as
 * long as LoginToApplicationActivity and not a single fragment.
 */
@dagger.Module(subcomponents = {
        UserFeatureModule_ContributeLoginToApplicationActivity.LoginToApplicationActivitySubcomponent.class
})
public abstract class UserFeatureModule_ContributeLoginToApplicationActivity {
    private UserFeatureModule_ContributeLoginToApplicationActivity() {}

    // Keyed by ActivityKey into the Activity injector map, which is separate from the fragment map
    // used by the login fragment modules.
    @Binds
    @IntoMap
    @ActivityKey(LoginToApplicationActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(LoginToApplicationActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = {
            UserServiceModule.class,
            LoginModule.class,
            FingerprintModule.class
    })
    public interface LoginToApplicationActivitySubcomponent extends AndroidInjector<LoginToApplicationActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginToApplicationActivity> {

        }
    }

}
