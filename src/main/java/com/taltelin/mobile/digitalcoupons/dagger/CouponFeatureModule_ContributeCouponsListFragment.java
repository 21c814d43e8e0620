package com.taltelin.mobile.digitalcoupons.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.digitalcoupons.ui.view.CouponsListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Coupon fragment module to provide coupon list fragment.
 */
@Module(subcomponents = CouponFeatureModule_ContributeCouponsListFragment.CouponsListFragmentSubcomponent.class)
public abstract class CouponFeatureModule_ContributeCouponsListFragment {

    /**
     * The private constructor keeps this module from being instantiated; Dagger only reads its
     * annotations.
     */
    private CouponFeatureModule_ContributeCouponsListFragment() { }

    /**
     * Provides the coupon list fragment.
     */
    @FragmentScope
    @Subcomponent(
            modules = {
                    CartRepositoryModule.class,
                    CouponListProviderModule.class
            }
    )
    public interface CouponsListFragmentSubcomponent
            extends AndroidInjector<CouponsListFragment> {
        // Dagger uses this builder to create one subcomponent per injected CouponsListFragment.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CouponsListFragment> { }
    }

    /**
     * This registers the factory in the fragment injector map under CouponsListFragment, so
     * removing it leaves that fragment with no injector.
     */
    @Binds
    @IntoMap
    @FragmentKey(CouponsListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            CouponsListFragmentSubcomponent.Builder builder);
}
