package com.taltelin.mobile.substitutions.di.modules;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent that injects SubstitutionsCompletedFragment through the fragment
 * injector map.
 */
@Module(subcomponents = SubstitutionsModule_ContributeSubstitutionsCompletedFragment.SubstitutionsCompletedFragmentSubcomponent.class)
public abstract class SubstitutionsModule_ContributeSubstitutionsCompletedFragment {
  private SubstitutionsModule_ContributeSubstitutionsCompletedFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SubstitutionsCompletedFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SubstitutionsCompletedFragmentSubcomponent.Builder builder);

  /**
   * No modules of its own; it draws on parent bindings, and FragmentScope instances live as long
   * as the fragment.
   */
  @FragmentScope
  @Subcomponent
  public interface SubstitutionsCompletedFragmentSubcomponent extends AndroidInjector<SubstitutionsCompletedFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SubstitutionsCompletedFragment> {}
  }
}
