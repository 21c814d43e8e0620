package com.taltelin.mobile.util.app;

/**
 * The kind of build the app was signed as: development or production (see
 * {@link GeneralUtil#getReleaseConfiguration(android.content.Context)}).
 */
public enum ReleaseConfiguration {

    /**
     * Signed with the development key.
     */
    DEVELOPMENT(false, "development"),

    /**
     * Signed with the production key.
     */
    PRODUCTION(true, "production");

    private final boolean production;

    private final String releaseDescription;

    ReleaseConfiguration(boolean production, String releaseDescription) {
        this.production = production;
        this.releaseDescription = releaseDescription;
    }

    /**
     * @return true for the production release.
     */
    public boolean isProduction() {
        return production;
    }

    /**
     * @return a short description of the release, e.g. "development".
     */
    public String getReleaseDescription() {
        return releaseDescription;
    }
}
