package com.taltelin.mobile.home.carousels.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.home.carousels.WaysToSaveFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the subcomponent below, so WaysToSaveFragment can be injected from
 * the fragment injector map.
 */
@dagger.Module(subcomponents = HomeScreenModule_ContributeWaysToSaveFragmentInjector.WaysToSaveFragmentSubcomponent.class)
public abstract class HomeScreenModule_ContributeWaysToSaveFragmentInjector {
    private HomeScreenModule_ContributeWaysToSaveFragmentInjector() {}

    /**
     * Keys the builder by WaysToSaveFragment; the key must be the exact injected class, as
     * subclasses get no entry.
     */
    @Binds
    @IntoMap
    @FragmentKey(WaysToSaveFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(WaysToSaveFragmentSubcomponent.Builder builder);

    /**
     * FragmentScope makes scoped bindings shared within one WaysToSaveFragment and recreated for
     * each new instance.
     */
    @FragmentScope
    @Subcomponent
    public interface WaysToSaveFragmentSubcomponent extends AndroidInjector<WaysToSaveFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WaysToSaveFragment> { }
    }
}
