package com.taltelin.mobile.analyticsmanager.usageanalytics.db.service;

import dagger.internal.Factory;

/**
 * Stateless factory: one shared instance, and every call builds a new EventService.
 */
public final class EventService_Factory implements Factory<EventService> {
  private static final EventService_Factory INSTANCE = new EventService_Factory();

  @Override
  public EventService get() {
    return provideInstance();
  }

  public static EventService provideInstance() {
    return new EventService();
  }

  /**
   * Returns the single cached factory rather than a new one.
   */
  public static EventService_Factory create() {
    return INSTANCE;
  }

  public static EventService newEventService() {
    return new EventService();
  }
}
