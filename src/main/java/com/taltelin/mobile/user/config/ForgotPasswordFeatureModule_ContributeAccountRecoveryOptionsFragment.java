package com.taltelin.mobile.user.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.AccountRecoveryOptionsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ForgotPasswordFeatureModule_ContributeAccountRecoveryOptionsFragment.AccountRecoveryOptionsFragmentSubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeAccountRecoveryOptionsFragment {
  /**
   * Private constructor keeps this module from being instantiated; only its abstract bindings are
   * used.
   */
  private ForgotPasswordFeatureModule_ContributeAccountRecoveryOptionsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(AccountRecoveryOptionsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(AccountRecoveryOptionsFragmentSubcomponent.Builder builder);

  /**
   * Each injected fragment gets its own subcomponent, so FragmentScope bindings from these modules
   * live only as long as that fragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
    UserServiceModule.class,
    ForgotPasswordModule.class
}
  )
  public interface AccountRecoveryOptionsFragmentSubcomponent extends AndroidInjector<AccountRecoveryOptionsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AccountRecoveryOptionsFragment> {
    }
  }
}
