package com.taltelin.mobile.krogerpay.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.krogerpay.ui.benefits.TaltelinPayBenefitsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module helps instantiate and create subcomponents to support injection into the
 * [TaltelinPayBenefitsFragment].
 */
@dagger.Module(
  subcomponents = {
    TaltelinPayModule_ContributeTaltelinPayBenefitsFragment.TaltelinPayBenefitsFragmentSubcomponent.class
  }
)
public abstract class TaltelinPayModule_ContributeTaltelinPayBenefitsFragment {
  // Private constructor; this class exists only to carry its Dagger annotations.
  private TaltelinPayModule_ContributeTaltelinPayBenefitsFragment() {
  }

  /**
   * This subcomponent helps to inject TaltelinPayBenefitsFragment
   */
  @FragmentScope
  @Subcomponent
  public interface TaltelinPayBenefitsFragmentSubcomponent extends AndroidInjector<TaltelinPayBenefitsFragment> {
    /**
     * A new subcomponent comes from this builder per TaltelinPayBenefitsFragment, giving each
     * fragment its own scoped bindings.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TaltelinPayBenefitsFragment> {
    }
  }

  /**
   * Binds the subcomponent to the [TaltelinPayBenefitsFragment] class.
   *
   * @param factory The TaltelinPayBenefitsFragmentSubcomponent's factory
   */
  @Binds
  @IntoMap
  @FragmentKey(TaltelinPayBenefitsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TaltelinPayBenefitsFragmentSubcomponent.Builder factory);
}
