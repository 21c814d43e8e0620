package com.taltelin.mobile.home.carousels.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.home.carousels.DiscoverOurProductsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the subcomponent below, so DiscoverOurProductsFragment can be
 * injected from the fragment injector map.
 */
@dagger.Module(subcomponents = HomeScreenModule_ContributeDiscoverProductsFragmentInjector.DiscoverOurProductsFragmentSubcomponent.class)
public abstract class HomeScreenModule_ContributeDiscoverProductsFragmentInjector {
    private HomeScreenModule_ContributeDiscoverProductsFragmentInjector() {}

    /**
     * Keys the builder by DiscoverOurProductsFragment; binding the same key in another module
     * fails the Dagger graph at build time.
     */
    @Binds
    @IntoMap
    @FragmentKey(DiscoverOurProductsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(DiscoverOurProductsFragmentSubcomponent.Builder builder);

    /**
     * FragmentScope ties scoped bindings to one DiscoverOurProductsFragment instance; each new
     * fragment gets a fresh subcomponent.
     */
    @FragmentScope
    @Subcomponent
    public interface DiscoverOurProductsFragmentSubcomponent extends AndroidInjector<DiscoverOurProductsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DiscoverOurProductsFragment> { }
    }
}
