package com.elvetro.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.elvetro.sdk.util.ActivityTypes;
import com.elvetro.sdk.util.LocationUtils;
import com.elvetro.sdk.util.SdkLogger;
import com.elvetro.sdk.util.TimeUtils;
import com.elvetro.sdk.config.SdkConfig;
import com.elvetro.sdk.model.CSTransport;
import com.elvetro.sdk.model.CSUserInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.altbeacon.beacon.BeaconManager;

public class ADData {
    private final static String TAG = "ADData";
    private final static float ONE_METER = 1.0f;
    final String appId;
    final String tid;
    final CSUserInfo customer;
    final Subscription subscription;
    final List<Destination> destinations;
    final DeviceConfig deviceConfig;
    final TrackOrder startTrack;
    final TrackOrder stopTrack;
    final TrackOrder stopTrackAll;
    final TrackOrder cancelTrack;
    final TrackOrder cancelTrackAll;
    final List<LocationReport.Location> locations;
    final List<CustomerArrivalAck> acks;
    final LocationReport.BeaconWrapper beacons;
    final List<Trace> trace;
    final List<ADStory> stories;
    final String requestClockTime;
    @SerializedName("data")
    private TrackingInfo data;
    @SerializedName("estimates")
    public List<Estimate> estimates = null;
    public List<CSTransport> transport;
    public LocationReport.IAmHere iAmHere;

    public ADData(String appId,
                  String tid,
                  CSUserInfo customer,
                  Subscription subscription,
                  List<Destination> destinations,
                  TrackOrder startTrack,
                  TrackOrder stopTrack,
                  TrackOrder stopTrackAll,
                  TrackOrder cancelTrack,
                  TrackOrder cancelTrackAll,
                  List<LocationReport.Location> locations,
                  List<CustomerArrivalAck> acks,
                  List<LocationReport.BeaconIds> beaconIds,
                  List<Trace> trace) {
        this.appId = appId;
        this.tid = tid;
        this.customer = customer;
        this.subscription = subscription;
        this.destinations = destinations;
        // Device state is read when the object is built, so every payload carries a fresh
        // snapshot. This needs SdkConfig to hold a context already.
        this.deviceConfig = getDeviceConfig();
        this.startTrack = startTrack;
        this.stopTrack = stopTrack;
        this.stopTrackAll = stopTrackAll;
        this.cancelTrack = cancelTrack;
        this.cancelTrackAll = cancelTrackAll;
        this.locations = locations;
        this.acks = acks;
        // An empty or null beacon list leaves beacons null rather than wrapping an empty list.
        // isEqual treats null beacons as size 0.
        if (beaconIds != null && beaconIds.size() > 0) {
            this.beacons = new LocationReport.BeaconWrapper(beaconIds);
        } else {
            beacons = null;
        }
        this.trace = trace;
        this.stories = null;
        // The clock time is taken at construction, not when the request is actually sent.
        this.requestClockTime = TimeUtils.getClockTime();
    }

    /**
     * Story-only request: all tracking, location and beacon fields stay null.
     */
    public ADData(String appId, String tid, List<ADStory> stories) {
        this.appId = appId;
        this.tid = tid;
        this.deviceConfig = getDeviceConfig();
        this.stories = stories;

        customer = null;
        subscription = null;
        destinations = null;
        startTrack = null;
        stopTrack = null;
        stopTrackAll = null;
        cancelTrack = null;
        cancelTrackAll = null;
        locations = null;
        acks = null;
        beacons = null;
        trace = null;

        this.requestClockTime = TimeUtils.getClockTime();
    }

    /**
     * Returns -1 when there is no active network, because getActiveNetworkInfo gives null and the
     * NullPointerException is caught. Any other failure also gives -1.
     */
    private static int getActiveNetworkType(){
        try {
            ConnectivityManager cm = (ConnectivityManager) SdkConfig.getInstance().getContext().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork.getType();
        } catch (Exception e) {
            SdkLogger.log(String.format("%s: Error occurred while getting Active Network Type due to %s",
                    TAG, e.toString()));
            return -1;
        }
    }

    /**
     * Reads the sticky battery broadcast without registering a receiver. The raw EXTRA_LEVEL is
     * returned without dividing by EXTRA_SCALE. The result is -1 when the broadcast or the extra
     * is missing.
     */
    private static float getBatteryLevel() {
        Intent batteryIntent = SdkConfig.getInstance().getContext().registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        if(batteryIntent != null){
            final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            SdkLogger.log(String.format("%s: getBatteryLevel : %d", TAG, level));
            return level;
        }
        return -1.0f;
    }

    private static String getCarrierName() {
        final TelephonyManager telephonyManager = ((TelephonyManager) (SdkConfig.getInstance()
                .getContext().getSystemService(Context.TELEPHONY_SERVICE)));
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperatorName();
        }
        return null;
    }

    private static DeviceConfig getDeviceConfig() {
        final DeviceConfig deviceConfig = new DeviceConfig();
        final SdkConfig config = SdkConfig.getInstance();
        deviceConfig.beacons = isBluetoothPossible();
        deviceConfig.push = true;
        // Location status is reported even when permission is off; signalStrength also depends on
        // it.
        LocationStatus locationStatus = (ActivityTypes.isLocationEnabled()) ? LocationStatus.LOCATION_ENABLED :
                LocationStatus.LOCATION_DISABLED;
        deviceConfig.locationStatus = locationStatus.status;
        deviceConfig.availableNetworks = getNetworkNames();
        deviceConfig.backgroundRefresh = isBackgroundRefresh();
        deviceConfig.batteryLevel = getBatteryLevel();
        deviceConfig.signalStrength = getSignalStrength();
        deviceConfig.deviceName = android.os.Build.DEVICE;
        deviceConfig.deviceId = config.getDeviceId();
        // Bluetooth state is derived in a fixed order. Without BLE support the state is
        // "unsupported" whatever the adapter state; otherwise it depends on BeaconManager
        // availability.
        boolean isBluetoothPossible = isBluetoothPossible();
        boolean isBluetoothAvailable = isBluetoothAvailable();
        String bluetoothState;
        if (!isBluetoothPossible) {
            bluetoothState = "unsupported";
        } else if (!isBluetoothAvailable) {
            bluetoothState = "off";
        } else {
            bluetoothState = "on";
        }
        deviceConfig.bluetoothState = bluetoothState;
        deviceConfig.cellCarrier = getCarrierName();
        deviceConfig.osVersion = android.os.Build.VERSION.RELEASE;
        try {
            // Picks a VERSION_CODES field name by index from the SDK level. Any exception, such as
            // an index out of range, falls back to "Android".
            deviceConfig.osName = android.os.Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT + 1].getName();
        } catch (Exception ignored) {
            deviceConfig.osName = "Android";
        }
        deviceConfig.deviceModel = String.format("%s %s", android.os.Build.MANUFACTURER, android.os.Build.MODEL);
        deviceConfig.platform = "Android";

        deviceConfig.sdkVersion = CSSession.getSDKVersion();
        final Context context = config.getContext();
        // With no context, appVersion and appBuildVersion stay unset. A missing package only logs.
        if (context != null) {
            final PackageManager pm = context.getPackageManager();
            try {
                final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                deviceConfig.appVersion = pi.versionName;
                // versionCode is formatted as plain decimal, e.g. 42 becomes "42".
                deviceConfig.appBuildVersion = String.format("%d", pi.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(TAG, "Package name not found.", e);
            }
        }

        Locale locale = Locale.getDefault();
        deviceConfig.language = (locale == null) ? "" : locale.getLanguage();
        return deviceConfig;
    }

    /**
     * Never returns an empty list. With no active network or on error, the list is ["unknown"].
     */
    private static List<String> getNetworkNames() {
        List<String> networks = new ArrayList<>();
        try {
            ConnectivityManager cm = (ConnectivityManager) SdkConfig.getInstance().getContext().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                networks.add(activeNetwork.getTypeName());
            }
        } catch (Exception e) {
            Log.e(TAG, "getNetworkNames", e);
            SdkLogger.log(String.format("%s: Error occurred while gettingNetworkNames due to %s",
                    TAG, e.toString()));
            networks.add("unknown");
        }

        if (networks.size() == 0) {
            networks.add("unknown");
        }

        return networks;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int getSignalStrength() {
        final boolean isLocationDataEnabled = ActivityTypes.isLocationEnabled();
        int signalStrength = 0;
        if (!isLocationDataEnabled) {
            return signalStrength;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            try {
                final TelephonyManager telephonyManager = (TelephonyManager) SdkConfig.getInstance().getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                List<CellInfo> cellInfos = null;

                if (telephonyManager != null) {
                    cellInfos = telephonyManager.getAllCellInfo();
                }
                if (cellInfos != null) {
                    // The last recognised cell wins; the result is only taken once the whole list was read
                    int lastStrength = 0;
                    for (final CellInfo cellInfo : cellInfos) {
                        if (cellInfo instanceof CellInfoGsm) {
                            final CellSignalStrengthGsm gsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                            lastStrength = gsm.getDbm();
                        } else if (cellInfo instanceof CellInfoCdma) {
                            final CellSignalStrengthCdma cdma = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                            lastStrength = cdma.getDbm();
                        } else if (cellInfo instanceof CellInfoLte) {
                            final CellSignalStrengthLte lte = ((CellInfoLte) cellInfo).getCellSignalStrength();
                            lastStrength = lte.getDbm();
                        }
                    }
                    signalStrength = lastStrength;
                }
            } catch (NullPointerException e) {
                SdkLogger.log(String.format("%s: Null Pointer Exception occurred", TAG));
                e.printStackTrace();
            } catch (SecurityException e) {
                SdkLogger.log(String.format("%s: Error occurred while reading cell info due to %s",
                        TAG, e.toString()));
            }
        }

        return signalStrength;
    }

    /**
     * Any network type other than mobile, including -1 for no network, counts as background
     * refresh allowed. On mobile the result is whether the network is connected or connecting.
     */
    private static boolean isBackgroundRefresh() {
        if (getActiveNetworkType() != ConnectivityManager.TYPE_MOBILE) {
            SdkLogger.log(String.format("%s: getActiveNetworkType() != ConnectivityManager.TYPE_MOBILE", TAG));
            return true;
        }
        return isNetworkConnected();
    }

    /**
     * Any exception from BeaconManager is swallowed and reported as unavailable.
     */
    private static boolean isBluetoothAvailable() {
        SdkLogger.log(String.format("%s: isBluetoothAvailable", TAG));
        final BeaconManager beaconManager = BeaconManager.getInstanceForApplication(SdkConfig.getInstance().getContext());
        boolean isBluetoothAvailable = false;
        try {
            isBluetoothAvailable = beaconManager.checkAvailability();
        } catch (Exception e) {
            SdkLogger.log(String.format("%s: Error occurred while checking bluetooth availability due to %s",
                    TAG, e.toString()));
        }

        return isBluetoothAvailable;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static boolean isBluetoothPossible() {
        // BLE scanning needs API 18 and the BLE system feature; both must hold.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                SdkConfig.getInstance().getContext().getPackageManager().
                        hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }

    private static boolean isNetworkConnected() {
        SdkLogger.log(String.format("%s: isNetworkConnected", TAG));
        try {
            final ConnectivityManager cm = (ConnectivityManager) SdkConfig.getInstance()
                    .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        } catch (Exception ignored) {
            SdkLogger.log(String.format("%s: Exception Occurred", TAG));
            return false;
        }
    }

    /**
     * Returns the distance between two location reports
     */
    public float distanceBetween(ADData anotherLocationReport) {
        String logMessage = null;

        if (anotherLocationReport != null) {
            try {
                LocationReport.Location location1 = locations.get(0);
                LocationReport.Location location2 = anotherLocationReport.locations.get(0);
                return LocationUtils.distanceBetween(location1, location2);
            } catch (Exception e) {
                logMessage = String.format("%sError occurred while calculating distance..returning max value", TAG);
            }
        } else {
            logMessage = String.format("%s: anotherLocationReport is null.", TAG);
        }

        SdkLogger.log(logMessage);

        return Float.MAX_VALUE;
    }

    /**
     * Returns true if two location reports are practically the same.
     */
    public boolean isEqual(ADData anotherLocationReport) {
        String logMessage;
        if (anotherLocationReport == null) {
            logMessage = String.format("%s: anotherLocationReport is null.", TAG);
        } else {
            int anotherLocSize = (anotherLocationReport.locations != null) ? anotherLocationReport.locations.size() : 0;
            int locSize = (locations != null) ? locations.size() : 0;
            if (anotherLocSize != locSize) {
                logMessage = String.format("%s: Location size is different.", TAG);
            } else if (locSize > 0 && LocationUtils.distanceBetween(locations.get(0),
                    anotherLocationReport.locations.get(0)) > ONE_METER) {
                logMessage = String.format("%s: Distance between two locations is greater than 1 meter.", TAG);
            } else {
                int anotherBeaconSize = (anotherLocationReport.beacons != null) ? anotherLocationReport.beacons.ids.size() : 0;
                int beaconSize = (beacons != null) ? beacons.ids.size() : 0;
                if (anotherBeaconSize == beaconSize) {
                    if (beaconSize > 0) {
                        LocationReport.BeaconIds thisBeacon = beacons.ids.get(0);
                        LocationReport.BeaconIds anotherBeacon = anotherLocationReport.beacons.ids.get(0);

                        if (!thisBeacon.state.equalsIgnoreCase(anotherBeacon.state) ||
                                !Arrays.equals(thisBeacon.id, anotherBeacon.id)) {
                            logMessage = String.format("%s: Beacon state or beacon id is different.", TAG);
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else {
                    logMessage = String.format("%s: Beacon size is different.", TAG);
                }
            }
        }

        SdkLogger.log(logMessage);

        return false;
    }

    /**
     * Returns time difference between two location reports
     */
    public int timeDifferenceBetweenLocation(ADData anotherLocationReport) {
        String logMessage = null;

        if (anotherLocationReport != null) {
            try {
                LocationReport.Location location1 = locations.get(0);
                LocationReport.Location location2 = anotherLocationReport.locations.get(0);
                return TimeUtils.timeDifference(location1.timestamp, location2.timestamp);
            } catch (Exception e) {
                logMessage = String.format("%sError occurred..returning max value", TAG);
            }
        } else {
            logMessage = String.format("%s: Cannot calculate time difference because anotherLocationReport is null.", TAG);
        }

        SdkLogger.log(logMessage);

        return Integer.MAX_VALUE;
    }
}
