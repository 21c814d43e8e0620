package com.taltelin.mobile.instore.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.instore.ui.view.InStoreCouponBottomSheetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers one injector subcomponent for the coupon bottom sheet; the private constructor keeps
 * the module from being instantiated.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreCouponBottomSheetFragmentInjector.InStoreCouponBottomSheetFragmentSubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreCouponBottomSheetFragmentInjector {
    private InStoreFeatureModule_ContributeInStoreCouponBottomSheetFragmentInjector() {
    }

    @Binds
    @IntoMap
    @FragmentKey(InStoreCouponBottomSheetFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(InStoreCouponBottomSheetFragmentSubcomponent.Builder builder);

    /**
     * Fragment scope gives each injected sheet its own copy of the scoped bindings from the
     * in-store module instead of sharing them.
     */
    @FragmentScope
    @Subcomponent(
            modules = {InStoreModule.class}
    )
    public interface InStoreCouponBottomSheetFragmentSubcomponent extends AndroidInjector<InStoreCouponBottomSheetFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreCouponBottomSheetFragment> {}
    }
}
