package com.elvetro.sdk;

import com.elvetro.sdk.config.SdkConfig;
import com.elvetro.sdk.credentialprovider.ElvetroBasicCredentialProvider;
import com.elvetro.sdk.credentialprovider.SessionIDCredentialProvider;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.Map;
import java.util.TimeZone;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Holds one lazily built Retrofit interface and its Gson for the whole process. Nothing
 * synchronizes the lazy init, so two threads calling first at once can each build an adapter.
 */
class LocationApi {

    private final static String TAG = "LocationApi";
    private static LocationRestInterface sInterface;
    private static Gson sGson;

    // Getter for Retrofit REST interface object
    public static LocationRestInterface getClient() {
        if (sInterface == null) {
            init();
        }
        return sInterface;
    }

    // Getter for Gson object
    public static Gson getGson() {
        // Checks sInterface rather than sGson, because init always sets both together.
        if (sInterface == null) {
            init();
        }
        return sGson;
    }

    // Initialize Retrofit REST interface object
    // Note: All Retrofit access is asynchronous
    public static void init() {

        // Get the Elvetro Basic Credential Provider
        ElvetroBasicCredentialProvider credentialProvider = SdkConfig.getInstance().getCredentialProvider();
        // Auth headers are read once here and captured by the request interceptor. A credential
        // change after init is not seen until init runs again.
        final Map<String, String> authHeaders = credentialProvider != null
                ? credentialProvider.getAuthorizationHeaders()
                : null;


        // Set the field naming policy so that all the field names are
        // generated with lower case letters separated by underscores
        // e.g. drivingDuration becomes driving_duration
        sGson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        // Session-ID credentials go to the dashboard endpoint. Every other provider, including
        // none at all, goes to the platform endpoint.
        final SdkConfig sdkConfig = SdkConfig.getInstance();

        // Determine the correct endpoint by credential provider type
        final String endpoint =
                credentialProvider instanceof SessionIDCredentialProvider
                        ? sdkConfig.getEndpoints().dashboardApiEndpoint
                        : sdkConfig.getEndpoints().platformApiEndpoint;
        // The time zone is also captured once at init, so a later device time zone change is not
        // sent until init runs again.
        final String timeZone = TimeZone.getDefault().getID();
        // "-" stands in for a missing user agent so the header always carries a value.
        final String userAgent = sdkConfig.getUserAgent() == null ? "-" : sdkConfig.getUserAgent();

        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new com.elvetro.sdk.OkHttpInterceptor());

        sInterface = new RestAdapter.Builder()
                // Set the API endpoint
                .setEndpoint(endpoint)
                // Set the GSON converter for all Retrofit response and request objects
                .setConverter(new GsonConverter(sGson))
                // Set the OKHttp client object, which carries a custom OkHttpInterceptor.
                .setClient(new OkClient(client))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Time-Zone", timeZone);
                        request.addHeader("User-Agent", userAgent);
                        request.addHeader("Content-Type", "application/json");
                        request.addHeader("x-client-device", "android");
                        // The device id is read on every request, unlike the values captured
                        // above.
                        request.addHeader("x-device-id", sdkConfig.getDeviceId());
                        // A null provider just means no auth headers are added, and the request is
                        // still sent.
                        if (authHeaders != null) {
                            for (Map.Entry<String, String> entry : authHeaders.entrySet()) {
                                request.addHeader(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                })
                .build()
                // Set the correct REST interface
                .create(LocationRestInterface.class);
    }
}
