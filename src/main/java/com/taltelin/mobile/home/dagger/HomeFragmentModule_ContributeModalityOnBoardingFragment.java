package com.taltelin.mobile.home.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.modality.di.UserModalityModule;
import com.taltelin.mobile.modalityonboarding.ModalityOnBoardingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector for ModalityOnBoardingFragment. It uses the same UserModalityModule as
 * the bottom sheet, but in a subcomponent of its own.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeModalityOnBoardingFragment.ModalityOnBoardingFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeModalityOnBoardingFragment {
  private HomeFragmentModule_ContributeModalityOnBoardingFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ModalityOnBoardingFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ModalityOnBoardingFragmentSubcomponent.Builder builder);

  /**
   * Each subcomponent has its own FragmentScope, so scoped instances are not shared with the
   * bottom sheet fragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = UserModalityModule.class
  )
  public interface ModalityOnBoardingFragmentSubcomponent extends AndroidInjector<ModalityOnBoardingFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ModalityOnBoardingFragment> {
    }
  }
}
