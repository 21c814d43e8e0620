package com.taltelin.mobile.util.ws;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.akamai.botman.CYFMonitor;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinVersion;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.http.error.HttpErrorHandlerComponent;
import com.taltelin.mobile.oauth.exceptions.OAuthRefreshTokenException;
import com.taltelin.mobile.oauth.manager.OAuthTokenManager;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.domain.UserScopeIds;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.user.impl.credentials.OAuthSecretCredentials;
import com.taltelin.mobile.util.app.AccountResetUtil;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.ErrorResponse;
import com.taltelin.mobile.util.io.StreamReader;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.endpoint.MobileGatewayEndpoint;
import com.taltelin.mobile.util.ws.executor.ClientRequestExecutor;
import com.taltelin.mobile.util.ws.executor.ClientRequestExecutorUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLException;

import org.apache.commons.lang3.StringUtils;

/**
 * The invoker provides base functionality to build and execute rest calls.
 * Some customization support is provided through protected methods.
 */
@Deprecated
public class HttpInvoker {

    protected final TaltelinContext taltelinContext;

    /**
     * The endpoint to invoke.
     */
    protected final MobileGatewayEndpoint endpoint;

    protected final int analyticsSuite;
    /**
     * The url to invoke.
     */
    protected final URL url;

    /**
     * The body to POST. Is null for GET requests.
     */
    protected final String body;

    /**
     * Map of headers to add.
     */
    protected final Map<String, String> requestHeaders = new HashMap<String, String>();

    /**
     * Indicates if this request is originating from the krogerco application.
     */
    protected boolean applicationRequest = false;

    protected UUID correlationGUID;

    private static OAuthTokenManager OAUTH_TOKEN_MANAGER_INSTACE;

    /**
     * Constructor for the base.
     */
    protected HttpInvoker(final TaltelinContext taltelinContext, final MobileGatewayEndpoint endpoint,
                          final String[] urlArguments, final String body, final int analyticsSuite)
                            throws ApplicationException {
        this.taltelinContext = taltelinContext;
        this.endpoint = endpoint;
        this.analyticsSuite = analyticsSuite;
        // The url is resolved once at construction, so later changes to the endpoint or its
        // arguments do not affect this invoker.
        url = endpoint.getURL(taltelinContext, urlArguments);
        this.body = body;
        // A new correlation id per invoker lets the request header and the published error events
        // be matched.
        this.correlationGUID = UUID.randomUUID();


    }
    /**
     * The manager is fetched once from the network component and then reused by every invoker for
     * the life of the process.
     */
    private static OAuthTokenManager getOauthTokenManagerInstance(){

        if(OAUTH_TOKEN_MANAGER_INSTACE == null) {
            OAUTH_TOKEN_MANAGER_INSTACE = NetworkComponentProvider.INSTANCE.getComponent().oAuthTokenManager();
        }
        return OAUTH_TOKEN_MANAGER_INSTACE;
    }

    /**
     * Prepares a GET request from the endpoint and url.
     *
     * @return the new invoker
     */
    protected static HttpInvoker buildGetInvoker(final TaltelinContext taltelinContext,
                                                 final MobileGatewayEndpoint endpoint, final String[] urlArguments, final int analyticsSuite)
                    throws ApplicationException {

        final HttpInvoker apiRequest = new HttpInvoker(taltelinContext, endpoint,
                urlArguments, null, analyticsSuite);
        return apiRequest;
    }

    /**
     * Prepares a POST request from the endpoint, url, and body.
     *
     * @return the new invoker
     */
    protected static HttpInvoker buildPostInvoker(final TaltelinContext taltelinContext, final MobileGatewayEndpoint endpoint,
                                                  final String[] urlArguments, final String body, final int analyticsSuite)
                                                    throws ApplicationException {

        final HttpInvoker apiRequest = new HttpInvoker(taltelinContext, endpoint,
                urlArguments, body, analyticsSuite);
        // Only POST invokers send a Content-Type. GET invokers have a null body.
        apiRequest.addContentType(endpoint.getContentType());
        return apiRequest;
    }

    /**
     * Notifies every loaded HTTP error handler of a failed request.
     */

    public static void publishErrorEvent(
            final TaltelinContext taltelinContext,
            final int analyticsSuite,
            final String url,
            final String responseText,
            final String correlationId) {
        // Handlers are notified only if the component is loaded. With none loaded the error is
        // dropped silently.
        if (taltelinContext.getComponentManager().isLoaded(HttpErrorHandlerComponent.class)) {
            for (HttpErrorHandlerComponent errorHandler : taltelinContext.getComponentManager()
                    .getComponentsForInterface(HttpErrorHandlerComponent.class)) {
                errorHandler.onHttpInvokerError(
                        taltelinContext, analyticsSuite, url, responseText, correlationId);
            }
        }
    }
    /**
     * Each key is used as a regular expression by replaceAll, and "$" or "\" in a value are read
     * as group references or escapes. Keys are applied in map iteration order, so a value that
     * contains another key may or may not be replaced again. A null map, null url or null value
     * leaves the url unchanged.
     */
    public static String urlReplacements(final String url, final Map<String, String> values) {
        String newUrl = url;
        if (values != null) {
            for (final String key : values.keySet()) {
                if (values.get(key) != null && newUrl != null && newUrl.contains(key)) {
                    newUrl = newUrl.replaceAll(key, values.get(key));
                }
            }
        }
        return newUrl;
    }

    /**
     * Obtains the common headers to send with the request. This does not
     * include credentials.
     */
    protected void setupCommonHeaders(TaltelinVersion version) {

        addHeader(REQUEST_HEADER_USER_AGENT, buildUserAgent(version));
        addHeader(REQUEST_HEADER_ACCEPT_ENCODING, SUPPORTED_CONTENT_ENCODING);
        addHeader(REQUEST_HEADER_CORRELATION_ID, correlationGUID.toString());

    }

    /**
     * Obtains the user agent string. The string is the following:<br/>
     * <code>krogerco/&lt;VERSION CODE&gt;/Android</code>
     *
     * @return the user agent string.
     */
    protected String buildUserAgent(TaltelinVersion version) {
        // For example, a version of "123" gives "krogerco/123/Android".
        return USER_AGENT_PREFIX + version.getUserAgentVersion() + USER_AGENT_ENDING;
    }

    /**
     * Adds a header to be included with the request.
     *
     * @param name  the header name
     * @param value the header value
     */
    public void addHeader(final String name, final String value) {
        requestHeaders.put(name, value);
    }

    /**
     * Executes the request if a network connection is available, otherwise
     * returns an exceptional response.
     *
     * @return the response wrapper.
     */
    public HttpResponse invokeIfConnectionExists() {
        HttpResponse response;
        try {
            // Connectivity is checked before sending. Every failure becomes an exceptional
            // response, and an error event is published instead of an exception being thrown.
            ensureConnectionAvailable();
        } catch (ApplicationException e1) {
            Log.e(LOG_TAG, "Unable to ensure a connection is available", e1);
            response = HttpResponse.createApplicationExceptionalResponse(
                    e1.getMessage());
            publishErrorEvent(taltelinContext, analyticsSuite, this.url.toString(),
                    response.getExceptionalMessage(taltelinContext.getApplicationContext()),
                    correlationGUID.toString());
            return response;
        } catch (Exception e2) {
            response = HttpResponse.createSystemExceptionalResponse(
                    "Unable to complete request.  Please try again.");
            publishErrorEvent(taltelinContext, analyticsSuite, this.url.toString(),
                    response.getExceptionalMessage(taltelinContext.getApplicationContext()),
                    correlationGUID.toString());
            return response;
        }

        // the network is available, lets make the call
        return invoke();
    }

    /**
     * Ensures that OAuth Tokens have been initialized and are valid, either using what we have or by requesting them.
     *
     * @throws com.taltelin.mobile.util.app.ApplicationException
     * @throws com.taltelin.mobile.oauth.exceptions.OAuthRefreshTokenException
     */
    private static void ensureTokenManagement(MobileGatewayEndpoint endpoint, TaltelinContext taltelinContext) throws ApplicationException, OAuthRefreshTokenException {
        // Only the OAuth realm validates tokens here. The user-credential realm passes straight
        // through even though the caller admits it.
        if (endpoint.getSecurityRealm(taltelinContext).equals(SECURITY_OUATH_CREDENTIALS)) {
            // OAUTH Support
            if (!getOauthTokenManagerInstance().validateOrRefreshTokens()) {
                Log.d(LOG_TAG, "Couldn't refresh the user's oAuth Token");
                throw new ApplicationException("Unable to verify oAuthToken");
            }
        }
    }

    private static void getOauthToken(TaltelinContext taltelinContext) throws ApplicationException {
        TaltelinUserManagerComponent userManager = taltelinContext.getComponent(TaltelinUserManagerComponent.class);
        // The cast assumes the "BASIC_AUTH_TYPE" credentials are BasicAuthCredentials. When none
        // are stored, nothing is requested, no error is raised and the preference is left
        // unchanged.
        BasicAuthCredentials credentials = (BasicAuthCredentials) userManager.getCredentials("BASIC_AUTH_TYPE");
        if (credentials != null) {
            if (!getOauthTokenManagerInstance().getOauthToken(credentials)) {
                throw new ApplicationException("Unable to get OAuth Token");
            } else {
                // Setting this preference makes later builds validate or refresh the existing
                // tokens instead of logging in again.
                taltelinContext.getPreferencesManager().setBoolean("OAUTH_LOGIN_PREF", true);
            }
        }
    }

    public static final String SECURITY_USER_CREDENTIALS = "User Credential";
    public static final String SECURITY_OUATH_CREDENTIALS = "Oauth Credential";
    public static final String SECURITY_OUATH_SECRET = "Oauth Secret";

    //
    // Main invocation methods
    //

    /**
     * Builds an invoker for the endpoint that sends the given credentials.
     *
     * @param taltelinContext {@link TaltelinContext}
     * @param endpoint      {@link MobileGatewayEndpoint}
     * @param urlArguments  List of String url arguments.
     * @param body          String request body
     * @param analyticsSuite Analytics suite that this call relates to
     * @param credentials   {@link TaltelinCredentials}
     * @return HttpInvoker httpInvoker
     * @throws ApplicationException ApplicationException
     */
    public static HttpInvoker buildHttpInvokerWithCredentials(final TaltelinContext taltelinContext,
                                                              final MobileGatewayEndpoint endpoint,
                                                              final String[] urlArguments, final String body, final int analyticsSuite,
                                                              final TaltelinCredentials credentials) throws ApplicationException {
        // A null endpoint yields a null invoker, so callers must check before invoking.
        if (endpoint == null) {
            return null;
        }
        HttpInvoker httpInvoker;
        final String method = endpoint.getMethod();
        // Any method other than "GET", including null, is built as a POST with the body.
        if ("GET".equals(method)) {
            httpInvoker = buildGetInvoker(taltelinContext, endpoint, urlArguments, analyticsSuite);
        } else {
            httpInvoker = buildPostInvoker(taltelinContext, endpoint, urlArguments, body, analyticsSuite);
        }
        httpInvoker.addCommonHeaders(endpoint, credentials);
        return httpInvoker;
    }

    public static HttpInvoker buildHttpInvoker(
            final TaltelinContext taltelinContext,
            final MobileGatewayEndpoint endpoint,
            final String[] urlArguments,
            final String body,
            final int analyticsSuite) throws ApplicationException {

        // A null endpoint yields null before any token or credential work is done.
        if (endpoint == null) {
            return null;
        }

        TaltelinCredentials credentials = null;

        if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()
                && (endpoint.getSecurityRealm(taltelinContext).equals(SECURITY_USER_CREDENTIALS)
                || endpoint.getSecurityRealm(taltelinContext).equals(SECURITY_OUATH_CREDENTIALS))
                && ConfigurationClient
                .isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED)) {
            // Once OAuth is in use (flag set by getOauthToken), existing tokens are validated or
            // refreshed. A failed refresh falls back to a fresh login with the stored basic
            // credentials. Without the flag, a fresh token is always requested first.
            if (taltelinContext.getPreferencesManager()
                    .getBoolean("OAUTH_LOGIN_PREF")) {
                try {
                    ensureTokenManagement(endpoint, taltelinContext);
                } catch (OAuthRefreshTokenException e) {
                    getNewToken(taltelinContext, analyticsSuite, endpoint, body);
                } catch (ApplicationException e) {
                    Log.e(LOG_TAG, "Unable to ensure tokens are valid", e);

                    final HttpResponse httpResponse = HttpResponse
                            .createApplicationExceptionalResponse(e.getMessage());

                    // Send a new event that some errro condition has happened
                    publishErrorEvent(taltelinContext, analyticsSuite, endpoint.toString(),
                            httpResponse.getExceptionalMessage(
                                    taltelinContext.getApplicationContext()),
                            httpResponse.getHeaderValueByHeaderKey(REQUEST_HEADER_CORRELATION_ID));
                } catch (Exception e2) {
                    final HttpResponse httpResponse = HttpResponse
                            .createSystemExceptionalResponse(
                                    "Unable to complete request.  Please try again.");

                    // Send a new event that some errro condition has happened
                    publishErrorEvent(taltelinContext, analyticsSuite, endpoint.toString(),
                            httpResponse.getExceptionalMessage(
                                    taltelinContext.getApplicationContext()),
                            httpResponse.getHeaderValueByHeaderKey(REQUEST_HEADER_CORRELATION_ID));
                }
            } else {
                getNewToken(taltelinContext, analyticsSuite, endpoint, body);
            }
        }
        // Credentials are looked up independently of the OAuth block above, so they also apply
        // when the user is not authenticated or OAuth is disabled. The realm is compared exactly.
        // A realm matching none of the three constants gets no credential headers.
        if ((endpoint.getSecurityRealm(taltelinContext).equals(SECURITY_USER_CREDENTIALS)
                || endpoint.getSecurityRealm(taltelinContext).equals(SECURITY_OUATH_CREDENTIALS))
                && !StringUtils.isEmpty(endpoint.getCredentialsType(taltelinContext))) {
            credentials = taltelinContext.getComponent(TaltelinUserManagerComponent.class)
                    .getCredentials(endpoint.getCredentialsType(taltelinContext));
        } else if (endpoint.getSecurityRealm(taltelinContext).equals(SECURITY_OUATH_SECRET)) {
            credentials = taltelinContext.getComponent(OAuthSecretCredentials.class);
        }

        return buildHttpInvokerWithCredentials(taltelinContext, endpoint,
                urlArguments, body, analyticsSuite, credentials);
    }

    private static void getNewToken(TaltelinContext taltelinContext,
                                    int analyticsSuite, MobileGatewayEndpoint endpoint, String body) {
        try {
            getOauthToken(taltelinContext);
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, "Unable to get tokens", e);
            final HttpResponse httpResponse = HttpResponse
                    .createApplicationExceptionalResponse(e.getMessage());

            // Send a new event that some errro condition has happened
            publishErrorEvent(taltelinContext, analyticsSuite, endpoint.toString(),
                    httpResponse.getExceptionalMessage(taltelinContext.getApplicationContext()),
                    httpResponse.getHeaderValueByHeaderKey(REQUEST_HEADER_CORRELATION_ID));
        }
    }

    /**
     * Executes the request and wraps the response, returning a system
     * exception response on failure.
     *
     * @return the response wrapper.
     */
    HttpResponse invoke() {
        try {
            final String endpointName = endpoint.getClass().getSimpleName();
            Log.v(LOG_TAG, "Starting " + endpointName);
            Log.v(LOG_TAG, "Headers: " + requestHeaders.keySet());
            Log.v(LOG_TAG, "Invoking " + url.toString());

            final long requestStart = System.currentTimeMillis();

            // Execute request
            ClientRequestExecutor clientRequestExecutor = ClientRequestExecutorUtil
                    .getClientRequestExecutor(taltelinContext);

            // The body's contents are never logged here, only whether it is empty and its length.
            if (body == null || body.length() == 0) {
                Log.v(LOG_TAG, "invoke body is null or zero length");
            } else {
                // the body may contain credentials, so only its size is logged
                Log.v(LOG_TAG, "invoke body <" + body.length() + " chars>");
            }

            final RawHttpResponse httpURLConnection = clientRequestExecutor.execute(url,
                    body, requestHeaders, endpoint);

            final long requestEnd = System.currentTimeMillis();
            final long requestTime = requestEnd - requestStart;

            Log.v(LOG_TAG, "Completed " + endpointName + " in " + requestTime
                    + "ms");

            Log.v(LOG_TAG,
                    String.format("Response status: %d - %s",
                            httpURLConnection.status.statusCode,
                            httpURLConnection.status.statusMessage));

            final HttpResponse response = createResponse(url.toString(),
                    httpURLConnection.headerFields, httpURLConnection.inputStream,
                    httpURLConnection.status);
            Log.v(LOG_TAG, response.dumpHeaders());
            // Reading the body for logging drains the stream. It is therefore replaced with an
            // in-memory copy of the same bytes, so callers still get the full body. This happens
            // only when the logging toggle is on.
            if (response.response != null
                    && ConfigurationClient.isFeatureToggleEnabled(taltelinContext,
                    FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_LOGGING)) {
                // replace InputStream
                final byte[] entireResponse = StreamReader.toByteArray(response.response);
                logResponse(response, entireResponse);
                response.response = new ByteArrayInputStream(entireResponse);
            }
            return response;
        } catch (SSLException eSslException) {

            Log.e(LOG_TAG, "Error while invoking SSL HTTP request", eSslException);

            // Send a new event that some errro condition has happened
            publishErrorEvent(taltelinContext, analyticsSuite, this.url.toString(),
                    "Error while invoking SSL HTTP request: " + eSslException.getMessage(),
                    correlationGUID.toString());
            return HttpResponse.createSystemExceptionalResponse(eSslException.getMessage());
        } catch (IOException e) {

            Log.e(LOG_TAG, "Error while invoking HTTP request", e);

            // Send a new event that some errro condition has happened
            publishErrorEvent(taltelinContext, analyticsSuite, this.url.toString(),
                    "Error while invoking HTTP request: " + e.getMessage(),
                    correlationGUID.toString());

            return HttpResponse.createSystemExceptionalResponse(e.getMessage());

        } catch (Exception e) {
            Log.e(LOG_TAG, "Internal error while invoking HTTP request, "
                            + "likely caused when going through a proxy",
                    e);

            // Send a new event that some errro condition has happened
            publishErrorEvent(taltelinContext, analyticsSuite, this.url.toString(),
                    "Internal error while invoking HTTP request, "
                            + "likely caused when going through a proxy"
                            + e.getMessage(),
                    correlationGUID.toString());
        }
        return HttpResponse
                .createSystemExceptionalResponse("Unable to complete request.  Please try again.");
    }

    /**
     * Generate a log entry depending on whether or not we got JSON and the
     * size of the entry. For responses that are large only the size is logged
     * @param response the HTTP response, which includes HTTP headers
     * @param entireResponse the bytes of the response body
     */

    protected void logResponse(final HttpResponse response,
                               final byte[] entireResponse) {
        String responseType = null;
        if (response != null && response.headerValues != null
                && response.headerValues
                .get(REQUEST_HEADER_CONTENT_TYPE) != null) {
            responseType = response.headerValues
                    .get(REQUEST_HEADER_CONTENT_TYPE).get(0);
        }
        // A JSON body of MAX_LOG_BYTES or more logs this size line and then also the generic size
        // line from the else branch below. The count here is in decoded characters, not bytes. For
        // example, 5000 ASCII bytes log 5000 here.
        if ((responseType != null) && (entireResponse.length >= MAX_LOG_BYTES)
                                    && (responseType.contains(JSON_CONTENT_TYPE))) {
            // too big to be logged
            Log.v(LOG_TAG,String.format("received %d bytes too long to be logged",
                            new String(entireResponse).length()));
        }
        // small JSON is logged in full, anything else only by size
        if ((responseType != null) && (entireResponse.length < MAX_LOG_BYTES)
                && (responseType.contains(JSON_CONTENT_TYPE))) {
            Log.v(LOG_TAG,new String(entireResponse));
        } else {
            Log.v(LOG_TAG,String.format("received %d bytes",
                    (entireResponse == null) ? 0 : entireResponse.length));
        }
    }

    /**
     * Throws an error if an active and available network connection cannot be
     * found.
     *
     * @throws ApplicationException {@link ApplicationException}
     */
    protected void ensureConnectionAvailable() throws ApplicationException {

        final ConnectivityManager connectionManager =
                (ConnectivityManager)
                        taltelinContext.getApplicationContext().
                                getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo info = connectionManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network.
        if (info == null) {
            throw new ApplicationException("Could not find an active "
                    + "network connection.");
        }
        // The network must be both available and connected. Either one missing counts as no
        // connection.
        if (!info.isAvailable() || !info.isConnected()) {
            throw new ApplicationException(
                    "A network connection is not available or connected. "
                            + "Please try again later.");
        }
    }

    /**
     * Oganize various aspects of the response into a response wrapper object.
     *
     * @param url      The url identifying the resource being requested.
     * @param inputStream A connection containing the response from the endpoint
     * @param status       HTTP status codes
     * @return the response as an HttpResponse
     */
    protected HttpResponse createResponse(final String url,
                                          final Map<String, List<String>> headerFields, final InputStream inputStream,
                                          final HttpStatus status) {
        // Got a response
        HttpResponse apiResponse = null;

        // Which codes count as success is decided by the endpoint, not by the usual 2xx range.
        if (endpoint.isSuccessStatus(status.statusCode)) {
            apiResponse = HttpResponse.createSuccessResponse(
                    inputStream, headerFields, status.statusCode);
        } else {
            Log.e(LOG_TAG, String.format("Unexpected response for %s: %d - %s",
                    endpoint.getClass().getSimpleName(), status.statusCode,
                    status.statusMessage));
            apiResponse = handleExceptionalResponse(url, status.statusCode,
                    status.statusMessage, headerFields, inputStream);
        }
        return apiResponse;
    }

    /**
     * Handles a response whose status code is not a success status for the
     * endpoint. Overridable to allow subclasses to streamline their subsequent
     * behavior depending on their expectations of the given status code.
     * <p/>
     * Application requests are handled by
     * {@link #handleApplicationExceptionalResponse}; all others get a system
     * exceptional response.
     *
     * @param url      The url identifying the resource being requested.
     * @param inputStream A connection containing the response from the endpoint
     * @return the response as an HttpResponse
     */
    protected HttpResponse handleExceptionalResponse(final String url,
                                                     final int statusCode, final String statusMessage,
                                                     final Map<String, List<String>> headerFields, final InputStream inputStream) {

        // STATUS_CODE_ACCOUNT_LOCKED and STATUS_CODE_ACCOUNT_RESET are both 403, so every 403 logs
        // this token message, whatever its cause.
        if (statusCode == STATUS_CODE_ACCOUNT_LOCKED) {
            Log.e("AUTH_TOKENS_EXPIRED", "***** Auth token for "
                    + url + " was rejected. Update your tokens. *****");
        }

        HttpResponse apiResponse = null;
        // applicationRequest is set only when an app auth token header was added. Without one, the
        // body and error header are not inspected and a plain system error is returned.
        if (applicationRequest) {
            apiResponse = handleApplicationExceptionalResponse(url, statusCode, statusMessage,
                    headerFields, inputStream);
        } else {
            apiResponse = HttpResponse.createSystemExceptionalResponse(
                    statusCode, inputStream);
        }

        return apiResponse;
    }

    /**
     * Handles a response when the request is an application request.
     * An application request is a known request to the rest api.
     *
     * @param url      The url identifying the resource being requested.
     * @param inputStream A connection containing the response from the endpoint
     * @return the response as an HttpResponse
     */
    protected HttpResponse handleApplicationExceptionalResponse(
            final String url, final int statusCode, final String statusMessage,
            final Map<String, List<String>> headerFields, final InputStream inputStream) {
        HttpResponse apiResponse = null;
        //
        // Log/report the exceptional condition so that it can get dealt with

        // Send a new event that some error condition has happened
        publishErrorEvent(taltelinContext, analyticsSuite, url,
                statusMessage,
                correlationGUID.toString());

        final List<String> errorMessages = headerFields.get(RESPONSE_HEADER_ERROR_MESSAGE);

        String errorApiMessage = null;
        if (errorMessages != null && !errorMessages.isEmpty()) {
            errorApiMessage = errorMessages.get(0);

            publishErrorEvent(taltelinContext, analyticsSuite, url,
                    errorApiMessage,
                    correlationGUID.toString());
        }
        //
        // Process special exceptional conditions.  Some exceptional conditions
        // warrant their own special treatment.  This handles some of those.
        // The credentials are bound to be wrong or expired
        if (statusCode == STATUS_CODE_UNAUTHORIZED) {
            String streamString = null;
            try {
                // The body is consumed here, so the stream passed on by later branches for a 401
                // has already been read. A read failure leaves streamString null, and the parse
                // result is then checked for null.
                streamString = StreamReader.toString(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ErrorResponse errorResponse = JsonHelper.parse(streamString, ErrorResponse.class);
            // Is it because of password expiration?
            if (errorResponse != null && errorResponse.getAppErrorCode()
                    .contains(APP_ERROR_CODE_PASSWORD_EXPIRED)) {
                final Intent intent = AccountResetUtil.getIntent(APP_ERROR_CODE_PASSWORD_EXPIRED);
                taltelinContext.getApplicationContext().sendBroadcast(intent);
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Password expiry is reported as 403 "account reset" with no body stream. The
                // broadcast above lets the app start the reset flow.
                apiResponse = HttpResponse.createApplicationExceptionalResponse(
                        STATUS_CODE_ACCOUNT_RESET,
                        "This account has been reset",
                        headerFields);

            } else if (errorResponse != null && errorResponse.getAppErrorCode()
                    .contains(APP_ERROR_CODE_ACCOUNT_LOCKED)) {
                apiResponse = HttpResponse.createApplicationExceptionalResponse(
                        STATUS_CODE_ACCOUNT_LOCKED, errorApiMessage,
                        headerFields, inputStream);
            }
        }


        //  Like the 401, this one needs special treatment
        if (statusCode == STATUS_CODE_DECOMMISIONED && errorApiMessage != null
                && errorApiMessage.contains(RESPONSE_EOL_VALUE)) {
            // this appver is really old and no longer supported
            errorApiMessage = "This version of the application is no longer supported and should be updated.";

            apiResponse = HttpResponse.createApplicationExceptionalResponse(
                    statusCode, errorApiMessage,
                    headerFields);
        }

        // If no special case matched, a blank error header yields a system response carrying the
        // raw stream. Otherwise the header text becomes the API error.
        if (apiResponse == null) {
            // Without an error message, don't make an apiResponse with
            // an apiError on it so this will be like default system exception
            if (StringUtils.isBlank(errorApiMessage)) {
                apiResponse = HttpResponse.createSystemExceptionalResponse(
                        statusCode, inputStream);
            } else {
                apiResponse = HttpResponse.createApplicationExceptionalResponse(
                        statusCode, errorApiMessage,
                        headerFields, inputStream);
            }
        }

        return apiResponse;
    }

    //
    // Misc methods
    //

    /**
     * Returns all of the headers as a comma separated string of key value
     * pairs. This is mainly used for debugging.
     *
     * @return all of the headers as a comma separated string of key value
     *         pairs
     */
    protected String dumpHeaders() {
        final StringBuilder builder = new StringBuilder("Headers: ");
        if (requestHeaders != null) {
            final Set<Map.Entry<String, String>> entrySet = requestHeaders
                    .entrySet();
            for (final Map.Entry<String, String> entry : entrySet) {
                builder.append(entry.getKey()).append("=")
                        .append(entry.getValue()).append(", ");
            }
        }
        return builder.substring(0, builder.length() - 2);
    }

    /**
     * @return true if this is a known request to the rest api.
     */
    protected boolean isApplicationRequest() {
        return applicationRequest;
    }

    protected void addCommonHeaders(MobileGatewayEndpoint endpoint, TaltelinCredentials credentials) {
        // Headers go into a map, so later additions with the same name replace earlier ones. The
        // credential headers are added last and can therefore override any common header.
        setupCommonHeaders(taltelinContext.getVersion());
        addAppAuthToken(taltelinContext.getComponent(ApplicationEnvironmentComponent.class)
                .getOption(endpoint.getTokenKey()));
        addAcceptContentType(endpoint.getAcceptType());
        addScopeHeaders(taltelinContext);
        addAkamaiHeaders(endpoint);
        addAcceptLanguageHeaders();
        if (endpoint.shouldSendBannerHeader()) {
            addBannerHeader(taltelinContext.getBanner().getBannerKey());
        }
        if (credentials != null) {
            addUserCredentials(credentials);
        }
    }

    protected void addBannerHeader(String banner) {
        if (banner != null) {
            // The banner key is sent in lower case. A null banner sends no header.
            addHeader(BANNER_HEADER, banner.toLowerCase());
        }
    }

    protected void addAppAuthToken(String token) {
        if (token != null) {
            // Having an app token is what marks the request as an application request, which
            // selects the richer error handling.
            applicationRequest = true;
            addHeader(REQUEST_HEADER_APP_AUTHORIZATION_TOKEN, token);
        }
    }

    protected void addContentType(String contentType) {
        if (contentType != null) {
            addHeader(REQUEST_HEADER_CONTENT_TYPE, contentType);
        }
    }

    protected void addAcceptContentType(String acceptType) {
        if (acceptType != null) {
            addHeader(REQUEST_HEADER_ACCEPT, acceptType);
        }
    }

    protected void addUserCredentials(@NonNull TaltelinCredentials credentials) {
        Map<String, String> authHeaders = credentials.getHeaders();
        if (authHeaders != null) {
            for (Map.Entry<String, String> header : authHeaders.entrySet()) {
                addHeader(header.getKey(), header.getValue());
            }
        }
    }

    protected void addScopeHeaders(TaltelinContext taltelinContext) {
        UserScopeIds scopeIds = new UserScopeIds(taltelinContext);
        String loginGuid = scopeIds.getUserLoginGuid();
        String sessionGuid = scopeIds.getUserSessionGuid();

        // Empty or null scope ids are left out rather than sent as blank headers.
        if (!StringUtils.isEmpty(loginGuid)) {
            addHeader(REQUEST_HEADER_LOGIN_SCOPE, loginGuid);
        }

        if (!StringUtils.isEmpty(sessionGuid)) {
            addHeader(REQUEST_HEADER_APP_SESSION_SCOPE, sessionGuid);
        }
    }

    protected void addAkamaiHeaders(MobileGatewayEndpoint endpoint) {
        if (endpoint.isAkamaiHeaderRequired()) {
            // The sensor data is read fresh for each invoker, at build time rather than at send
            // time.
            addHeader(HttpInvoker.REQUEST_HEADER_AKAMAI, CYFMonitor.getSensorData());
        }
    }

    protected void addAcceptLanguageHeaders() {
        addHeader(REQUEST_HEADER_ACCEPT_LANGUAGE, HEADER_REQUEST_LANGUAGE);
    }

    //
    // Constants/Members
    //
    protected static final String LOG_TAG = "HttpInvoker";

    /**
     * API response header for the message of the error.
     */
    public static final String RESPONSE_HEADER_ERROR_MESSAGE = "X-ErrorReason";
    public static final String RESPONSE_HEADER_CONTENT_ENCODING = "Content-Encoding";

    public static final String RESPONSE_HEADER_UNAUTHORIZED_MESSAGE = "X-UnauthorizedReason";
    public static final String RESPONSE_UNAUTHORIZED_UNCONFIRMED_MESSAGE = "NotConfirmed";

    /**
     * Supported content encoding.
     */
    public static final String SUPPORTED_CONTENT_ENCODING = "gzip";

    public static final String REQUEST_HEADER_ACCEPT_LANGUAGE = "Accept-Language";

    protected static final String REQUEST_HEADER_LOGIN_SCOPE = "Login-Scope";
    protected static final String REQUEST_HEADER_APP_SESSION_SCOPE = "App-Session-Scope";

    /**
     * Request header for the accept header to API responses.
     */
    public static final String REQUEST_HEADER_ACCEPT = "Accept";

    /**
     * Request header for the user agent including the version.
     */
    protected static final String REQUEST_HEADER_USER_AGENT = "User-Agent";

    /**
     * Request header for the correlation ID.
     */
    protected static final String REQUEST_HEADER_CORRELATION_ID = "x-correlation-id";

    /**
     * Request header for the content type.
     */
    protected static final String REQUEST_HEADER_CONTENT_TYPE = "Content-Type";

    /**
     * Request header for the accepted content encodings.
     */
    protected static final String REQUEST_HEADER_ACCEPT_ENCODING = "Accept-Encoding";

    public static final String REQUEST_HEADER_PERSONALIZATION_ID = "Personalization-ID";

    public static final String REQUEST_HEADER_AKAMAI = "X-acf-sensor-data";

    /**
     * Http header for banner designation (Taltelin vs Fry's)
     */
    public static final String BANNER_HEADER = "TaltelinCo-ApplicableBanner";

    /*
     * Http header for the authorization token.
     */
    protected static final String REQUEST_HEADER_APP_AUTHORIZATION_TOKEN
            = "X-ApplicationAuthorizationToken";

    public static final String REQUEST_HEADER_METHOD_OVERRIDE = "X-HTTP-Method-Override";

    public static final int STATUS_CODE_ACCOUNT_RESET = 403;
    public static final int STATUS_CODE_ACCOUNT_LOCKED = 403;
    public static final int STATUS_CODE_UNAUTHORIZED = 401;
    public static final int STATUS_CODE_UNAVAILABLE = 503;

    public static final int STATUS_CODE_NOT_FOUND = 404;
    public static final int STATUS_CODE_NOT_MODIFIED = 304;
    public static final int STATUS_CODE_TIMEOUT = 502;
    public static final int STATUS_CODE_BAD_REQUEST = 400;
    public static final int STATUS_CODE_CONFLICT = 409;

    public static final String JSON_CONTENT_TYPE = "application/json";

    protected static final String REQUEST_HEADER_CATEGORY_MAPPING_PROVIDER =
            "CategoryMappingProvider";

    public static final int STATUS_CODE_AUTHORIZED_NO_SHOPPER_CARD = 410;

    public static final int STATUS_CODE_DECOMMISIONED = 406;

    protected static final String RESPONSE_EOL_VALUE = "X-EOL";

    public static final String HEADER_REQUEST_LANGUAGE = "en-US";

    //
    // Constants/Members
    //

    /**
     * App error codes looked for in the body of a 401 response.
     */
    private static final String APP_ERROR_CODE_PASSWORD_EXPIRED = "PasswordExpired";
    private static final String APP_ERROR_CODE_ACCOUNT_LOCKED = "UserIdLocked";

    /**
     * This threshold applies to the byte length of the response body.
     */
    protected static final int MAX_LOG_BYTES = 4000;

    protected static final String USER_AGENT_PREFIX = "krogerco/";

    protected static final String USER_AGENT_ENDING = "/Android";

}
