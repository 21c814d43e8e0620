package com.taltelin.mobile.user.config;

import com.taltelin.mobile.checkout.ui.login.LoginService;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LoginService from the module using the current TaltelinContext; nothing is cached.
 */
public final class LoginModule_ProvideLoginService$app_taltelinReleaseFactory implements Factory<LoginService> {
  private final LoginModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public LoginModule_ProvideLoginService$app_taltelinReleaseFactory(LoginModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public LoginService get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static LoginService provideInstance(LoginModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvideLoginService$app_taltelinRelease(module, taltelinContextProvider.get());
  }

  public static LoginModule_ProvideLoginService$app_taltelinReleaseFactory create(LoginModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new LoginModule_ProvideLoginService$app_taltelinReleaseFactory(module, taltelinContextProvider);
  }

  public static LoginService proxyProvideLoginService$app_taltelinRelease(LoginModule instance,
      TaltelinContext taltelinContext) {
    // A null LoginService from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLoginService$app_taltelinRelease(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
