package com.taltelin.mobile.user.impl.credentials;

import android.content.Context;
import android.util.Base64;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinCredentials;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The app's own OAuth client credentials, sent as a Basic Authorization header on the requests
 * that obtain tokens. The client id and secret come from the string resources
 * {@code oauth_client_id} and {@code oauth_client_secret}.
 */
public class OAuthSecretCredentials implements TaltelinComponent, TaltelinCredentials {

    /** The key for the Authorization header. */
    public static final String AUTHORIZATION_KEY = "Authorization";

    private static final String BASIC_PREFIX = "Basic ";

    private static final String DELIMITER = ";";

    private String clientId;

    private String clientSecret;

    @Inject
    public OAuthSecretCredentials(TaltelinContext taltelinContext) {
        Context context = taltelinContext.getApplicationContext();
        clientId = context.getString(R.string.oauth_client_id);
        clientSecret = context.getString(R.string.oauth_client_secret);
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return Collections.emptyList();
    }

    @Override
    public void setFromConfiguration(String configuration) {
        String[] parts = configuration.split(DELIMITER, -1);
        clientId = parts[0];
        clientSecret = parts[1];
    }

    @Override
    public String getConfiguration() {
        return clientId + DELIMITER + clientSecret;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>(1);
        String auth = clientId + ":" + clientSecret;
        headers.put(AUTHORIZATION_KEY, BASIC_PREFIX + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
        return headers;
    }
}
