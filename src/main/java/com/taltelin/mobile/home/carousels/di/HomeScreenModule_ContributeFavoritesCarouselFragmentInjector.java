package com.taltelin.mobile.home.carousels.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.favorites.view.ui.FavoritesCarouselFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the subcomponent below, so FavoritesCarouselFragment can be
 * injected from the fragment injector map.
 */
@dagger.Module(subcomponents = HomeScreenModule_ContributeFavoritesCarouselFragmentInjector.FavoritesCarouselFragmentSubcomponent.class)
public abstract class HomeScreenModule_ContributeFavoritesCarouselFragmentInjector {
    private HomeScreenModule_ContributeFavoritesCarouselFragmentInjector() {}

    /**
     * Keys the builder by FavoritesCarouselFragment; a duplicate key in another included module
     * fails the Dagger graph at build time.
     */
    @Binds
    @IntoMap
    @FragmentKey(FavoritesCarouselFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(FavoritesCarouselFragmentSubcomponent.Builder builder);

    /**
     * FragmentScope ties scoped bindings to one FavoritesCarouselFragment instance; every new
     * fragment builds a fresh subcomponent.
     */
    @FragmentScope
    @Subcomponent
    public interface FavoritesCarouselFragmentSubcomponent extends AndroidInjector<FavoritesCarouselFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FavoritesCarouselFragment> { }
    }
}
