package com.taltelin.mobile.singlesignon.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.singlesignon.ui.SSODialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers a fragment-scoped subcomponent so dagger-android can inject SSODialogFragment when it
 * is keyed by its class in the fragment injector map.
 */
@Module(subcomponents = SSOActivityComponentModule_ContributeSSODialogFragment.SSODialogFragmentSubcomponent.class)
public abstract class SSOActivityComponentModule_ContributeSSODialogFragment {
  private SSOActivityComponentModule_ContributeSSODialogFragment() {}

  /**
   * Binding the subcomponent builder as the map value lets the host activity create one injector
   * per fragment instance.
   */
  @Binds
  @IntoMap
  @FragmentKey(SSODialogFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SSODialogFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent
  public interface SSODialogFragmentSubcomponent
      extends
      AndroidInjector<SSODialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SSODialogFragment> {}
  }
}
