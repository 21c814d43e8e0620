package com.taltelin.mobile.regulars.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.regulars.fragments.viewcollection.ViewRegularsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Module that provides injection members to the ViewRegularsFragment
 */
@dagger.Module(subcomponents = RepurchaseRegularsFeatureModule_ContributeViewWeeklyCollectionFragment.ViewRegularsFragmentSubcomponent.class)
public abstract class RepurchaseRegularsFeatureModule_ContributeViewWeeklyCollectionFragment {
    /**
     * Never instantiated; it exists only for its annotations.
     */
    private RepurchaseRegularsFeatureModule_ContributeViewWeeklyCollectionFragment() {
    }

    /**
     * Registers the subcomponent builder in the fragment injector map under ViewRegularsFragment.
     */
    @Binds
    @IntoMap
    @FragmentKey(ViewRegularsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ViewRegularsFragmentSubcomponent.Builder builder);

    /**
     * Fragment scope, with the same module pair as the other regulars fragments, so both get the
     * same kinds of bindings.
     */
    @FragmentScope
    @Subcomponent(modules = {RepurchaseRegularsModule.class,
    CartRepositoryModule.class})
    public interface ViewRegularsFragmentSubcomponent extends AndroidInjector<ViewRegularsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ViewRegularsFragment> {
        }
    }
}
