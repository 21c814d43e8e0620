package com.taltelin.mobile.user.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.ForgotPasswordEmailSentFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ForgotPasswordFeatureModule_ContributeEmailSentFragment.ForgotPasswordEmailSentFragmentSubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeEmailSentFragment {
  private ForgotPasswordFeatureModule_ContributeEmailSentFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ForgotPasswordEmailSentFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ForgotPasswordEmailSentFragmentSubcomponent.Builder builder);

  /**
   * A fresh subcomponent per fragment instance, so FragmentScope objects are not shared across
   * screens.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
    UserServiceModule.class,
    ForgotPasswordModule.class
}
  )
  public interface ForgotPasswordEmailSentFragmentSubcomponent extends AndroidInjector<ForgotPasswordEmailSentFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ForgotPasswordEmailSentFragment> {
    }
  }
}
