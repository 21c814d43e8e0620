package com.taltelin.mobile.registration.ui;

import dagger.internal.Factory;

/**
 * InternalViewModel has no dependencies, so one shared factory instance serves every request.
 */
public final class InternalViewModel_Factory implements Factory<InternalViewModel> {
    private static final InternalViewModel_Factory INSTANCE = new InternalViewModel_Factory();

    @Override
    public InternalViewModel get() {
        // Each get() builds a new InternalViewModel; nothing is cached.
        return provideInstance();
    }

    public static InternalViewModel provideInstance() {
        return new InternalViewModel();
    }

    public static InternalViewModel_Factory create() {
        return INSTANCE;
    }

    public static InternalViewModel newInternalViewModel() {
        return new InternalViewModel();
    }
}
