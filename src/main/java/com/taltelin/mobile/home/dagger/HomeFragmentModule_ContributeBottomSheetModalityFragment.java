package com.taltelin.mobile.home.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.modality.di.UserModalityModule;
import com.taltelin.mobile.modality.view.ModalityBottomSheetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent that injects ModalityBottomSheetFragment. It is added to the fragment
 * injector map under that class.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeBottomSheetModalityFragment.ModalityBottomSheetFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeBottomSheetModalityFragment {
  private HomeFragmentModule_ContributeBottomSheetModalityFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ModalityBottomSheetFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ModalityBottomSheetFragmentSubcomponent.Builder builder);

  /**
   * Scoped per fragment, so FragmentScope bindings from UserModalityModule are shared only within
   * one fragment's injection.
   */
  @FragmentScope
  @Subcomponent(
      modules = UserModalityModule.class
  )
  public interface ModalityBottomSheetFragmentSubcomponent extends AndroidInjector<ModalityBottomSheetFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ModalityBottomSheetFragment> {
    }
  }
}
