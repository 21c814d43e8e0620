package com.taltelin.mobile.refund.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.config.AnalyticsModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.refund.fragments.RefundItemSelectionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector subcomponent for RefundItemSelectionFragment; only AnalyticsModule
 * bindings are added at this level.
 */
@dagger.Module(
    subcomponents = RefundModule_ContributeRefundItemListFragment.RefundItemSelectionFragmentSubcomponent.class
)
public abstract class RefundModule_ContributeRefundItemListFragment {
  private RefundModule_ContributeRefundItemListFragment() {}

  /**
   * Map key is the fragment class; a second binding for the same key would be a duplicate map
   * entry.
   */
  @Binds
  @IntoMap
  @FragmentKey(RefundItemSelectionFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RefundItemSelectionFragmentSubcomponent.Builder builder);

  /**
   * Fragment scope gives each fragment instance its own scoped objects.
   */
  @FragmentScope
  @Subcomponent(
      modules = AnalyticsModule.class
  )
  public interface RefundItemSelectionFragmentSubcomponent extends AndroidInjector<RefundItemSelectionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RefundItemSelectionFragment> {
    }
  }
}
