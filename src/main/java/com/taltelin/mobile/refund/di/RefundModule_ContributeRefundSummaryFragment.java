package com.taltelin.mobile.refund.di;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.config.AnalyticsModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.refund.fragments.RefundResultFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector subcomponent for RefundResultFragment, adding only AnalyticsModule
 * bindings on top of the parent graph.
 */
@dagger.Module(
    subcomponents = RefundModule_ContributeRefundSummaryFragment.RefundResultFragmentSubcomponent.class
)
public abstract class RefundModule_ContributeRefundSummaryFragment {
  private RefundModule_ContributeRefundSummaryFragment() {}

  /**
   * The key must match the fragment's runtime class for the dispatching injector to resolve it.
   */
  @Binds
  @IntoMap
  @FragmentKey(RefundResultFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RefundResultFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent(
      modules = AnalyticsModule.class
  )
  public interface RefundResultFragmentSubcomponent extends AndroidInjector<RefundResultFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RefundResultFragment> {
    }
  }
}
