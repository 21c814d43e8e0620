package com.elvetro.sdk.internal;

import android.util.Log;

/**
 * The SDK's debug log: each message goes to the device log under the SDK's tag.
 */
public final class SdkLogger {

    private static final String TAG = "ElvetroSdk";

    private SdkLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message != null ? message : "null");
    }
}
