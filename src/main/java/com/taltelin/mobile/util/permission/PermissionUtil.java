package com.taltelin.mobile.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.android.material.snackbar.Snackbar;
import com.taltelin.mobile.R;

/**
 * Checks of runtime permissions and location services, and the messages that send the user to
 * the app's settings when a permission was refused.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * @return true when every permission is granted
     */
    public static boolean checkPermissionsGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true when the app may read the device's location (fine or coarse)
     */
    public static boolean isLocationGranted(Context context) {
        return checkPermissionsGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || checkPermissionsGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * @return true when the device's location services are switched on
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }

    /**
     * @return true when the user refused the location permission before without asking not to
     * be asked again, so the reason for it should be shown
     */
    public static boolean shouldShowRequestPermissionRationaleForLocation(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Tells the user that the location permission is needed, with an action that opens the app's
     * settings.
     */
    public static void showSnackForLocation(Context context, Activity activity, View view,
            @ColorRes int actionColorRes) {
        showSnackForSettings(context, activity, view, actionColorRes,
                R.string.permission_util_location_needed);
    }

    /**
     * Tells the user that the camera permission is needed, with an action that opens the app's
     * settings.
     */
    public static void showSnackForCamera(Context context, Activity activity, View view,
            @ColorRes int actionColorRes) {
        showSnackForSettings(context, activity, view, actionColorRes,
                R.string.permission_util_camera_needed);
    }

    private static void showSnackForSettings(Context context, final Activity activity, View view,
            @ColorRes int actionColorRes, int messageResId) {
        if (view == null) {
            return;
        }
        Snackbar.make(view, messageResId, Snackbar.LENGTH_LONG)
                .setAction(R.string.permission_util_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setActionTextColor(ContextCompat.getColor(context, actionColorRes))
                .show();
    }
}
