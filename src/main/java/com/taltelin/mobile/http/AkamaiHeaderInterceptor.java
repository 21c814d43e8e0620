package com.taltelin.mobile.http;

import androidx.annotation.NonNull;

import com.akamai.botman.CYFMonitor;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Service methods mark the requests that need the bot manager's sensor data with the header
 * "AkamaiBotmanHeaderRequired: true". This interceptor takes the marker off and puts the sensor
 * data in its place.
 */
public class AkamaiHeaderInterceptor implements Interceptor {

    static final String HEADER_AKAMAI_REQUIRED = "AkamaiBotmanHeaderRequired";
    static final String HEADER_AKAMAI_SENSOR_DATA = "X-acf-sensor-data";

    @Inject
    public AkamaiHeaderInterceptor() {
    }

    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String required = request.header(HEADER_AKAMAI_REQUIRED);
        if (required != null) {
            Request.Builder builder = request.newBuilder().removeHeader(HEADER_AKAMAI_REQUIRED);
            if (Boolean.parseBoolean(required)) {
                String sensorData = CYFMonitor.getSensorData();
                if (sensorData != null) {
                    builder.header(HEADER_AKAMAI_SENSOR_DATA, sensorData);
                }
            }
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
