package com.taltelin.mobile.yellowtag.ui.controller;

import android.app.Activity;

import com.taltelin.mobile.navigation.NavigationModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      SaleItemsFeatureModule_ContributeYellowTagSignInDelegateActivity
          .YellowTagSignInDelegateActivitySubcomponent.class
)
public abstract class SaleItemsFeatureModule_ContributeYellowTagSignInDelegateActivity {
  /**
   * Module holding only abstract bindings; never instantiated.
   */
  private SaleItemsFeatureModule_ContributeYellowTagSignInDelegateActivity() {}

  /**
   * Maps YellowTagSignInDelegateActivity to this builder, giving it NavigationModule bindings when
   * injected.
   */
  @Binds
  @IntoMap
  @ActivityKey(YellowTagSignInDelegateActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      YellowTagSignInDelegateActivitySubcomponent.Builder builder);

  @Subcomponent(modules = NavigationModule.class)
  public interface YellowTagSignInDelegateActivitySubcomponent
      extends AndroidInjector<YellowTagSignInDelegateActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<YellowTagSignInDelegateActivity> {}
  }
}
