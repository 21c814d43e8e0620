package com.taltelin.mobile.checkout.ui.schedule;

import dagger.internal.Factory;

/**
 * SchedulingLiveData has no dependencies, so one stateless factory instance is enough.
 */
public final class SchedulingLiveData_Factory implements Factory<SchedulingLiveData> {
  private static final SchedulingLiveData_Factory INSTANCE = new SchedulingLiveData_Factory();

  @Override
  public SchedulingLiveData get() {
    // Returns a new SchedulingLiveData on every call; sharing one comes only from scoping
    // elsewhere.
    return provideInstance();
  }

  public static SchedulingLiveData provideInstance() {
    return new SchedulingLiveData();
  }

  public static SchedulingLiveData_Factory create() {
    // Always hands back the same INSTANCE, which is harmless because the factory holds no state.
    return INSTANCE;
  }

  public static SchedulingLiveData newSchedulingLiveData() {
    return new SchedulingLiveData();
  }
}
