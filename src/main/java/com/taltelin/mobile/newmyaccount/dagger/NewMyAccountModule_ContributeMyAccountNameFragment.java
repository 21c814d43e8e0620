package com.taltelin.mobile.newmyaccount.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.newmyaccount.fragments.MyAccountNameFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the MyAccountNameFragment.
 */
@dagger.Module(subcomponents = NewMyAccountModule_ContributeMyAccountNameFragment.MyAccountNameFragmentSubcomponent.class)
public abstract class NewMyAccountModule_ContributeMyAccountNameFragment {

    private NewMyAccountModule_ContributeMyAccountNameFragment() { }

    /**
     * Keys this builder by MyAccountNameFragment in the fragment injector map; two bindings with
     * the same key would break the graph.
     */
    @Binds
    @IntoMap
    @FragmentKey(MyAccountNameFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MyAccountNameFragmentSubcomponent.Builder builder);

    /**
     * Each MyAccountNameFragment injection builds its own subcomponent, so FragmentScope objects
     * stay tied to that fragment.
     */
    @FragmentScope
    @Subcomponent
    public interface MyAccountNameFragmentSubcomponent extends AndroidInjector<MyAccountNameFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyAccountNameFragment> { }
    }
}
