package com.taltelin.mobile.newmyaccount.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.newmyaccount.fragments.MyAccountMailingAddressFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the MyAccountMailingAddressFragment.
 */
@dagger.Module(subcomponents = NewMyAccountModule_ContributeMyAccountMailingAddressFragment.MyAccountMailingAddressFragmentSubcomponent.class)
public abstract class NewMyAccountModule_ContributeMyAccountMailingAddressFragment {

    private NewMyAccountModule_ContributeMyAccountMailingAddressFragment() { }

    /**
     * Maps MyAccountMailingAddressFragment to this builder, so the dispatching injector can create
     * its subcomponent when the fragment is attached.
     */
    @Binds
    @IntoMap
    @FragmentKey(MyAccountMailingAddressFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MyAccountMailingAddressFragmentSubcomponent.Builder builder);

    /**
     * FragmentScope bindings inside this subcomponent live once per injected mailing address
     * fragment, not once per activity.
     */
    @FragmentScope
    @Subcomponent
    public interface MyAccountMailingAddressFragmentSubcomponent extends AndroidInjector<MyAccountMailingAddressFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyAccountMailingAddressFragment> { }
    }
}
