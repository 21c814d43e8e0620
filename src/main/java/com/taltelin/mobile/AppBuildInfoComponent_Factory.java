package com.taltelin.mobile;

import dagger.internal.Factory;

/**
 * Stateless, so one shared INSTANCE serves every create() call; each get() still builds a new
 * component.
 */
public final class AppBuildInfoComponent_Factory
        implements Factory<AppBuildInfoComponent> {
    private static final AppBuildInfoComponent_Factory INSTANCE = new AppBuildInfoComponent_Factory();

    @Override
    public AppBuildInfoComponent get() {
        return provideInstance();
    }

    public static AppBuildInfoComponent provideInstance() {
    return new AppBuildInfoComponent();
  }

    public static AppBuildInfoComponent_Factory create() {
        return INSTANCE;
  }

    /**
     * Equivalent to provideInstance(); both call the constructor directly.
     */
    public static AppBuildInfoComponent newAppBuildInfoComponent() {
    return new AppBuildInfoComponent();
  }
}
