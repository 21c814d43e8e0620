package com.taltelin.mobile.user.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.EnterEmailAccountRecoveryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ForgotPasswordFeatureModule_ContributeEnterEmailAccountRecoveryFragment.EnterEmailAccountRecoveryFragmentSubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeEnterEmailAccountRecoveryFragment {
  private ForgotPasswordFeatureModule_ContributeEnterEmailAccountRecoveryFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(EnterEmailAccountRecoveryFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(EnterEmailAccountRecoveryFragmentSubcomponent.Builder builder);

  /**
   * Installs the same two modules as the other forgot-password screens, each screen getting its
   * own FragmentScope instances.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
    UserServiceModule.class,
    ForgotPasswordModule.class
}
  )
  public interface EnterEmailAccountRecoveryFragmentSubcomponent extends AndroidInjector<EnterEmailAccountRecoveryFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EnterEmailAccountRecoveryFragment> {
    }
  }
}
