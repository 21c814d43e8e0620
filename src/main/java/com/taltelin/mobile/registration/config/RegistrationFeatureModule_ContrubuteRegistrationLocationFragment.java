package com.taltelin.mobile.registration.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.registration.ui.RegistrationLocationFragment;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent that injects RegistrationLocationFragment.
 */
@Module(subcomponents=RegistrationFeatureModule_ContrubuteRegistrationLocationFragment.RegistrationLocationFragmentSubcomponent.class)
public abstract class RegistrationFeatureModule_ContrubuteRegistrationLocationFragment {

    private RegistrationFeatureModule_ContrubuteRegistrationLocationFragment() {}

    /**
     * These modules are installed per fragment instance, so their unscoped bindings are created
     * again for every fragment that gets injected.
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
    public interface RegistrationLocationFragmentSubcomponent extends AndroidInjector<RegistrationLocationFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RegistrationLocationFragment> {}
    }

    /**
     * Map key lookup is by exact class, so a subclass of RegistrationLocationFragment would need
     * its own entry.
     */
    @Binds
    @IntoMap
    @FragmentKey(RegistrationLocationFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(RegistrationLocationFragmentSubcomponent.Builder builder);
}
