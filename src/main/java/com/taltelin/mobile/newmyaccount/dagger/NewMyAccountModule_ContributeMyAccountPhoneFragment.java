package com.taltelin.mobile.newmyaccount.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.newmyaccount.fragments.MyAccountPhoneFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the MyAccountPhoneFragment.
 */
@dagger.Module(subcomponents = NewMyAccountModule_ContributeMyAccountPhoneFragment.MyAccountPhoneFragmentSubcomponent.class)
public abstract class NewMyAccountModule_ContributeMyAccountPhoneFragment {

    private NewMyAccountModule_ContributeMyAccountPhoneFragment() { }

    /**
     * Keys this builder by MyAccountPhoneFragment in the fragment injector map; two bindings with
     * the same key would break the graph.
     */
    @Binds
    @IntoMap
    @FragmentKey(MyAccountPhoneFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MyAccountPhoneFragmentSubcomponent.Builder builder);

    /**
     * Each MyAccountPhoneFragment injection builds its own subcomponent, so FragmentScope objects
     * stay tied to that fragment.
     */
    @FragmentScope
    @Subcomponent
    public interface MyAccountPhoneFragmentSubcomponent extends AndroidInjector<MyAccountPhoneFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyAccountPhoneFragment> { }
    }
}
