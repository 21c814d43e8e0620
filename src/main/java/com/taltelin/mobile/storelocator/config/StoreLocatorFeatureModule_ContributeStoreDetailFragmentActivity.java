package com.taltelin.mobile.storelocator.config;

import android.app.Activity;

import com.taltelin.mobile.storelocator.details.StoreDetailFragmentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Activity subcomponent for StoreDetailFragmentActivity; its details fragment is injected by the
 * store locator component.
 */
@dagger.Module(
    subcomponents = StoreLocatorFeatureModule_ContributeStoreDetailFragmentActivity.StoreDetailFragmentActivitySubcomponent.class
)
public abstract class StoreLocatorFeatureModule_ContributeStoreDetailFragmentActivity {
  private StoreLocatorFeatureModule_ContributeStoreDetailFragmentActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(StoreDetailFragmentActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      StoreDetailFragmentActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface StoreDetailFragmentActivitySubcomponent
      extends AndroidInjector<StoreDetailFragmentActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StoreDetailFragmentActivity> {}
  }
}
