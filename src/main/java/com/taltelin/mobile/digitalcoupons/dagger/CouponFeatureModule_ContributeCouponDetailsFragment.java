package com.taltelin.mobile.digitalcoupons.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.digitalcoupons.ui.view.CouponDetailsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Coupon fragment module to provide coupon detail fragment.
 */
@Module(subcomponents = CouponFeatureModule_ContributeCouponDetailsFragment.CouponDetailsFragmentSubcomponent.class)
public abstract class CouponFeatureModule_ContributeCouponDetailsFragment {

    /**
     * The private constructor keeps this module from being instantiated; Dagger only reads its
     * annotations.
     */
    private CouponFeatureModule_ContributeCouponDetailsFragment() { }

    /**
     * Provides the coupon detail fragment.
     */
    @FragmentScope
    @Subcomponent(modules = CartRepositoryModule.class)
    public interface CouponDetailsFragmentSubcomponent
            extends AndroidInjector<CouponDetailsFragment> {
        /**
         * Dagger uses this builder to create one subcomponent per injected CouponDetailsFragment,
         * scoped to that fragment.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CouponDetailsFragment> { }
    }

    /**
     * This registers the fragment factory under CouponDetailsFragment. Without the entry, fragment
     * injection has no factory for this class.
     */
    @Binds
    @IntoMap
    @FragmentKey(CouponDetailsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            CouponDetailsFragmentSubcomponent.Builder builder);
}
