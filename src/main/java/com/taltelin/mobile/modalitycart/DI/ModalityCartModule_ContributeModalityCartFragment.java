package com.taltelin.mobile.modalitycart.DI;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.modalitycart.ModalityCartFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Module that holds bindings to fragments/views granted for the modality cart feature.
 */
@dagger.Module(subcomponents = ModalityCartModule_ContributeModalityCartFragment.ModalityCartFragmentSubcomponent.class)
public abstract class ModalityCartModule_ContributeModalityCartFragment {
    /**
     * Never instantiated; Dagger reads only the annotations below. The builder is looked up by
     * fragment class in a DispatchingAndroidInjector, and each injected fragment gets its own
     * subcomponent. As a result, CartRepositoryModule bindings under FragmentScope are not shared
     * between fragments.
     */
    private ModalityCartModule_ContributeModalityCartFragment() {}

    /**
     * Binds the {@link ModalityCartFragment} (by key) to the DI graph, for its dependencies.
     */
    @Binds
    @IntoMap
    @FragmentKey(ModalityCartFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            ModalityCartFragmentSubcomponent.Builder builder);

    /**
     * Subcomponent scoped to a specific {@link ModalityCartFragment}.
     */
    @FragmentScope
    @Subcomponent(modules = {CartRepositoryModule.class})
    public interface ModalityCartFragmentSubcomponent
            extends AndroidInjector<ModalityCartFragment> {

        /**
         * Builder that injects an instance of the {@link ModalityCartFragment}.
         */
        @Subcomponent.Builder
        abstract class Builder
                extends
                AndroidInjector.Builder<ModalityCartFragment> {}
    }
}
