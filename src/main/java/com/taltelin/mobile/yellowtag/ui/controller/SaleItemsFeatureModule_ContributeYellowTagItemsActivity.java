package com.taltelin.mobile.yellowtag.ui.controller;

import android.app.Activity;

import com.taltelin.mobile.instore.dagger.InStoreModule;
import com.taltelin.mobile.navigation.NavigationModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      SaleItemsFeatureModule_ContributeYellowTagItemsActivity.YellowTagItemsActivitySubcomponent
          .class
)
public abstract class SaleItemsFeatureModule_ContributeYellowTagItemsActivity {
  /**
   * Module holding only abstract bindings; never instantiated.
   */
  private SaleItemsFeatureModule_ContributeYellowTagItemsActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(YellowTagItemsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      YellowTagItemsActivitySubcomponent.Builder builder);

  /**
   * InStoreModule is here because the activity injects in-store utilities, the coupon bottom sheet
   * and the view model factory.
   */
  @Subcomponent(modules = {NavigationModule.class, InStoreModule.class})
  public interface YellowTagItemsActivitySubcomponent
      extends AndroidInjector<YellowTagItemsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<YellowTagItemsActivity> {}
  }
}
