package com.taltelin.mobile.substitutions.di.modules;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsSubmissionErrorDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent that injects SubstitutionsSubmissionErrorDialogFragment through the
 * fragment injector map.
 */
@Module(subcomponents = SubstitutionsModule_ContributeSubstitutionsSubmissionErrorDialogFragment.SubstitutionsSubmissionErrorDialogFragmentSubcomponent.class)
public abstract class SubstitutionsModule_ContributeSubstitutionsSubmissionErrorDialogFragment {
  private SubstitutionsModule_ContributeSubstitutionsSubmissionErrorDialogFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SubstitutionsSubmissionErrorDialogFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SubstitutionsSubmissionErrorDialogFragmentSubcomponent.Builder builder);

  /**
   * No modules of its own; it draws on parent activity bindings, and FragmentScope instances last
   * as long as this dialog fragment's subcomponent.
   */
  @FragmentScope
  @Subcomponent
  public interface SubstitutionsSubmissionErrorDialogFragmentSubcomponent extends AndroidInjector<SubstitutionsSubmissionErrorDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SubstitutionsSubmissionErrorDialogFragment> {}
  }
}
