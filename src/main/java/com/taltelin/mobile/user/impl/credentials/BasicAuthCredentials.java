package com.taltelin.mobile.user.impl.credentials;

import android.util.Base64;

import com.taltelin.mobile.user.TaltelinCredentials;

import java.util.HashMap;
import java.util.Map;

/**
 * Basic Authentication Credentials
 *
 */
public class BasicAuthCredentials implements TaltelinCredentials {

    /**
     * The type of credentials
     */
    public static final String BASIC_AUTH_TYPE = "BASIC_AUTH_TYPE";
    /**
     * The key for the Authorization header
     */
    public static final String AUTHORIZATION_KEY = "Authorization";
    /**
     * The basic auth prefix
     */
    private static final String BASIC_PREFIX = "Basic ";
    /**
     * String delimiter to return credentials as a single string
     */
    public static final String DELIMITER = ";";

    /**
     * The username
     */
    private String mUsername;

    /**
     * The password
     */
    private String mPassword;

    /**
     * The HTTP headers based on the credentials
     */
    private Map<String, String> mHeaders;

    /**
     * Default constructor
     */
    public BasicAuthCredentials() {
    }

    /**
     * Constructor
     * @param username the username
     * @param password the password
     */
    public BasicAuthCredentials(String username, String password) {
        setBasicAuthCredentials(username, password);
    }

    @Override
    public void setFromConfiguration(String configuration) {
        // The configuration must hold two Base64 parts separated by a semicolon, in the form
        // getConfiguration produces. With fewer than two parts, creds[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] creds = configuration.split(DELIMITER);
        mUsername = new String(Base64.decode(creds[0], Base64.NO_WRAP));
        mPassword = new String(Base64.decode(creds[1], Base64.NO_WRAP));
        // Headers are rebuilt so they always match the restored username and password.
        generateHeaders();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Null when the default constructor was used and no credentials have been set yet.
        return mHeaders;
    }

    /**
     * Convert the credentials to HTTP headers
     */
    private void generateHeaders() {
        mHeaders = new HashMap<>(1);
        // For example, user "a" and password "b" give "a:b", so the header is "Basic YTpi". A
        // colon inside the username would make the pair ambiguous to the server.
        String auth = mUsername + ":" + mPassword;
        // NO_WRAP keeps the encoded value on one line; a line break would split the header value.
        String header = BASIC_PREFIX + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
        mHeaders.put(AUTHORIZATION_KEY, header);
    }

    /**
     * Returns the credentials as String.
     * @return the credentials as String
     */
    public String getConfiguration() {
        // Each part is encoded separately, so a semicolon inside the username or password cannot
        // clash with the delimiter. Throws if either value is null.
        return  Base64.encodeToString(mUsername.getBytes(), Base64.NO_WRAP) + DELIMITER +
                Base64.encodeToString(mPassword.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Retrieves the username
     * @return the username
     */
    public String getUsername() {
        return mUsername;
    }

    /**
     * Retrieves the password
     * @return the password
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * Sets the Basic Authentication credentials
     * @param username the username
     * @param password the password
     */
    public void setBasicAuthCredentials(String username, String password) {
        mUsername = username;
        mPassword = password;
        // Every credential change regenerates the headers, so getHeaders never returns headers for
        // old values.
        generateHeaders();
    }
}
