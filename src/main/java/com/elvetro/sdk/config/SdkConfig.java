package com.elvetro.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.elvetro.sdk.credentialprovider.ElvetroBasicCredentialProvider;

/**
 * The SDK's settings for the process: the application context, the credential provider the SDK
 * was started with, the platform environment, and the client id and API key the app declares in
 * its manifest meta-data ({@value #META_CLIENT_ID}, {@value #META_API_KEY}); both are null when
 * not declared.
 */
public final class SdkConfig {

    public static final String META_CLIENT_ID = "com.elvetro.sdk.CLIENT_ID";

    public static final String META_API_KEY = "com.elvetro.sdk.API_KEY";

    /**
     * The setting that points the SDK at another platform than its environment's (a stand-in on
     * this machine): both endpoints become its value.
     */
    public static final String ENDPOINT_PROPERTY = "elvetro.environment.base_url";

    private static SdkConfig instance;

    private final Context context;

    private final ElvetroBasicCredentialProvider credentialProvider;

    private final CSEnvironment environment = CSEnvironment.PRODUCTION;

    private final String clientId;

    private final String apiKey;

    private SdkConfig(Context context, ElvetroBasicCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.credentialProvider = credentialProvider;
        Bundle metaData = readMetaData(this.context);
        this.clientId = metaData != null ? metaData.getString(META_CLIENT_ID) : null;
        this.apiKey = metaData != null ? metaData.getString(META_API_KEY) : null;
    }

    /**
     * Starts the SDK's settings; a later call replaces them.
     */
    public static synchronized void init(Context context, ElvetroBasicCredentialProvider credentialProvider) {
        instance = new SdkConfig(context, credentialProvider);
    }

    /**
     * @return the settings; null before {@link #init}
     */
    public static synchronized SdkConfig getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public ElvetroBasicCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    public CSEnvironment getEnvironment() {
        return environment;
    }

    public String getClientId() {
        return clientId;
    }

    public String getApiKey() {
        return apiKey;
    }

    /**
     * @return the API endpoints the SDK talks to: its environment's, unless the endpoint setting
     * ({@value #ENDPOINT_PROPERTY}) names another
     */
    public Endpoints getEndpoints() {
        String base = System.getProperty(ENDPOINT_PROPERTY);
        return base == null || base.isEmpty()
                ? new Endpoints(environment.platformApiEndpoint, environment.dashboardApiEndpoint)
                : new Endpoints(base, base);
    }

    /** The base URLs of the platform and dashboard APIs. */
    public static final class Endpoints {
        public final String platformApiEndpoint;
        public final String dashboardApiEndpoint;

        Endpoints(String platformApiEndpoint, String dashboardApiEndpoint) {
            this.platformApiEndpoint = platformApiEndpoint;
            this.dashboardApiEndpoint = dashboardApiEndpoint;
        }
    }

    /**
     * @return the HTTP user agent of this device's runtime; null when it has none
     */
    public String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /**
     * @return the device's id (its ANDROID_ID)
     */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static Bundle readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
