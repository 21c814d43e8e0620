package com.taltelin.mobile.home.carousels.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.digitalcoupons.ui.view.CouponCarouselFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the subcomponent below, so CouponCarouselFragment can be injected
 * from the fragment injector map.
 */
@dagger.Module(subcomponents = HomeScreenModule_ContributeCouponCarouselFragmentInjector.CouponCarouselFragmentSubcomponent.class)
public abstract class HomeScreenModule_ContributeCouponCarouselFragmentInjector {
    private HomeScreenModule_ContributeCouponCarouselFragmentInjector() {}

    /**
     * Keys the builder by CouponCarouselFragment; the key must match the class being injected or
     * the lookup in the map finds no factory.
     */
    @Binds
    @IntoMap
    @FragmentKey(CouponCarouselFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(CouponCarouselFragmentSubcomponent.Builder builder);

    /**
     * FragmentScope here makes scoped bindings shared within one CouponCarouselFragment and
     * rebuilt for each new instance.
     */
    @FragmentScope
    @Subcomponent
    public interface CouponCarouselFragmentSubcomponent extends AndroidInjector<CouponCarouselFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CouponCarouselFragment> { }
    }
}
