package com.taltelin.mobile.util.app;

/**
 * Representation of a version string with some additions for running on the
 * Android platform.
 */
public class Version {
    /** The app version */
    public final String version;
    /** A version string that is guaranteed to be numeric */
    public final String userAgentVersion;

    /**
     * Stores both the version and a legitimate numeric version
     * 
     * @param version The version of the app, may be null.
     */
    public Version(final String version) {
        final String negativeOne = "-1";
        if (version == null) {
            this.userAgentVersion = negativeOne;
            this.version = negativeOne;
        } else {
            this.version = version;
            if (isVersionNumeric(version)) {
                this.userAgentVersion = version;
            } else {
                this.userAgentVersion = "99999";
            }
        }
    }

    /**
     * Determines if version is numeric.
     * @param version Version String to test
     * @return True if numeric, otherwise false.
     */
    private static boolean isVersionNumeric(final String version) {
        final String versionWithoutPeriods = version.replaceAll("\\.", "");
        boolean isVersionNumeric = false;
        try {
            Double.parseDouble(versionWithoutPeriods);
            isVersionNumeric = true;
        } catch (final NumberFormatException exception) {
            ;
        }
        return isVersionNumeric;
    }

}
