package com.elvetro.sdk;

import java.util.List;

/**
 * Fields are package-private and filled directly; the class has no behaviour beyond carrying
 * device details.
 */
class DeviceConfig {

    String deviceId;
    String deviceName;
    String deviceModel;
    String cellCarrier;
    float signalStrength;
    String osName;
    String osVersion;
    String sdkVersion;
    String appVersion;
    String appBuildVersion;
    float batteryLevel;
    boolean backgroundRefresh;
    String bluetoothState;
    boolean push;
    boolean beacons;
    String language;
    String platform;
    List<String> availableNetworks;
    List<String> locationProviders;
    int locationStatus;
    String t_id;
}
