package com.taltelin.mobile.push;

import dagger.internal.Factory;

/**
 * The helper needs no dependencies, so this factory holds no providers.
 */
public final class PushNotificationOnboardingDisplayHelper_Factory implements Factory<PushNotificationOnboardingDisplayHelper> {
  @Override
  public PushNotificationOnboardingDisplayHelper get() {
    return provideInstance();
  }

  public static PushNotificationOnboardingDisplayHelper provideInstance() {
    return new PushNotificationOnboardingDisplayHelper();
  }

  /**
   * Always returns the same shared factory, while get() still builds a new helper on every call.
   */
  public static PushNotificationOnboardingDisplayHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushNotificationOnboardingDisplayHelper newPushNotificationOnboardingDisplayHelper(
      ) {
    return new PushNotificationOnboardingDisplayHelper();
  }

  /**
   * The holder class defers creating the singleton until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final PushNotificationOnboardingDisplayHelper_Factory INSTANCE = new PushNotificationOnboardingDisplayHelper_Factory();
  }
}
