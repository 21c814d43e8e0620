package com.taltelin.mobile.util.ws;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.analytics.events.common.ErrorEvent;
import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUserCache;
import com.taltelin.mobile.util.app.AndroidUtil;
import com.taltelin.mobile.util.app.ApplicationEnvironment;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.app.Version;
import com.taltelin.mobile.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.auth.Credentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Class WebServiceInvoker
 * 
 * Invokes a web service passed in with the given configuration.
 */
public class WebServiceInvoker {

    /**
     * The web service definition.
     */
    private final WebServiceConfig webServiceConfig;

    /**
     * Handle for Http client post or get.
     */
    private final HttpUriRequest requestMethod;

    /**
     * The analytics suite type to be used if an analytics event is posted.
     */
    private final int analyticsSuite;

    /**
     * widely used tag
     */
    private static final String LOG_TAG = "WebServiceInvoker";

    /**
     * Flag indicating this request was targeted at the application level
     * (as opposed to at the user level).
     */
    private boolean applicationRequest = false;

    /**
     * Create a new web service request
     * 
     * @param config
     *            the web service configuration
     * @param requestMethodParam
     *            the HTTP method definition
     * @param analyticsSuiteParam the analytics suite to use
     */
    private WebServiceInvoker(final WebServiceConfig config,
            final HttpUriRequest requestMethodParam, final int analyticsSuiteParam) {
        this.webServiceConfig = config;
        this.requestMethod = requestMethodParam;
        this.analyticsSuite = analyticsSuiteParam;
    }

    /**
     * Builds an HttpPost for a webservice invoker.
     * 
     * @param config
     *            the configuration of the web service
     * @param url
     *            the web service URL
     * @param jsonRequest
     *            the json request
     * @return an http post object
     * @throws ApplicationException
     *             thrown if there is an error building the http post
     */
    private static WebServiceInvoker buildPostInvoker(final WebServiceConfig config,
            final URI url, final String jsonRequest, final int analyticsSuiteParam)
            throws ApplicationException {
        // The invoker is built around this post so that the Content-Type header and entity below
        // land on the same request object the invoker will execute.
        HttpPost post = new HttpPost(url);
        WebServiceInvoker invoker = new WebServiceInvoker(config, post, analyticsSuiteParam);

        String contentType = config.getContentType();
        if (contentType != null) {
            // setHeader replaces any existing Content-Type, so a config value always wins; when
            // the config has none, no Content-Type header is added here.
            invoker.requestMethod.setHeader("Content-Type",
                    contentType);
        }
        StringEntity se;
        try {
            // The body is always encoded as UTF-8 whatever the configured content type says. The
            // exception is only logged, so the post then goes out with no entity.
            se = new StringEntity(jsonRequest, "UTF-8");
            ((HttpPost) invoker.requestMethod).setEntity(se);
        } catch (UnsupportedCharsetException e) {
            Log.e(LOG_TAG,
                    "Should never happen as long as UTF-8 is used. " + e.getMessage());
        }
        return invoker;
    }

    /**
     * Adds the common headers to the http method based on the web service
     * configuration.
     */
    private void addCommonHeaders(final WebServiceConfig config, final String bannerCode,
            final Credentials credentials) {

        // Without a running application instance the version is built from "-1", so the User-Agent
        // is still formed in that case.
        Version myVersion = null;
        if (MyApplication.instance != null) {
            myVersion = MyApplication.instance.getAppVersionNumber();
        } else {
            myVersion = new Version("-1");
        }

        String userAgent = "krogerco/" + myVersion.userAgentVersion + "/Android";
        requestMethod.setHeader("User-Agent", userAgent);

        // addHeader rather than setHeader, so a second call would repeat the header. invoke()
        // unwraps the body when the response declares gzip encoding.
        requestMethod.addHeader("Accept-Encoding", "gzip");

        // The 8192-byte buffer size is set on this request's own params, not on the shared client
        // defaults.
        HttpConnectionParams.setSocketBufferSize(requestMethod.getParams(), 8192);

        final String appAuthToken = ApplicationEnvironment.getAppAuthToken(config
                .getTokenKey());
        // A token found for the config's key marks the request as application-level. Without one,
        // no token header is sent and the flag keeps its default of false.
        if (appAuthToken != null) {
            this.applicationRequest = true;

            requestMethod.addHeader("X-ApplicationAuthorizationToken", appAuthToken);
        }

        String acceptType = config.getAcceptType();
        if (acceptType != null) {
            requestMethod.setHeader("Accept", acceptType);
        }

        // The banner code is sent in lower case, and only when the config asks for it and a code
        // was passed.
        if (config.isSendBannerHeader() && bannerCode != null) {
            requestMethod.addHeader("TaltelinCo-ApplicableBanner", bannerCode
                    .toLowerCase());
        }

        // getSecurityRealm() must not be null here, or equals throws before any later header is
        // added. Each Pharmacy header is added only when the cached user and its token are both
        // present.
        if (config.getSecurityRealm().equals("Pharmacy")) {
            if (PharmacyUserCache.getPharmacyUser() != null
                    && PharmacyUserCache.getPharmacyUser().getSessionToken() != null) {
                final String pharmacySessionToken = PharmacyUserCache.getPharmacyUser()
                        .getSessionToken();
                Log.d(LOG_TAG, "Adding user Pharmacy SessionID header");
                requestMethod.addHeader("sessionId",
                        pharmacySessionToken);
            }
            // The machine token needs a user, a token object and a non-null token value. Any of
            // them missing means no header, not an error.
            if (PharmacyUserCache.getPharmacyUser() != null
                    && PharmacyUserCache.getPharmacyUser().getMachineToken() != null
                    && PharmacyUserCache.getPharmacyUser().getMachineToken().getValue() != null) {
                final String pharmacyMachineToken = PharmacyUserCache.getPharmacyUser()
                        .getMachineToken().getValue();
                Log.d(LOG_TAG, "Adding user Pharmacy machine token header");
                requestMethod.addHeader("TaltelinCo-RxMachineToken", pharmacyMachineToken);
            }
        }

        // Basic authentication is built from the passed credentials. The caller must supply
        // credentials for this realm; the overloads that take none pass null.
        if (config.getSecurityRealm().equals("User Credential")) {
            try {
                Header header = new BasicScheme().authenticate(credentials, requestMethod);
                requestMethod.addHeader(header);
            } catch (AuthenticationException e) {
                Log.e(LOG_TAG,
                        "Should never happen as long as basic auth is used. "
                                + e.getMessage());
            }
        }

        // Both the config flag and the feature switch must be on. The MultipleList switch then
        // chooses between the two provider values.
        if (config.isSendCategoryMappingProviderHeader()
                && FeatureSet.isFeatureEnabled("OverrideListBootstrap")) {
            String value;
            if (FeatureSet.isFeatureEnabled("MultipleList")) {
                value = "CFIC";
            } else {
                value = "MWG";
            }

            requestMethod.addHeader("CategoryMappingProvider",
                    value);
        }
    }

    /**
     * Build a web service invoker
     * 
     * @param webServiceConfig
     *            the service definition
     * @return a web service handle we can invoke
     * @throws ApplicationException
     *             thrown if a uri object cannot be made from the endpoint
     */
    public static WebServiceInvoker buildWebServiceInvoker(
            final WebServiceConfig webServiceConfig,
            final HashMap<String, String> urlReplacements, final String bannerCode,
            final String requestContent, final int analyticsSuiteParam)
            throws ApplicationException {
        // Delegates with null credentials, using the URL from the config.
        return buildWebServiceInvoker(webServiceConfig, urlReplacements, null,
                bannerCode, requestContent, analyticsSuiteParam);
    }

    /**
     * Build a web service invoker
     * 
     * @param webServiceConfig
     *            the service definition
     * @param url
     *            the url for the web service
     * @return a web service handle we can invoke
     * @throws ApplicationException
     *             thrown if a uri object cannot be made from the endpoint
     */
    public static WebServiceInvoker buildWebServiceInvoker(
            final WebServiceConfig webServiceConfig, final String url,
            final HashMap<String, String> urlReplacements, final String bannerCode,
            final String requestContent, final int analyticsSuiteParam)
            throws ApplicationException {
        // Delegates with null credentials, using the URL given by the caller.
        return buildWebServiceInvoker(webServiceConfig, url, urlReplacements, null,
                bannerCode, requestContent, analyticsSuiteParam);
    }

    /**
     * Build a web service invoker.
     * 
     * @param webServiceConfig
     *            the service definition
     * @param urlReplacements
     *            any web service url path replacements that need to occur. This
     *            is a hashmap of key value pairs to replace using the method
     *            replaceAll.
     * @param credentials
     *            crednetails to use in header
     * @param bannerCode
     *            the banner code associated with this request
     * @param requestContent
     *            the json object to pass into the server
     * @param analyticsSuiteParam the analytics suite to use
     * @return a web service handle we can invoke
     * @throws ApplicationException
     *             thrown if a uri object cannot be made from the endpoint
     */
    public static WebServiceInvoker buildWebServiceInvoker(
            final WebServiceConfig webServiceConfig,
            final HashMap<String, String> urlReplacements, final Credentials credentials,
            final String bannerCode, final String requestContent, final int analyticsSuiteParam)
            throws ApplicationException {
        // The config's own URL is read before the null check in the last overload, so a null
        // config throws here instead of returning null.
        return buildWebServiceInvoker(webServiceConfig,
                webServiceConfig.getWebServiceUrl(), urlReplacements, credentials,
                bannerCode, requestContent, analyticsSuiteParam);
    }

    /**
     * Build a web service invoker.
     * 
     * @param webServiceConfig
     *            the service definition
     * @param url
     *            the url for the web service
     * @param urlReplacements
     *            any web service url path replacements that need to occur. This
     *            is a hashmap of key value pairs to replace using the method
     *            replaceAll.
     * @param credentials
     *            crednetails to use in header
     * @param bannerCode
     *            the banner code associated with this request
     * @param requestContent
     *            the json object to pass into the server
     * @param analyticsSuiteParam the analytics suite to use
     * @return a web service handle we can invoke
     * @throws ApplicationException
     *             thrown if a uri object cannot be made from the endpoint
     */
    public static WebServiceInvoker buildWebServiceInvoker(
            final WebServiceConfig webServiceConfig, final String url,
            final HashMap<String, String> urlReplacements, final Credentials credentials,
            final String bannerCode, final String requestContent, final int analyticsSuiteParam)
            throws ApplicationException {
        WebServiceInvoker invoker = null;
        // A null config gives a null invoker rather than an exception, so callers must check the
        // result.
        if (webServiceConfig == null) {
            return invoker;
        }

        URI requestUri = buildUri(url, urlReplacements);

        // Any method other than exactly "GET" is sent as a POST with requestContent as its body.
        if (webServiceConfig.getMethod().equals("GET")) {
            HttpGet get = new HttpGet(requestUri);
            invoker = new WebServiceInvoker(webServiceConfig, get, analyticsSuiteParam);
            // Headers are added after the request object exists because addCommonHeaders works on
            // the invoker's own request.
            invoker.addCommonHeaders(webServiceConfig, bannerCode, credentials);

        } else {
            invoker = buildPostInvoker(webServiceConfig, requestUri, requestContent, analyticsSuiteParam);
            invoker.addCommonHeaders(webServiceConfig, bannerCode, credentials);
        }

        return invoker;
    }

    /**
     * Creates a URI from the given URL and replacements map
     * 
     * @param url string containing the URL
     * @param urlReplacements optional replacement data for the URL
     * @return typesafe URI representation of the URL
     * @throws ApplicationException of something goes wrong
     */
    private static URI buildUri(final String url,
            final HashMap<String, String> urlReplacements)
            throws ApplicationException {
        // Null or empty URLs are rejected before replacement so that the URI error message always
        // names a real URL.
        if (StringUtil.isEmpty(url)) {
            throw new ApplicationException("No URL provided");
        }
        // first we must replace any place holders by this argument name.
        URI requestUri = null;
        try {
            String uri = url;
            if (urlReplacements != null) {
                // HashMap iteration order is not fixed. If one replacement's output contains
                // another key, the result depends on that order.
                Iterator<String> it = urlReplacements.keySet().iterator();

                while (it.hasNext()) {
                    String key = it.next();
                    if (uri != null && uri.indexOf(key) >= 0) {
                        // replaceAll treats the key as a regular expression and the value as a
                        // replacement pattern, so '$' or '\' in a value, or regex symbols in a
                        // key, change the result. Example: key "{id}" fails as a regex, while key
                        // "ID" with value "42" turns ".../ID/x" into ".../42/x". A null value for
                        // a key found in the URL throws a NullPointerException, which is not
                        // caught here.
                        uri = uri.replaceAll(key, urlReplacements.get(key));
                    }
                }
            }
            requestUri = new URI(uri);
        } catch (URISyntaxException e1) {
            // The message quotes the URL before replacement, not the string that failed to parse.
            throw new ApplicationException("Bad URL provided: " + url, e1);
        }
        return requestUri;
    }

    /**
     * Begin the web service request
     * 
     * @param context
     *            the android context
     * 
     * @return WebServiceResponse
     */
    public final WebServiceResponse invokeIfConnectionExists(final Context context) {
        WebServiceResponse response = null;
        String urlAsString = null;
        try {
            // The URL is captured first so that the error events below can report it. If toURL
            // fails, the generic branch posts the event with a null URL.
            URL urlObj = requestMethod.getURI().toURL();
            urlAsString = urlObj.toString();
            ConnectivityManager connectionManager = AndroidUtil
                    .getConnectivityManager(context);
            NetworkInfo info = connectionManager.getActiveNetworkInfo();
            // The request is sent only when an active network is reported as both available and
            // connected. Otherwise the caller gets an error response and no request is made.
            if (info == null) {
                throw new ApplicationException(
                        "Could not find an active network connection.");
            } else if (!info.isAvailable() || !info.isConnected()) {
                throw new ApplicationException(
                        "A network connection is not available or connected. "
                        + "Please try again later.");
            }

            // just because connection exists doesn't mean you'll get a
            // response, might have to
            // check for pinging another host
        } catch (ApplicationException cve) {
            Log.e(LOG_TAG, "Unable to ensure a connection is available", cve);
            response = new WebServiceResponse(cve.getMessage());
            new ErrorEvent(urlAsString, response.getExceptionalMessage(), analyticsSuite).post();
            return response;
        } catch (Exception e) {
            response = new WebServiceResponse(
                    "Unable to complete request.  Please try again.");
            new ErrorEvent(urlAsString, response.getExceptionalMessage(), analyticsSuite).post();
            return response;
        }
        response = invoke();

        return response;
    }

    /**
     * Executes the request and wraps the outcome in a web service response.
     *
     * @return the web service response
     */
    private WebServiceResponse invoke() {
        WebServiceResponse response = null;
        String urlAsString = null;
        try {
            // The timing covers only the executor call, measured in wall-clock milliseconds.
            long startTime = 0;
            long endTime = 0;
            Log.v(LOG_TAG, "Starting " + webServiceConfig.getName());
            startTime = System.currentTimeMillis();
            // Credential and token headers are masked by headerValueForLog before they are logged.
            Log.v(LOG_TAG, dumpHeaders());
            if (requestMethod instanceof HttpPost) {
                HttpEntity requestEntity = ((HttpPost) requestMethod).getEntity();
                // getContentLength can be -1 when the entity length is unknown, and the log then
                // shows -1.
                Log.v(LOG_TAG, String.format("sending %d bytes",
                        (requestEntity == null ? 0 : requestEntity.getContentLength())));
            }
            URL urlObj = requestMethod.getURI().toURL();
            urlAsString = urlObj.toString();

            Log.v(LOG_TAG, "Invoking " + requestMethod.getURI());
            // The executor is a static field shared by every invoker. Replacing it through
            // setClientRequestExecutor affects all later requests.
            HttpResponse httpResponse = executor.execute(requestMethod);
            endTime = System.currentTimeMillis();
            long elapsedTime = endTime - startTime;
            Log.v(LOG_TAG, "Completed " + webServiceConfig.getName() + " in "
                    + elapsedTime + "ms");
            int status = httpResponse.getStatusLine().getStatusCode();
            Map<String, String> headers = getHeaderKeyAndValues(httpResponse);
            int expectedStatus = webServiceConfig.getSuccessStatus();

            HttpEntity entity = httpResponse.getEntity();
            InputStream inputStream = null;
            if (entity != null) {
                // The entity is buffered into memory first, so the connection is finished with
                // before the stream is read.
                inputStream = new BufferedHttpEntity(entity).getContent();
                if (inputStream != null) {
                    Header contentEncoding = httpResponse
                            .getFirstHeader("Content-Encoding");
                    // Only the first Content-Encoding header is checked, and the match on "gzip"
                    // ignores case. Other encodings are passed through unchanged.
                    if (contentEncoding != null
                            && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                        inputStream = new GZIPInputStream(inputStream);
                    }
                }
            }

            // Whether the response counts as exceptional is decided by WebServiceResponse from the
            // expected and actual status codes, not here.
            WebServiceResponse builtResponse = new WebServiceResponse(expectedStatus, status,
                    inputStream, headers);
            if (builtResponse.isExceptional()) {
                Log.e(LOG_TAG,
                        "Unexpected response for " + webServiceConfig.getName() + ": "
                                + builtResponse.getStatus() + " - "
                                + builtResponse.getExceptionalMessage());
            }
            // only from here on do errors get attached to the built response
            response = builtResponse;

            Log.v(LOG_TAG, dumpHeaders(response.getHeaderValues()));

            if (response.getResponseBody() != null) {
                // Reading the whole body here means a broken gzip stream fails inside this try
                // block, not later in the caller. The body is then replaced with an in-memory
                // stream that can be read again.
                byte[] responseBodyBytes = IOUtils.toByteArray(response
                        .getResponseBody());

                Log.v(LOG_TAG, String.format("received %d bytes",
                        (responseBodyBytes == null ? 0 : responseBodyBytes.length)));

                response.setResponseBody(new ByteArrayInputStream(responseBodyBytes));

            }

        } catch (IOException ioe) {
            Log.e(LOG_TAG, "Error while invoking HTTP request", ioe);
            String errorMessage = "Error while invoking HTTP request: " + ioe.getMessage();
            new ErrorEvent(urlAsString, errorMessage, analyticsSuite).post();
            // The status code in the attached error is 0 because no usable status code can be
            // attached at this point.
            if (response != null) {
                String message = ioe.getMessage();
                response.setWebServiceResponseError(new WebServiceResponseErrorImpl(0,
                        message));
            } else {
                String message = ioe.getMessage();
                response = new WebServiceResponse(message);
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG,
                    "Internal error while invoking HTTP request, "
                            + "likely caused when going through a proxy", ex);
            String errorMessage = "Internal error while invoking HTTP request, "
                            + "likely caused when going through a proxy" + ex.getMessage();
            new ErrorEvent(urlAsString, errorMessage, analyticsSuite).post();
            if (response != null) {
                response.setWebServiceResponseError(new WebServiceResponseErrorImpl(0,
                        "Unable to complete request.  Please try again."));
            } else {
                response = new WebServiceResponse(
                        "Unable to complete request.  Please try again.");
            }
        }

        return response;
    }

    /**
     * Dump the headers in the url request
     * 
     * @return the headers as string
     */
    private String dumpHeaders() {
        // The string always begins with "Headers: " before any entries are added.
        Header[] headers = this.requestMethod.getAllHeaders();
        String headerString = "Headers: ";
        if (headers != null) {
            for (Header header : headers) {
                headerString += (header.getName() + "="
                        + headerValueForLog(header.getName(), header.getValue()) + ", ");
            }
        }
        // The last two characters are removed to drop the trailing ", ". With no headers this cuts
        // "Headers: " down to "Headers".
        headerString = headerString.substring(0, headerString.length() - 2);
        return headerString;
    }

    /**
     * Dumps the headers of a map.
     * 
     * @param headerMap
     *            a map of headers.
     * @return a string representation of the map.
     */
    private static String dumpHeaders(final Map<String, String> headerMap) {
        String headerString = "Headers: ";
        if (headerMap != null) {

            Set<Map.Entry<String, String>> headers = headerMap.entrySet();

            for (Map.Entry<String, String> header : headers) {
                headerString += (header.getKey() + "="
                        + headerValueForLog(header.getKey(), header.getValue()) + ", ");
            }

        }
        // As above, an empty or null map turns "Headers: " into "Headers".
        headerString = headerString.substring(0, headerString.length() - 2);

        return headerString;
    }

    /**
     * Returns the header value as it should appear in the log, masking
     * credentials and tokens.
     *
     * @param name the header name
     * @param value the header value
     * @return the value to log
     */
    private static String headerValueForLog(final String name, final String value) {
        if (name == null) {
            return value;
        }
        // Names are compared ignoring case, so "authorization" is masked as well. A null name is
        // returned as it is.
        String[] maskedHeaders = {"Authorization", "X-ApplicationAuthorizationToken",
                "sessionId", "TaltelinCo-RxMachineToken", "Cookie", "Set-Cookie"};
        for (String masked : maskedHeaders) {
            if (masked.equalsIgnoreCase(name)) {
                return "****";
            }
        }
        return value;
    }

    /**
     * This replaces the executor for every invoker in the process until resetClientRequestExecutor
     * is called.
     */
    public static void setClientRequestExecutor(final ClientRequestExecutor executor) {
        WebServiceInvoker.executor = executor;
    }

    public static void resetClientRequestExecutor() {
        // Each reset makes a new wrapper, but it still uses the single static client.
        WebServiceInvoker.executor = new DefaultClientRequestExecutor();
    }

    interface ClientRequestExecutor {
        HttpResponse execute(final HttpUriRequest request) throws IOException;
    }

    private static ClientRequestExecutor executor = new DefaultClientRequestExecutor();

    private static final class DefaultClientRequestExecutor implements ClientRequestExecutor {
        /**
         * One client and its connection pool are shared by every default executor. The pool is
         * thread-safe and allows at most 10 connections per route and 20 in total.
         */
        private static final HttpClient client;
        static {
            final HttpParams params = new BasicHttpParams();

            // set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            final int socketTimeout = 30 * 1000;
            // A 30-second wait for data, plus a 30-second connect timeout below, so a single
            // request can take about a minute before it fails.
            HttpConnectionParams.setSoTimeout(params, socketTimeout);
            final int connectionTimeout = 30 * 1000; // 30 seconds
            HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
            final int maxHttpHostConnections = 10;
            final ConnPerRouteBean connPerRoute = new ConnPerRouteBean(maxHttpHostConnections);
            ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
            final int maxTotalConnections = 20;
            ConnManagerParams.setMaxTotalConnections(params, maxTotalConnections);

            final SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // HTTPS uses the library's default SSL socket factory.
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            final ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
                    schemeRegistry);

            client = new DefaultHttpClient(cm, params);
        }

        @Override
        public final HttpResponse execute(final HttpUriRequest requestMethod) throws IOException {
            return client.execute(requestMethod);
        }

        private DefaultClientRequestExecutor() {
        }
    }

    private static Map<String, String> getHeaderKeyAndValues(final HttpResponse response)
            throws IOException {
        Header[] allHeaders = response.getAllHeaders();
        // A HashMap keeps only the last value for a repeated header name, such as several
        // Set-Cookie headers. Names are case-sensitive keys.
        Map<String, String> headerKeyAndValues = new HashMap<String, String>();
        if (allHeaders != null && allHeaders.length > 0) {
            for (Header header : allHeaders) {
                String headerKey = header.getName();
                String headerValue = header.getValue();
                headerKeyAndValues.put(headerKey, headerValue);
            }
        }
        return headerKeyAndValues;
    }
}
