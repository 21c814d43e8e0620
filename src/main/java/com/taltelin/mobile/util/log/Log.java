package com.taltelin.mobile.util.log;

/**
 * The application's logger: a thin wrapper around {@link android.util.Log}.
 *
 * Verbose and debug messages are written only when logging is enabled (the app's log tag is
 * loggable at debug level, e.g. {@code adb shell setprop log.tag.Taltelin DEBUG}); info, warning
 * and error messages are always written.
 */
public final class Log {

    /**
     * The tag whose loggable level switches verbose and debug logging on.
     */
    private static final String APP_LOG_TAG = "Taltelin";

    private Log() {
    }

    /**
     * @return true when verbose and debug messages are written.
     */
    public static boolean isLoggingEnabled() {
        return android.util.Log.isLoggable(APP_LOG_TAG, android.util.Log.DEBUG);
    }

    /**
     * @return true when verbose and debug messages are written.
     */
    public static boolean shouldLog() {
        return isLoggingEnabled();
    }

    public static void v(String tag, String message) {
        if (isLoggingEnabled()) {
            android.util.Log.v(tag, String.valueOf(message));
        }
    }

    public static void v(String tag, String message, Throwable throwable) {
        if (isLoggingEnabled()) {
            android.util.Log.v(tag, String.valueOf(message), throwable);
        }
    }

    public static void d(String tag, String message) {
        if (isLoggingEnabled()) {
            android.util.Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (isLoggingEnabled()) {
            android.util.Log.d(tag, String.valueOf(message), throwable);
        }
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void i(String tag, String message, Throwable throwable) {
        android.util.Log.i(tag, String.valueOf(message), throwable);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(message), throwable);
    }
}
