package com.taltelin.mobile.user.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.ValidateSmsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ForgotPasswordFeatureModule_ContributeValidateSmsFragment.ValidateSmsFragmentSubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeValidateSmsFragment {
  private ForgotPasswordFeatureModule_ContributeValidateSmsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ValidateSmsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ValidateSmsFragmentSubcomponent.Builder builder);

  /**
   * Each ValidateSmsFragment gets its own subcomponent and its own FragmentScope instances.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
    UserServiceModule.class,
    ForgotPasswordModule.class
}
  )
  public interface ValidateSmsFragmentSubcomponent extends AndroidInjector<ValidateSmsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ValidateSmsFragment> {
    }
  }
}
