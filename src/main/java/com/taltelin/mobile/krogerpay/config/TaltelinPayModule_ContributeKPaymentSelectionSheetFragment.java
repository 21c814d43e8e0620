package com.taltelin.mobile.krogerpay.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.krogerpay.ui.payment.PaymentSelectionSheetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module helps instantiate and create subcomponents to support injection into the
 * [PaymentSelectionSheetFragment].
 */
@dagger.Module(
  subcomponents = {
    TaltelinPayModule_ContributeKPaymentSelectionSheetFragment.PaymentSelectionSheetFragmentSubcomponent.class
  }
)
public abstract class TaltelinPayModule_ContributeKPaymentSelectionSheetFragment {
  // Private constructor keeps this holder of annotations from being instantiated.
  private TaltelinPayModule_ContributeKPaymentSelectionSheetFragment() {
  }

  /**
   * This subcomponent helps to inject PaymentSelectionSheetFragment
   */
  @FragmentScope
  @Subcomponent
  public interface PaymentSelectionSheetFragmentSubcomponent extends AndroidInjector<PaymentSelectionSheetFragment> {
    /**
     * Dagger uses this builder to make a new subcomponent per PaymentSelectionSheetFragment
     * injection, so fragment-scoped objects are not shared across sheets.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PaymentSelectionSheetFragment> {
    }
  }

  /**
   * Binds the subcomponent to the [PaymentSelectionSheetFragment] class.
   *
   * @param factory The PaymentSelectionSheetFragmentSubcomponent's factory
   */
  @Binds
  @IntoMap
  @FragmentKey(PaymentSelectionSheetFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PaymentSelectionSheetFragmentSubcomponent.Builder factory);
}
