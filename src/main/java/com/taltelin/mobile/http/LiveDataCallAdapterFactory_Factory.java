/*
 * Dagger factory for LiveDataCallAdapterFactory, which needs no dependencies. One shared factory
 * instance serves every request, and each get builds a new adapter factory.
 */
package com.taltelin.mobile.http;

import dagger.internal.Factory;

public final class LiveDataCallAdapterFactory_Factory implements Factory<LiveDataCallAdapterFactory> {
  private static final LiveDataCallAdapterFactory_Factory INSTANCE = new LiveDataCallAdapterFactory_Factory();

  @Override
  public LiveDataCallAdapterFactory get() {
    return provideInstance();
  }

  public static LiveDataCallAdapterFactory provideInstance() {
    return new LiveDataCallAdapterFactory();
  }

  public static LiveDataCallAdapterFactory_Factory create() {
    return INSTANCE;
  }

  public static LiveDataCallAdapterFactory newLiveDataCallAdapterFactory() {
    return new LiveDataCallAdapterFactory();
  }
}
