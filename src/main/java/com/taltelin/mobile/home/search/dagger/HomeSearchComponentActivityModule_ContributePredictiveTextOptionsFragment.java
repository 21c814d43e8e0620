package com.taltelin.mobile.home.search.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.searchhistory.view.PredictiveTextOptionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes PredictiveTextOptionsFragment to the fragment injector map of whatever component
 * installs this module.
 */
@dagger.Module(subcomponents = {
        HomeSearchComponentActivityModule_ContributePredictiveTextOptionsFragment.PredictiveTextOptionsFragmentSubcomponent.class
})
public abstract class HomeSearchComponentActivityModule_ContributePredictiveTextOptionsFragment {
    private HomeSearchComponentActivityModule_ContributePredictiveTextOptionsFragment() {}


    /**
     * Subcomponent for PredictiveTextOptionsFragment.
     */
    @Subcomponent
    public interface PredictiveTextOptionsFragmentSubcomponent extends AndroidInjector<PredictiveTextOptionsFragment> {

        /**
         * Each fragment injection builds its own subcomponent, so it carries no modules beyond
         * those of its parent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PredictiveTextOptionsFragment> { }

    }

    /**
     * Bind android injector factory for fragment.
     *
     * @param factory factory
     * @return injector factory
     */
    @Binds
    @IntoMap
    @FragmentKey(PredictiveTextOptionsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PredictiveTextOptionsFragmentSubcomponent.Builder factory);
}
