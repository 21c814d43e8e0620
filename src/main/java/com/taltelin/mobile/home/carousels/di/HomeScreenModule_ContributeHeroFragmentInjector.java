package com.taltelin.mobile.home.carousels.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.home.hero.HomeScreenHeroFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the subcomponent below, so HomeScreenHeroFragment can be injected
 * from the fragment injector map.
 */
@dagger.Module(subcomponents = HomeScreenModule_ContributeHeroFragmentInjector.HomeScreenHeroFragmentSubcomponent.class)
public abstract class HomeScreenModule_ContributeHeroFragmentInjector {
    private HomeScreenModule_ContributeHeroFragmentInjector() {}

    /**
     * Keys the builder by HomeScreenHeroFragment; the key must be the exact injected class, as
     * subclasses get no entry.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeScreenHeroFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(HomeScreenHeroFragmentSubcomponent.Builder builder);

    /**
     * FragmentScope makes scoped bindings shared within one HomeScreenHeroFragment and recreated
     * for each new instance.
     */
    @FragmentScope
    @Subcomponent
    public interface HomeScreenHeroFragmentSubcomponent extends AndroidInjector<HomeScreenHeroFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeScreenHeroFragment> { }
    }
}
