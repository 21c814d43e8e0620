package com.taltelin.mobile.krogerpay.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.krogerpay.ui.pin.TaltelinPayPinEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module helps instantiate and create subcomponents to support injection
 * into the [TaltelinPayPinEntryFragment].
 */
@dagger.Module(
  subcomponents = {
    TaltelinPayModule_ContributeKPinEntryFragment.TaltelinPayPinEntryFragmentSubcomponent.class
  }
)
public abstract class TaltelinPayModule_ContributeKPinEntryFragment {
  // Never instantiated; Dagger reads only the module and subcomponent declarations.
  private TaltelinPayModule_ContributeKPinEntryFragment() {
  }

  /**
   * This subcomponent helps to inject TaltelinPayPinEntryFragment
   */
  @FragmentScope
  @Subcomponent
  public interface TaltelinPayPinEntryFragmentSubcomponent extends AndroidInjector<TaltelinPayPinEntryFragment> {
    /**
     * One subcomponent is built per TaltelinPayPinEntryFragment injection, so scoped state is not
     * shared between fragment instances.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TaltelinPayPinEntryFragment> {
    }
  }

  /**
   * Binds the subcomponent to the [TaltelinPayPinEntryFragment] class.
   *
   * @param factory The TaltelinPayPinEntryFragmentSubcomponent's factory
   */
  @Binds
  @IntoMap
  @FragmentKey(TaltelinPayPinEntryFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TaltelinPayPinEntryFragmentSubcomponent.Builder factory);
}
