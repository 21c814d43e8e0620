package com.taltelin.mobile.home.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.alerts.ImportantAlertModule;
import com.taltelin.mobile.alerts.view.ImportantAlertFragment;
import com.taltelin.mobile.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector for ImportantAlertFragment, keyed by its class in the fragment injector
 * map.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeImportantAlertFragment.ImportantAlertFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeImportantAlertFragment {
  private HomeFragmentModule_ContributeImportantAlertFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ImportantAlertFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ImportantAlertFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope bindings from ImportantAlertModule last for one injected fragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = ImportantAlertModule.class
  )
  public interface ImportantAlertFragmentSubcomponent extends AndroidInjector<ImportantAlertFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ImportantAlertFragment> {
    }
  }
}
