package com.taltelin.mobile.analyticsmanager;

import dagger.internal.Factory;

/**
 * Stateless factory: create() always returns the shared INSTANCE, but every get() builds a new
 * component.
 */
public final class HttpServiceErrorEventComponent_Factory implements Factory<HttpServiceErrorEventComponent> {
  private static final HttpServiceErrorEventComponent_Factory INSTANCE = new HttpServiceErrorEventComponent_Factory();

  @Override
  public HttpServiceErrorEventComponent get() {
    return provideInstance();
  }

  public static HttpServiceErrorEventComponent provideInstance() {
    return new HttpServiceErrorEventComponent();
  }

  public static HttpServiceErrorEventComponent_Factory create() {
    return INSTANCE;
  }

  public static HttpServiceErrorEventComponent newHttpServiceErrorEventComponent() {
    return new HttpServiceErrorEventComponent();
  }
}
