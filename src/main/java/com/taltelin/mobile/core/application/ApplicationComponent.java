package com.taltelin.mobile.core.application;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Interface for classes needing application context.
 */
public interface ApplicationComponent extends TaltelinComponent {
    /**
     * Initializes this component during application creation.
     *
     * @param context the non-Android-specific application context.
     */
    void onCreate(@NonNull final TaltelinContext context);

    /**
     * Like onCreate, except that this is called when the module is loaded.
     *
     * @param context the non-Android-specific application context.
     */
    void onLoad(@NonNull final TaltelinContext context);
}
