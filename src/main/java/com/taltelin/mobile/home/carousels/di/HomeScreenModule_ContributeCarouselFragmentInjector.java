package com.taltelin.mobile.home.carousels.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.home.carousels.CarouselFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the subcomponent below, so that a CarouselFragment can be injected
 * through the fragment injector map.
 */
@dagger.Module(subcomponents = HomeScreenModule_ContributeCarouselFragmentInjector.CarouselFragmentSubcomponent.class)
public abstract class HomeScreenModule_ContributeCarouselFragmentInjector {
    private HomeScreenModule_ContributeCarouselFragmentInjector() {}

    /**
     * Binds the subcomponent builder into the map under CarouselFragment; a second entry with the
     * same key fails the Dagger graph at build time.
     */
    @Binds
    @IntoMap
    @FragmentKey(CarouselFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(CarouselFragmentSubcomponent.Builder builder);

    /**
     * Gives each injected CarouselFragment its own FragmentScope, so scoped bindings live once per
     * fragment instance.
     */
    @FragmentScope
    @Subcomponent
    public interface CarouselFragmentSubcomponent extends AndroidInjector<CarouselFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CarouselFragment> { }
    }
}
