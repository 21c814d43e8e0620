package com.taltelin.mobile.instore.dagger;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.instore.ui.view.InStoreHomeMoreBottomSheetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Same registration pattern as the other in-store fragments, here for the home "more" bottom
 * sheet.
 */
@dagger.Module(
        subcomponents = InStoreFeatureModule_ContributeInStoreHomeMoreBottomSheetFragmentInjector.InStoreHomeMoreBottomSheetFragmentSubcomponent.class
)
public abstract class InStoreFeatureModule_ContributeInStoreHomeMoreBottomSheetFragmentInjector {
  private InStoreFeatureModule_ContributeInStoreHomeMoreBottomSheetFragmentInjector() {
  }

  @Binds
  @IntoMap
  @FragmentKey(InStoreHomeMoreBottomSheetFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(InStoreHomeMoreBottomSheetFragmentSubcomponent.Builder builder);

  /**
   * Installs InStoreModule per fragment; scoped objects it provides are not shared with the host
   * activity's scope.
   */
  @FragmentScope
  @Subcomponent(
          modules = {InStoreModule.class}
  )
  public interface InStoreHomeMoreBottomSheetFragmentSubcomponent extends AndroidInjector<InStoreHomeMoreBottomSheetFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InStoreHomeMoreBottomSheetFragment> {}
  }
}
