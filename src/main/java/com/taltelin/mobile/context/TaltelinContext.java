package com.taltelin.mobile.context;

import android.content.Context;

/**
 * Interface for the Taltelin application context wrappers
 */
public interface TaltelinContext {

    /**
     * The parent context which stores the base functions of the TaltelinContext
     *
     * @return The parent context of this context.
     */
    TaltelinContext getParentContext();

    /**
     * The base context, used by all context wrappers for Taltelin applications.
     *
     * @return The base application context.
     */
    Context getApplicationContext();

    /**
     * This returns the banner context assigned to this instance of the {@link TaltelinContext}.
     *
     * @return The {@link TaltelinBanner} assigned to this context
     */
    TaltelinBanner getBanner();

    /**
     * Returns the version of this context associated with the base or wrapped context.
     *
     * @return The TaltelinVersion.
     */
    TaltelinVersion getVersion();

    /**
     * Returns the component manager for the base context.
     *
     * @return The component manager for this context.
     */
    TaltelinComponentManager getComponentManager();

    /**
     * Returns the preferences manager for this context.
     *
     * @return   The {@link TaltelinPreferencesManager} for this context.
     */
    TaltelinPreferencesManager getPreferencesManager();

    /**
     * Returns the component instance registered with this Context.
     *
     * @param component  The component to retrieve.
     * @return           The instance of the component registered for this context.
     */
    <T extends TaltelinComponent> T getComponent(Class<T> component);

}
