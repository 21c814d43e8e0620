package com.taltelin.mobile.registration.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.registration.ui.RegistrationPickPreferredStoreFragment;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent that injects RegistrationPickPreferredStoreFragment.
 */
@Module(subcomponents=RegistrationFeatureModule_ContrubuteRegistrationPickPreferredStoreFragment.RegistrationPickPreferredStoreFragmentSubcomponent.class)
public abstract class RegistrationFeatureModule_ContrubuteRegistrationPickPreferredStoreFragment {

    private RegistrationFeatureModule_ContrubuteRegistrationPickPreferredStoreFragment() {}

    /**
     * Installs the same module set as the location fragment's subcomponent; a change made to one
     * list usually needs the same change in the other.
     */
    @FragmentScope
    @Subcomponent(
            modules = {
                    RegistrationServiceModule.class,
                    UserServiceModule.class,
                    RegistrationModule.class,
                    StoreLocatorNetworkModule.class,
                    StoreSelectionModule.class,
                    CustomerProfileModule.class
            }
    )
    public interface RegistrationPickPreferredStoreFragmentSubcomponent extends AndroidInjector<RegistrationPickPreferredStoreFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RegistrationPickPreferredStoreFragment> {}
    }

    /**
     * Adds this builder to the support-fragment injector map, keyed by
     * RegistrationPickPreferredStoreFragment.class.
     */
    @Binds
    @IntoMap
    @FragmentKey(RegistrationPickPreferredStoreFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(RegistrationPickPreferredStoreFragmentSubcomponent.Builder builder);
}
