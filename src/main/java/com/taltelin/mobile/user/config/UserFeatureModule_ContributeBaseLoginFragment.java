package com.taltelin.mobile.user.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.fingerprint.di.FingerprintModule;
import com.taltelin.mobile.user.ui.WalletLoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a fragment-scoped subcomponent so that dagger-android can inject WalletLoginFragment.
 * The module is never instantiated and only carries the binding and subcomponent.
 */
@dagger.Module(subcomponents = {
        UserFeatureModule_ContributeBaseLoginFragment.WalletLoginFragmentSubcomponent.class
})
public abstract class UserFeatureModule_ContributeBaseLoginFragment {
    private UserFeatureModule_ContributeBaseLoginFragment() {
    }

    // Maps WalletLoginFragment to its builder, so injecting that fragment builds a fresh
    // subcomponent with the user service, login and fingerprint modules.
    @Binds
    @IntoMap
    @FragmentKey(WalletLoginFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(WalletLoginFragmentSubcomponent.Builder builder);

    @FragmentScope
    @Subcomponent(modules = {
            UserServiceModule.class,
            LoginModule.class,
            FingerprintModule.class
    })
    public interface WalletLoginFragmentSubcomponent extends AndroidInjector<WalletLoginFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WalletLoginFragment> {

        }
    }

}
