package com.taltelin.mobile.rewards.di;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.instore.dagger.InStoreModule;
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * This module informs Dagger that {@link LoyaltyRewardsActivity} has injectable members.
 */
@dagger.Module(subcomponents = {
  LoyaltyRewardsModule_ContributeLoyaltyRewardsActivity.LoyaltyRewardsActivitySubcomponent.class,
})
public abstract class LoyaltyRewardsModule_ContributeLoyaltyRewardsActivity {
  private LoyaltyRewardsModule_ContributeLoyaltyRewardsActivity() {}

  // Keyed by LoyaltyRewardsActivity in the activity injector map. The key must be unique across
  // the whole graph.
  @Binds
  @IntoMap
  @ActivityKey(LoyaltyRewardsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(LoyaltyRewardsActivitySubcomponent.Builder builder);

  // An activity-scoped subcomponent that also installs InStoreModule, so the in-store bindings
  // resolve only inside this activity's graph.
  @ActivityScope
  @Subcomponent(modules = {
      InStoreModule.class
  })
  public interface LoyaltyRewardsActivitySubcomponent extends AndroidInjector<LoyaltyRewardsActivity> {
    /**
     * @see AndroidInjector.Builder
     */
    @Subcomponent.Builder
    @SuppressWarnings("unused")
    public abstract class Builder extends AndroidInjector.Builder<LoyaltyRewardsActivity> {
    }
  }
}
