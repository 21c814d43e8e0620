package com.taltelin.mobile.core.application;

import com.taltelin.mobile.context.TaltelinComponent;

/**
 * Interface describing a TaltelinComponent which can provide details about a build.
 */
public interface BuildInfoComponent extends TaltelinComponent {

    /**
     * Indicates whether or not the build is a debug (non-release) build.
     *
     * @return true if the build is a debug build.
     */
    boolean isDebug();

    /**
     * Gets the Taltelin application version.
     *
     * @return the version.
     */
    String getVersion();

    /**
     * Gets the version name.
     *
     * @return the version name.
     */
    String getVersionName();

    /**
     * Gets the version code.
     *
     * @return the version code.
     */
    int getVersionCode();
}
