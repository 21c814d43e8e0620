package com.taltelin.mobile.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells the kind of device from its screen: a small device (a phone) or a tablet.
 */
public final class LayoutTypeSpecifications {

    /**
     * Device type of a phone.
     */
    private static final String DEVICE_TYPE_PHONE = "phone";

    /**
     * Device type of a tablet.
     */
    private static final String DEVICE_TYPE_TABLET = "tablet";

    private LayoutTypeSpecifications() {
    }

    /**
     * @return true for a small device: a screen smaller than large (a phone).
     */
    public static boolean isThisDeviceSmall(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @return true when lists are shown in more than one column: on a tablet.
     */
    public static boolean shouldShowMultipleColumns(Context context) {
        return !isThisDeviceSmall(context);
    }

    /**
     * @return the kind of device, "phone" or "tablet".
     */
    public static String deviceType(Context context) {
        return isThisDeviceSmall(context) ? DEVICE_TYPE_PHONE : DEVICE_TYPE_TABLET;
    }
}
