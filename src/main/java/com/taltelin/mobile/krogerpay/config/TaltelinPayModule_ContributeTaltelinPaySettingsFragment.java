package com.taltelin.mobile.krogerpay.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.krogerpay.ui.settings.TaltelinPaySettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * This module helps instantiate and create subcomponents to support injection into the
 * [TaltelinPaySettingsFragment].
 */
@dagger.Module(
  subcomponents = {
    TaltelinPayModule_ContributeTaltelinPaySettingsFragment.TaltelinPaySettingsFragmentSubcomponent.class
  }
)
public abstract class TaltelinPayModule_ContributeTaltelinPaySettingsFragment {
  // Private so nothing creates an instance of this annotation holder.
  private TaltelinPayModule_ContributeTaltelinPaySettingsFragment() {
  }

  /**
   * This subcomponent helps to inject TaltelinPaySettingsFragment
   */
  @FragmentScope
  @Subcomponent
  public interface TaltelinPaySettingsFragmentSubcomponent extends AndroidInjector<TaltelinPaySettingsFragment> {
    /**
     * The builder yields a new subcomponent per TaltelinPaySettingsFragment injection, keeping
     * fragment-scoped bindings separate.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TaltelinPaySettingsFragment> {
    }
  }

  /**
   * Binds the subcomponent to the [TaltelinPaySettingsFragment] class.
   *
   * @param factory The TaltelinPaySettingsFragment subcomponent factory
   */
  @Binds
  @IntoMap
  @FragmentKey(TaltelinPaySettingsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TaltelinPaySettingsFragmentSubcomponent.Builder factory);
}
