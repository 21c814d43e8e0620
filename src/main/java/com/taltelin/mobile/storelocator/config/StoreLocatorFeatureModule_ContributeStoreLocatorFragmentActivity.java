package com.taltelin.mobile.storelocator.config;

import android.app.Activity;

import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Activity subcomponent for StoreLocatorFragmentActivity, with the store locator presenter's
 * binding.
 */
@dagger.Module(
    subcomponents = StoreLocatorFeatureModule_ContributeStoreLocatorFragmentActivity.StoreLocatorFragmentActivitySubcomponent.class
)
public abstract class StoreLocatorFeatureModule_ContributeStoreLocatorFragmentActivity {
  private StoreLocatorFeatureModule_ContributeStoreLocatorFragmentActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(StoreLocatorFragmentActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      StoreLocatorFragmentActivitySubcomponent.Builder builder);

  @Subcomponent(modules = StoreLocatorFeatureModule.PresenterModule.class)
  public interface StoreLocatorFragmentActivitySubcomponent
      extends AndroidInjector<StoreLocatorFragmentActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StoreLocatorFragmentActivity> {}
  }
}
