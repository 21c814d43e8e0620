package com.taltelin.mobile.home.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.home.fragments.SignOutHomeScreenFragment;
import com.taltelin.mobile.store.StoreManagerModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector for SignOutHomeScreenFragment, built with StoreManagerModule.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeSignOutHomeScreenFragment.SignOutHomeScreenFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeSignOutHomeScreenFragment {
  private HomeFragmentModule_ContributeSignOutHomeScreenFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SignOutHomeScreenFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SignOutHomeScreenFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope keeps StoreManagerModule's scoped bindings to one fragment instance.
   */
  @FragmentScope
  @Subcomponent(
      modules = StoreManagerModule.class
  )
  public interface SignOutHomeScreenFragmentSubcomponent extends AndroidInjector<SignOutHomeScreenFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignOutHomeScreenFragment> {
    }
  }
}
