package com.taltelin.mobile.newmyaccount.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.newmyaccount.fragments.MyAccountInitialFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the MyAccountInitialFragment.
 */
@dagger.Module(subcomponents = NewMyAccountModule_ContributeMyAccountInitialFragment.MyAccountInitialFragmentSubcomponent.class)
public abstract class NewMyAccountModule_ContributeMyAccountInitialFragment {

    private NewMyAccountModule_ContributeMyAccountInitialFragment() { }
    /**
     * Puts this builder in the fragment injector map keyed by MyAccountInitialFragment; the key
     * must be unique, or the map binding fails.
     */
    @Binds
    @IntoMap
    @FragmentKey(MyAccountInitialFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MyAccountInitialFragmentSubcomponent.Builder builder);

    /**
     * A new FragmentScope subcomponent is built for each MyAccountInitialFragment that is
     * injected, so scoped objects are not shared between fragments.
     */
    @FragmentScope
    @Subcomponent
    public interface MyAccountInitialFragmentSubcomponent extends AndroidInjector<MyAccountInitialFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyAccountInitialFragment> { }
    }
}
