package com.taltelin.mobile.modalitycart.DI;

import android.app.Activity;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.modalitycart.ModalityCartActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Puts ModalityCartActivity's injector builder into Dagger's map of activity injectors keyed by
 * class. Its subcomponent installs CartRepositoryModule, so those bindings are created under
 * FragmentScope for each injected activity.
 */
@dagger.Module(subcomponents = ModalityCartModule_ContributeModalityCartActivityFragment.ModalityCartActivitySubcomponent.class)
public abstract class ModalityCartModule_ContributeModalityCartActivityFragment {
    /**
     * Never instantiated; Dagger reads only the annotations.
     */
    private ModalityCartModule_ContributeModalityCartActivityFragment() {}

    @Binds
    @IntoMap
    @ActivityKey(ModalityCartActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ModalityCartActivitySubcomponent.Builder builder);
    
    @FragmentScope
    @Subcomponent(modules = {CartRepositoryModule.class})
    public interface ModalityCartActivitySubcomponent
            extends
                AndroidInjector<ModalityCartActivity> {
        @Subcomponent.Builder
        abstract class Builder
                extends
                AndroidInjector.Builder<ModalityCartActivity> {}
    }
}
