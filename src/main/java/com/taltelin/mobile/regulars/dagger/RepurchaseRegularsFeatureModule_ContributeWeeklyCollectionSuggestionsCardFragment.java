package com.taltelin.mobile.regulars.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.regulars.RegularsSuggestionsCardFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Module that provides injection members to the
 * {@link RegularsSuggestionsCardFragment}
 */
@dagger.Module(subcomponents = RepurchaseRegularsFeatureModule_ContributeWeeklyCollectionSuggestionsCardFragment.RegularsSuggestionsCardFragmentSubcomponent.class)
public abstract class RepurchaseRegularsFeatureModule_ContributeWeeklyCollectionSuggestionsCardFragment {
    /**
     * Private constructor; the class holds only binding declarations.
     */
    private RepurchaseRegularsFeatureModule_ContributeWeeklyCollectionSuggestionsCardFragment() {
    }

    /**
     * Registers the suggestions card fragment's injector builder under its class in the fragment
     * injector map.
     */
    @Binds
    @IntoMap
    @FragmentKey(RegularsSuggestionsCardFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RegularsSuggestionsCardFragmentSubcomponent.Builder builder);

    /**
     * Fragment scope with the cart and regulars modules; module order does not change the
     * bindings.
     */
    @FragmentScope
    @Subcomponent(modules = {CartRepositoryModule.class,
    RepurchaseRegularsModule.class})
    public interface RegularsSuggestionsCardFragmentSubcomponent
            extends
                AndroidInjector<RegularsSuggestionsCardFragment> {
        @Subcomponent.Builder
        abstract class Builder
                extends
                    AndroidInjector.Builder<RegularsSuggestionsCardFragment> {
        }
    }
}
