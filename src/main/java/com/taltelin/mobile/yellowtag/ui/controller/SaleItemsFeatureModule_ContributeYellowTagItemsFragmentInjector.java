package com.taltelin.mobile.yellowtag.ui.controller;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.saleitems.di.SaleItemsModule;
import com.taltelin.mobile.yellowtag.ui.YellowTagItemsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      SaleItemsFeatureModule_ContributeYellowTagItemsFragmentInjector
          .YellowTagItemsFragmentSubcomponent.class
)
public abstract class SaleItemsFeatureModule_ContributeYellowTagItemsFragmentInjector {
  /**
   * Module holding only abstract bindings; never instantiated.
   */
  private SaleItemsFeatureModule_ContributeYellowTagItemsFragmentInjector() {}

  /**
   * Maps YellowTagItemsFragment to this builder in the support fragment injector map.
   */
  @Binds
  @IntoMap
  @FragmentKey(YellowTagItemsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      YellowTagItemsFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope makes scoped bindings from SaleItemsModule single for one fragment injection.
   */
  @FragmentScope
  @Subcomponent(modules = SaleItemsModule.class)
  public interface YellowTagItemsFragmentSubcomponent
      extends AndroidInjector<YellowTagItemsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<YellowTagItemsFragment> {}
  }
}
