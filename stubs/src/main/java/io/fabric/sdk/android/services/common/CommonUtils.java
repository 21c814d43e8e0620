/*
 * Stand-in for Fabric's io.fabric.sdk.android.services.common.CommonUtils, which no registry
 * serves. Only isNullOrEmpty, which the search results view calls.
 */
package io.fabric.sdk.android.services.common;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
