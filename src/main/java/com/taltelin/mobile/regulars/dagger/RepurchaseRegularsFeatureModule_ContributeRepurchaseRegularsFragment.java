package com.taltelin.mobile.regulars.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.home.regulars.ui.fragment.RepurchaseRegularsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Module that provides injection members to the {@link RepurchaseRegularsFragment}
 */
@dagger.Module(subcomponents = RepurchaseRegularsFeatureModule_ContributeRepurchaseRegularsFragment.RepurchaseRegularsFragmentSubcomponent.class)
public abstract class RepurchaseRegularsFeatureModule_ContributeRepurchaseRegularsFragment {
    /**
     * Private constructor; this module only declares bindings and is never instantiated.
     */
    private RepurchaseRegularsFeatureModule_ContributeRepurchaseRegularsFragment() {
    }

    /**
     * Maps the fragment class to its subcomponent builder, so that AndroidInjection can find the
     * injector for this fragment.
     */
    @Binds
    @IntoMap
    @FragmentKey(RepurchaseRegularsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RepurchaseRegularsFragmentSubcomponent.Builder builder);

    /**
     * Fragment scope: scoped bindings live only as long as one injected fragment, and each
     * fragment gets its own cart and regulars module graph.
     */
    @FragmentScope
    @Subcomponent(modules = {RepurchaseRegularsModule.class,
    CartRepositoryModule.class})
    public interface RepurchaseRegularsFragmentSubcomponent extends AndroidInjector<RepurchaseRegularsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RepurchaseRegularsFragment> {
        }
    }
}
