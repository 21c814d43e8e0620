package com.taltelin.mobile.user.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.CreateNewPasswordFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ForgotPasswordFeatureModule_ContributeCreateNewPasswordFragment.CreateNewPasswordFragmentSubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeCreateNewPasswordFragment {
  private ForgotPasswordFeatureModule_ContributeCreateNewPasswordFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(CreateNewPasswordFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CreateNewPasswordFragmentSubcomponent.Builder builder);

  /**
   * UserServiceModule and ForgotPasswordModule are installed per fragment, so FragmentScope
   * objects from them are not shared with other screens.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
    UserServiceModule.class,
    ForgotPasswordModule.class
}
  )
  public interface CreateNewPasswordFragmentSubcomponent extends AndroidInjector<CreateNewPasswordFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreateNewPasswordFragment> {
    }
  }
}
