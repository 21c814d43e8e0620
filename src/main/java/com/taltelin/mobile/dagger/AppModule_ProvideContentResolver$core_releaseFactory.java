package com.taltelin.mobile.dagger;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a ContentResolver derived from an injected Context via a static module method.
 */
public final class AppModule_ProvideContentResolver$core_releaseFactory implements Factory<ContentResolver> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideContentResolver$core_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return provideInstance(contextProvider);
  }

  public static ContentResolver provideInstance(Provider<Context> contextProvider) {
    // The Context comes from whatever Context binding the graph holds and is resolved on each
    // call.
    return proxyProvideContentResolver$core_release(contextProvider.get());
  }

  public static AppModule_ProvideContentResolver$core_releaseFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideContentResolver$core_releaseFactory(contextProvider);
  }

  public static ContentResolver proxyProvideContentResolver$core_release(Context context) {
    // A null resolver from the module method throws here instead of being injected.
    return Preconditions.checkNotNull(AppModule.provideContentResolver$core_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
