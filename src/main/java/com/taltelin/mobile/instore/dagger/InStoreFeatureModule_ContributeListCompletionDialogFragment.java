package com.taltelin.mobile.instore.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.instore.ui.view.ListCompletionDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the list completion dialog; unlike its siblings its subcomponent installs no modules.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeListCompletionDialogFragment.ListCompletionDialogFragmentSubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeListCompletionDialogFragment {
    private InStoreFeatureModule_ContributeListCompletionDialogFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(ListCompletionDialogFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ListCompletionDialogFragmentSubcomponent.Builder builder);

    /**
     * With no modules listed, this dialog can only receive bindings inherited from the parent
     * graph or from constructor injection.
     */
    @FragmentScope
    @Subcomponent()
    public interface ListCompletionDialogFragmentSubcomponent extends AndroidInjector<ListCompletionDialogFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ListCompletionDialogFragment> {}
    }
}
