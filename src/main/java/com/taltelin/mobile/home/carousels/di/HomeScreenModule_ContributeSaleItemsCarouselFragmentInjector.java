package com.taltelin.mobile.home.carousels.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.saleitems.view.ui.SaleItemsCarouselFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the subcomponent below, so SaleItemsCarouselFragment can be
 * injected from the fragment injector map.
 */
@dagger.Module(subcomponents = HomeScreenModule_ContributeSaleItemsCarouselFragmentInjector.SaleItemsCarouselFragmentSubcomponent.class)
public abstract class HomeScreenModule_ContributeSaleItemsCarouselFragmentInjector {
    private HomeScreenModule_ContributeSaleItemsCarouselFragmentInjector() {}

    /**
     * Keys the builder by SaleItemsCarouselFragment; a duplicate key in another included module
     * fails the Dagger graph at build time.
     */
    @Binds
    @IntoMap
    @FragmentKey(SaleItemsCarouselFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(SaleItemsCarouselFragmentSubcomponent.Builder builder);

    /**
     * FragmentScope ties scoped bindings to one SaleItemsCarouselFragment instance; every new
     * fragment gets a fresh subcomponent.
     */
    @FragmentScope
    @Subcomponent
    public interface SaleItemsCarouselFragmentSubcomponent extends AndroidInjector<SaleItemsCarouselFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SaleItemsCarouselFragment> { }
    }
}
