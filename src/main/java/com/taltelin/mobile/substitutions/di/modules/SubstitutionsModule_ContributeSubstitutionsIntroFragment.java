package com.taltelin.mobile.substitutions.di.modules;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsIntroFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent that injects SubstitutionsIntroFragment through the fragment injector
 * map.
 */
@Module(subcomponents = SubstitutionsModule_ContributeSubstitutionsIntroFragment.SubstitutionsIntroFragmentSubcomponent.class)
public abstract class SubstitutionsModule_ContributeSubstitutionsIntroFragment {
  private SubstitutionsModule_ContributeSubstitutionsIntroFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SubstitutionsIntroFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SubstitutionsIntroFragmentSubcomponent.Builder builder);

  /**
   * No modules of its own; it draws on parent bindings, and FragmentScope instances live as long
   * as the fragment.
   */
  @FragmentScope
  @Subcomponent
  public interface SubstitutionsIntroFragmentSubcomponent extends AndroidInjector<SubstitutionsIntroFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SubstitutionsIntroFragment> {}
  }
}
