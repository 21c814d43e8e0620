package com.taltelin.mobile.substitutions.di.modules;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.substitutions.fragments.SubstitutionsGetOrderErrorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent that injects SubstitutionsGetOrderErrorFragment through the fragment
 * injector map.
 */
@Module(subcomponents = SubstitutionsModule_ContributeSubstitutionsGetOrderErrorFragment.SubstitutionsGetOrderErrorFragmentSubcomponent.class)
public abstract class SubstitutionsModule_ContributeSubstitutionsGetOrderErrorFragment {
  private SubstitutionsModule_ContributeSubstitutionsGetOrderErrorFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SubstitutionsGetOrderErrorFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SubstitutionsGetOrderErrorFragmentSubcomponent.Builder builder);

  /**
   * No modules of its own; it draws on parent activity bindings, and FragmentScope instances last
   * as long as this fragment's subcomponent.
   */
  @FragmentScope
  @Subcomponent
  public interface SubstitutionsGetOrderErrorFragmentSubcomponent extends AndroidInjector<SubstitutionsGetOrderErrorFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SubstitutionsGetOrderErrorFragment> {}
  }
}
