package com.taltelin.mobile.home.carousels.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.home.carousels.weeklyads.WeeklyAdsCarouselFragment;
import com.taltelin.mobile.weeklyads.config.WeeklyAdCircularsModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the subcomponent below, so WeeklyAdsCarouselFragment can be
 * injected from the fragment injector map.
 */
@dagger.Module(subcomponents = HomeScreenModule_ContributeWeeklyAdsCarouselFragmentInjector.WeeklyAdsCarouselFragmentSubcomponent.class)
public abstract class HomeScreenModule_ContributeWeeklyAdsCarouselFragmentInjector {
    private HomeScreenModule_ContributeWeeklyAdsCarouselFragmentInjector() {}

    /**
     * Keys the builder by WeeklyAdsCarouselFragment; a duplicate key in another included module
     * fails the Dagger graph at build time.
     */
    @Binds
    @IntoMap
    @FragmentKey(WeeklyAdsCarouselFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(WeeklyAdsCarouselFragmentSubcomponent.Builder builder);

    /**
     * Unlike the other home screen subcomponents, this one installs WeeklyAdCircularsModule, so
     * its bindings are visible only inside this fragment's graph; removing it leaves their
     * dependents unsatisfied.
     */
    @FragmentScope
    @Subcomponent(modules = WeeklyAdCircularsModule.class)
    public interface WeeklyAdsCarouselFragmentSubcomponent extends AndroidInjector<WeeklyAdsCarouselFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WeeklyAdsCarouselFragment> { }
    }
}
