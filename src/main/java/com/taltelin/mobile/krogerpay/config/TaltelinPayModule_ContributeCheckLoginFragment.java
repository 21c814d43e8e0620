package com.taltelin.mobile.krogerpay.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.checkout.ui.login.CheckoutLoginFragment;
import com.taltelin.mobile.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module helps instantiate and create subcomponents to support injection
 * into the [CheckoutLoginFragment].
 */
@dagger.Module(
  subcomponents = {
    TaltelinPayModule_ContributeCheckLoginFragment.CheckoutLoginFragmentSubcomponent.class
  }
)
public abstract class TaltelinPayModule_ContributeCheckLoginFragment {
  // Private so the module is only read for its annotations and never instantiated.
  private TaltelinPayModule_ContributeCheckLoginFragment() {
  }

  /**
   * This subcomponent helps to inject CheckoutLoginFragment
   */
  @FragmentScope
  @Subcomponent
  public interface CheckoutLoginFragmentSubcomponent extends AndroidInjector<CheckoutLoginFragment> {
    /**
     * The builder lets the injector create a fresh subcomponent each time a CheckoutLoginFragment
     * is injected.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CheckoutLoginFragment> {
    }
  }

  /**
   * Binds the subcomponent to the [CheckoutLoginFragment] class.
   *
   * @param factory The Checkout login fragment subcomponent factory
   */
  @Binds
  @IntoMap
  @FragmentKey(CheckoutLoginFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CheckoutLoginFragmentSubcomponent.Builder factory);
}
