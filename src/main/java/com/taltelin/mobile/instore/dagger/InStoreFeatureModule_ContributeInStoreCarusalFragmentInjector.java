package com.taltelin.mobile.instore.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.instore.ui.view.InStoreCarouselFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * The class name spells the word differently from the fragment it injects; code that refers to
 * this module must use the name exactly as written.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreCarusalFragmentInjector.InStoreCarouselFragmentSubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreCarusalFragmentInjector {
    private InStoreFeatureModule_ContributeInStoreCarusalFragmentInjector() {
    }

    /**
     * The builder is entered into the fragment injector map under this class key, which is how an
     * injection request for the carousel fragment finds its subcomponent.
     */
    @Binds
    @IntoMap
    @FragmentKey(InStoreCarouselFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(InStoreCarouselFragmentSubcomponent.Builder builder);

    @FragmentScope
    @Subcomponent(
            modules = {InStoreModule.class}
    )
    public interface InStoreCarouselFragmentSubcomponent extends AndroidInjector<InStoreCarouselFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<InStoreCarouselFragment> {}
    }
}
