package com.taltelin.mobile.util.app;

import android.content.Context;

/**
 * Image helpers.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * @return the id of the app's drawable with the name, 0 when there is none
     */
    public static int getResourceIDFromImageName(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable",
                context.getPackageName());
    }
}
