/*
 * Lets dagger-android inject NavigationDrawerFragment. The builder of its subcomponent is bound
 * into the injector factory map, keyed by the fragment class, which is where the injector looks it
 * up.
 */
package com.taltelin.mobile.navigation;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector subcomponent for NavigationDrawerFragment; it adds no modules to the parent graph.
 */
@dagger.Module(
    subcomponents = NavigationFeatureModule_ContributeNavigationDrawerFragment.NavigationDrawerFragmentSubcomponent.class
)
public abstract class NavigationFeatureModule_ContributeNavigationDrawerFragment {
  private NavigationFeatureModule_ContributeNavigationDrawerFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(NavigationDrawerFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(NavigationDrawerFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent
  public interface NavigationDrawerFragmentSubcomponent extends AndroidInjector<NavigationDrawerFragment> {
    /**
     * The empty Builder inherits seedInstance and build from AndroidInjector.Builder.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NavigationDrawerFragment> {
    }
  }
}
