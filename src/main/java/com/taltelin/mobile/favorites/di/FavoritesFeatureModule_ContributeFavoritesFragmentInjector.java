package com.taltelin.mobile.favorites.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.favorites.view.ui.FavoritesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent that injects FavoritesFragment through the support fragment injector
 * map.
 */
@dagger.Module(subcomponents = {
        FavoritesFeatureModule_ContributeFavoritesFragmentInjector
                .FavoritesFragmentSubcomponent.class
})
public abstract class FavoritesFeatureModule_ContributeFavoritesFragmentInjector {

    private FavoritesFeatureModule_ContributeFavoritesFragmentInjector() {
    }

    // Uses the support FragmentKey, so it only matches androidx fragments, not framework ones.
    @Binds
    @IntoMap
    @FragmentKey(FavoritesFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            FavoritesFragmentSubcomponent.Builder builder);

    // FragmentScope makes scoped bindings in FavoritesModule live once per fragment injection.
    @FragmentScope
    @Subcomponent(modules = {FavoritesModule.class})
    public interface FavoritesFragmentSubcomponent extends AndroidInjector<FavoritesFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FavoritesFragment> {

        }
    }
}
