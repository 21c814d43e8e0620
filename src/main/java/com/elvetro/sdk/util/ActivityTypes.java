package com.elvetro.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.elvetro.sdk.CSErrorCode;
import com.elvetro.sdk.config.SdkConfig;
import com.google.android.gms.location.DetectedActivity;

import retrofit.RetrofitError;

/**
 * Names of the detected activities, whether the device may and can report its location, and the
 * error code of a failed server call.
 */
public final class ActivityTypes {

    private static final int HTTP_UNAUTHORIZED = 401;
    private static final int HTTP_FORBIDDEN = 403;
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_TOO_MANY_REQUESTS = 429;

    private ActivityTypes() {
    }

    /**
     * @return the name of a {@link DetectedActivity} type, e.g. "in_vehicle"; "unknown" for any
     * other
     */
    public static String getName(int type) {
        switch (type) {
            case DetectedActivity.IN_VEHICLE:
                return "in_vehicle";
            case DetectedActivity.ON_BICYCLE:
                return "on_bicycle";
            case DetectedActivity.ON_FOOT:
                return "on_foot";
            case DetectedActivity.WALKING:
                return "walking";
            case DetectedActivity.RUNNING:
                return "running";
            case DetectedActivity.STILL:
                return "still";
            case DetectedActivity.TILTING:
                return "tilting";
            default:
                return "unknown";
        }
    }

    /**
     * @return true when the app holds the location permission (the SDK's tracking needs it)
     */
    public static boolean isFeatureEnabled() {
        Context context = context();
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return true when the permission is held and a location provider is on
     */
    public static boolean isLocationEnabled() {
        if (!isFeatureEnabled()) {
            return false;
        }
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        return manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * @return the error code for a failed server call: no answer is a network error, otherwise
     * its HTTP status decides
     */
    public static CSErrorCode toErrorCode(RetrofitError error) {
        if (error == null) {
            return CSErrorCode.UNKNOWN;
        }
        if (error.getKind() == RetrofitError.Kind.NETWORK || error.getResponse() == null) {
            return CSErrorCode.NETWORK_ERROR;
        }
        switch (error.getResponse().getStatus()) {
            case HTTP_UNAUTHORIZED:
                return CSErrorCode.UNAUTHORIZED;
            case HTTP_FORBIDDEN:
                return CSErrorCode.NOT_AUTHENTICATED;
            case HTTP_NOT_FOUND:
                return CSErrorCode.INVALID_SITE;
            case HTTP_TOO_MANY_REQUESTS:
                return CSErrorCode.REQUEST_THROTTLED;
            default:
                return CSErrorCode.UNKNOWN;
        }
    }

    private static Context context() {
        SdkConfig config = SdkConfig.getInstance();
        return config == null ? null : config.getContext();
    }
}
