package com.taltelin.mobile.user.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.fingerprint.di.FingerprintModule;
import com.taltelin.mobile.user.ui.LoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Same shape as the wallet login module, but keyed to LoginFragment. Each fragment class gets its
 * own subcomponent and its own FragmentScope instance.
 */
@dagger.Module(subcomponents = {
        UserFeatureModule_ContributeLoginFragment.LoginFragmentSubcomponent.class
})
public abstract class UserFeatureModule_ContributeLoginFragment {
    private UserFeatureModule_ContributeLoginFragment() {}

    // A second binding for the same FragmentKey in this map would fail at compile time, so
    // LoginFragment must be contributed only once.
    @Binds
    @IntoMap
    @FragmentKey(LoginFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(LoginFragmentSubcomponent.Builder builder);

    @FragmentScope
    @Subcomponent(modules = {
            UserServiceModule.class,
            LoginModule.class,
            FingerprintModule.class
    })
    public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginFragment> {

        }
    }

}
