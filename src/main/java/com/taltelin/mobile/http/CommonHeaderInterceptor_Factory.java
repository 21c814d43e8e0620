package com.taltelin.mobile.http;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.domain.UserScopeIds;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() resolves both providers and returns a new CommonHeaderInterceptor.
 */
public final class CommonHeaderInterceptor_Factory implements Factory<CommonHeaderInterceptor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<UserScopeIds> userScopeIdsProvider;

  public CommonHeaderInterceptor_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserScopeIds> userScopeIdsProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.userScopeIdsProvider = userScopeIdsProvider;
  }

  @Override
  public CommonHeaderInterceptor get() {
    return provideInstance(taltelinContextProvider, userScopeIdsProvider);
  }

  public static CommonHeaderInterceptor provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserScopeIds> userScopeIdsProvider) {
    // Scope ids are read later, at intercept time, not here, so the instance built here sees later
    // login or session changes.
    return new CommonHeaderInterceptor(taltelinContextProvider.get(), userScopeIdsProvider.get());
  }

  public static CommonHeaderInterceptor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserScopeIds> userScopeIdsProvider) {
    return new CommonHeaderInterceptor_Factory(taltelinContextProvider, userScopeIdsProvider);
  }

  /**
   * Direct construction that skips the providers; the argument order must match the constructor.
   */
  public static CommonHeaderInterceptor newCommonHeaderInterceptor(TaltelinContext taltelinContext,
      UserScopeIds userScopeIds) {
    return new CommonHeaderInterceptor(taltelinContext, userScopeIds);
  }
}
