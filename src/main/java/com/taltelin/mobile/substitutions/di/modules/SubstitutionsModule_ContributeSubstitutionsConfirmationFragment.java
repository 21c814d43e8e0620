package com.taltelin.mobile.substitutions.di.modules;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsConfirmationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent that injects SubstitutionsConfirmationFragment through the fragment
 * injector map.
 */
@Module(subcomponents = SubstitutionsModule_ContributeSubstitutionsConfirmationFragment.SubstitutionsConfirmationFragmentSubcomponent.class)
public abstract class SubstitutionsModule_ContributeSubstitutionsConfirmationFragment {
  private SubstitutionsModule_ContributeSubstitutionsConfirmationFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SubstitutionsConfirmationFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SubstitutionsConfirmationFragmentSubcomponent.Builder builder);

  /**
   * No modules of its own; it draws on parent bindings, and FragmentScope instances last for one
   * fragment injection graph.
   */
  @FragmentScope
  @Subcomponent
  public interface SubstitutionsConfirmationFragmentSubcomponent extends AndroidInjector<SubstitutionsConfirmationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SubstitutionsConfirmationFragment> {}
  }
}
