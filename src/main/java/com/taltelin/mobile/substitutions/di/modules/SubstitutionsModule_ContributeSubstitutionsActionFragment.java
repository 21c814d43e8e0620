package com.taltelin.mobile.substitutions.di.modules;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent that injects SubstitutionsActionFragment through the fragment injector
 * map.
 */
@Module(subcomponents = SubstitutionsModule_ContributeSubstitutionsActionFragment.SubstitutionsActionFragmentSubcomponent.class)
public abstract class SubstitutionsModule_ContributeSubstitutionsActionFragment {
  private SubstitutionsModule_ContributeSubstitutionsActionFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SubstitutionsActionFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SubstitutionsActionFragmentSubcomponent.Builder builder);

  /**
   * No modules here, so bindings come from the parent activity subcomponent, scoped per fragment.
   */
  @FragmentScope
  @Subcomponent
  public interface SubstitutionsActionFragmentSubcomponent extends AndroidInjector<SubstitutionsActionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SubstitutionsActionFragment> {}
  }
}
