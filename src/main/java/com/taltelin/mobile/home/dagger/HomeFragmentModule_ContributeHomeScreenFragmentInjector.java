package com.taltelin.mobile.home.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.home.carousels.di.HomeScreenModule;
import com.taltelin.mobile.home.views.HomeScreenFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Adds HomeScreenFragment to the fragment injector map, through a subcomponent that uses
 * HomeScreenModule.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeHomeScreenFragmentInjector.HomeScreenFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeHomeScreenFragmentInjector {
  private HomeFragmentModule_ContributeHomeScreenFragmentInjector() {}

  @Binds
  @IntoMap
  @FragmentKey(HomeScreenFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomeScreenFragmentSubcomponent.Builder builder);

  /**
   * This subcomponent has no FragmentScope, unlike the other fragment subcomponents here.
   */
  @Subcomponent(
      modules = HomeScreenModule.class
  )
  public interface HomeScreenFragmentSubcomponent extends AndroidInjector<HomeScreenFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeScreenFragment> {
    }
  }
}
