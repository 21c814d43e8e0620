/*
 * Lets dagger-android inject BottomNavigationFragment. The @Binds @IntoMap method files the
 * subcomponent's Builder in the map of injector factories under the fragment's class. The
 * FragmentScope subcomponent then does the injection.
 */
package com.taltelin.mobile.navigation;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.navigation.bottomnavigation.BottomNavigationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector subcomponent for BottomNavigationFragment; it adds no modules to the parent graph.
 */
@dagger.Module(
    subcomponents = NavigationFeatureModule_ContributeBottomNavigationFragment.BottomNavigationFragmentSubcomponent.class
)
public abstract class NavigationFeatureModule_ContributeBottomNavigationFragment {
  /**
   * The private constructor leaves the class as a holder for the abstract binding only.
   */
  private NavigationFeatureModule_ContributeBottomNavigationFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(BottomNavigationFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(BottomNavigationFragmentSubcomponent.Builder builder);

  /**
   * A FragmentScope binding lives as long as one subcomponent, so each injected fragment gets its
   * own.
   */
  @FragmentScope
  @Subcomponent
  public interface BottomNavigationFragmentSubcomponent extends AndroidInjector<BottomNavigationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BottomNavigationFragment> {
    }
  }
}
