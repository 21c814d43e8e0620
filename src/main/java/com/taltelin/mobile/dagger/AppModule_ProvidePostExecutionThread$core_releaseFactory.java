package com.taltelin.mobile.dagger;

import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Needs no dependencies, so one static factory instance is shared by all callers.
 */
public final class AppModule_ProvidePostExecutionThread$core_releaseFactory implements Factory<PostExecutionThread> {
  private static final AppModule_ProvidePostExecutionThread$core_releaseFactory INSTANCE = new AppModule_ProvidePostExecutionThread$core_releaseFactory();

  @Override
  public PostExecutionThread get() {
    return provideInstance();
  }

  public static PostExecutionThread provideInstance() {
    return proxyProvidePostExecutionThread$core_release();
  }

  public static AppModule_ProvidePostExecutionThread$core_releaseFactory create() {
    // The same factory is always returned; get itself still calls the module method each time.
    return INSTANCE;
  }

  public static PostExecutionThread proxyProvidePostExecutionThread$core_release() {
    // Guards the non-null contract: a null thread from the module method throws.
    return Preconditions.checkNotNull(AppModule.providePostExecutionThread$core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
