package com.taltelin.mobile.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no inputs, so one shared factory instance is reused.
 */
public final class AppModule_ProvideGson$core_releaseFactory implements Factory<Gson> {
  private static final AppModule_ProvideGson$core_releaseFactory INSTANCE = new AppModule_ProvideGson$core_releaseFactory();

  @Override
  public Gson get() {
    return provideInstance();
  }

  public static Gson provideInstance() {
    return proxyProvideGson$core_release();
  }

  public static AppModule_ProvideGson$core_releaseFactory create() {
    // Returns the singleton factory; each get call still builds through the module method.
    return INSTANCE;
  }

  public static Gson proxyProvideGson$core_release() {
    // Null from the module method is turned into an exception here.
    return Preconditions.checkNotNull(AppModule.provideGson$core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
