package com.taltelin.mobile.http;

import dagger.internal.Factory;

public final class AkamaiHeaderInterceptor_Factory implements Factory<AkamaiHeaderInterceptor> {
  /**
   * The factory has no dependencies, so one shared factory instance is enough. Each get() still
   * creates a new interceptor.
   */
  private static final AkamaiHeaderInterceptor_Factory INSTANCE = new AkamaiHeaderInterceptor_Factory();

  @Override
  public AkamaiHeaderInterceptor get() {
    return provideInstance();
  }

  public static AkamaiHeaderInterceptor provideInstance() {
    return new AkamaiHeaderInterceptor();
  }

  public static AkamaiHeaderInterceptor_Factory create() {
    return INSTANCE;
  }

  public static AkamaiHeaderInterceptor newAkamaiHeaderInterceptor() {
    return new AkamaiHeaderInterceptor();
  }
}
