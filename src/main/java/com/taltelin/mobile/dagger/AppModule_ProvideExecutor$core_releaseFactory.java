package com.taltelin.mobile.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

/**
 * Has no inputs, so a single shared factory instance serves every request.
 */
public final class AppModule_ProvideExecutor$core_releaseFactory implements Factory<Executor> {
  private static final AppModule_ProvideExecutor$core_releaseFactory INSTANCE = new AppModule_ProvideExecutor$core_releaseFactory();

  @Override
  public Executor get() {
    return provideInstance();
  }

  public static Executor provideInstance() {
    return proxyProvideExecutor$core_release();
  }

  public static AppModule_ProvideExecutor$core_releaseFactory create() {
    // Always returns the same factory; each get call still calls the module method again.
    return INSTANCE;
  }

  public static Executor proxyProvideExecutor$core_release() {
    // A null executor from the module method throws here.
    return Preconditions.checkNotNull(AppModule.provideExecutor$core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
