package com.taltelin.mobile.registration.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.user.registration.BannerConfirmationDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent used to inject BannerConfirmationDialogFragment through
 * dagger.android support injection.
 */
@Module(subcomponents=RegistrationFeatureModule_ContrubuteBannerConfirmationFragment.BannerConfirmationDialogFragmentSubcomponent.class)
public abstract class RegistrationFeatureModule_ContrubuteBannerConfirmationFragment {

    private RegistrationFeatureModule_ContrubuteBannerConfirmationFragment() {}

    /**
     * This subcomponent lists no modules of its own, so every dependency of the fragment must come
     * from the parent graph.
     */
    @FragmentScope
    @Subcomponent
    public interface BannerConfirmationDialogFragmentSubcomponent extends AndroidInjector<BannerConfirmationDialogFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BannerConfirmationDialogFragment> {}
    }

    /**
     * Keyed by the fragment class in the support-fragment injector map; the key must match the
     * exact runtime class being injected.
     */
    @Binds
    @IntoMap
    @FragmentKey(BannerConfirmationDialogFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(BannerConfirmationDialogFragmentSubcomponent.Builder builder);
}
