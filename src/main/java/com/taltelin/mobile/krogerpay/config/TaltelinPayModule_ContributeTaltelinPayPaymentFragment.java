package com.taltelin.mobile.krogerpay.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.krogerpay.ui.payment.TaltelinPayPaymentFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module helps instantiate and create subcomponents to support injection into the
 * [TaltelinPayPaymentFragment].
 */
@dagger.Module(
  subcomponents = {
    TaltelinPayModule_ContributeTaltelinPayPaymentFragment.TaltelinPayPaymentFragmentSubcomponent.class
  }
)
public abstract class TaltelinPayModule_ContributeTaltelinPayPaymentFragment {
  // Never instantiated; only its annotations are read by Dagger.
  private TaltelinPayModule_ContributeTaltelinPayPaymentFragment() {
  }

  /**
   * This subcomponent helps to inject TaltelinPayPaymentFragment
   */
  @FragmentScope
  @Subcomponent
  public interface TaltelinPayPaymentFragmentSubcomponent extends AndroidInjector<TaltelinPayPaymentFragment> {
    /**
     * Each TaltelinPayPaymentFragment injection gets a fresh subcomponent from this builder, so
     * scoped objects end with that fragment.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TaltelinPayPaymentFragment> {
    }
  }

  /**
   * Binds the subcomponent to the [TaltelinPayPaymentFragment] class.
   *
   * @param factory The TaltelinPayPaymentFragmentSubcomponent's factory
   */
  @Binds
  @IntoMap
  @FragmentKey(TaltelinPayPaymentFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TaltelinPayPaymentFragmentSubcomponent.Builder factory);
}
