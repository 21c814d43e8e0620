package com.taltelin.mobile.util.ws.endpoint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.ApplicationEnvironment;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.endpoint.annotation.GET;
import com.taltelin.mobile.util.ws.endpoint.annotation.POST;
import com.taltelin.mobile.util.ws.endpoint.annotation.UrlReplacements;

import java.lang.annotation.Annotation;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * This abstract class provides default implementation for most of the methods of mobile gateway
 * endpoints. To use an endpoint, sub-class this one and implement all the required methods.
 *
 */
public abstract class DefaultMobileGatewayEndpoint implements MobileGatewayEndpoint {
    /** The Constant HTTP_RESPONSE_200. */
    public static final int HTTP_RESPONSE_200 = 200;

    /** The Constant HTTP_RESPONSE_202. */
    public static final int HTTP_RESPONSE_202 = 202;

    /** The Constant HTTP_RESPONSE_204. */
    public static final int HTTP_RESPONSE_204 = 204;

    /** The Constant TIMEOUT_30. */
    public static final int TIMEOUT_30 = 30;

    /** The Constant TIMEOUT_60. */
    public static final int TIMEOUT_60 = 60;

    /** The Constant METHOD_POST. */
    public static final String METHOD_POST = "POST";

    /** The Constant METHOD_GET. */
    public static final String METHOD_GET = "GET";

    /** The Constant CONTENT_TYPE_JSON. */
    public static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";

    /** The Constant CONTENT_TYPE_JSON_URL_ENCODED. */
    public static final String CONTENT_TYPE_JSON_URL_ENCODED = "application/x-www-form-urlencoded";

    /** The Constant CONTENT_TYPE_HTML. */
    public static final String CONTENT_TYPE_HTML = "text/html";

    /** The Constant SECURITY_REALM_PHARMACY. */
    public static final String SECURITY_REALM_PHARMACY = "Pharmacy";

    /** The Constant SECURITY_REALM_ANONYMOUS. */
    public static final String SECURITY_REALM_ANONYMOUS = "Anonymous";

    /** The Constant SECURITY_REALM_OAUTH_CREDENTIALS. */
    public static final String SECURITY_REALM_OAUTH_CREDENTIALS = "Oauth Credential";

    /** The Constant SECURITY_REALM_OAUTH_SECRET. */
    public static final String SECURITY_REALM_OAUTH_SECRET = "Oauth Secret";
    
    /** The Constant SECURITY_REALM_USER_CREDENTIALS. */
    public static final String SECURITY_REALM_USER_CREDENTIALS = "User Credential";

    /**
     * Route added when virtual services are enabled - when mapping /service/path to
     * <host>/service/path on virtual service gw requires /mobiledev to be prepended to path.
     */
    private static final String VIRTUAL_SERVICE_PATH = "/mobiledev";

    @Override
    public URL getURL(final TaltelinContext taltelinContext, final String... pathParams) throws
            ApplicationException {
        // Path parameters are filled in before the prefix is added, so the prefix is never subject
        // to replacement.
        String urlPath = getPath(pathParams);

        // Add path prefix when virtual services are enabled
        if (ConfigurationClient.isFeatureToggleEnabled(taltelinContext,
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_VIRTUAL_SERVICES)) {
            // E.g. "/cart/{id}" becomes "/mobiledev/cart/42" when the toggle is on.
            urlPath = VIRTUAL_SERVICE_PATH + urlPath;
        }

        try {
            // A value that parses on its own as a full URL is refused; only a bare path, which
            // throws MalformedURLException, goes on to be combined with the configured host.
            new URL(urlPath);
            throw new ApplicationException("Path should be used for path, not urls.");
        } catch (MalformedURLException e) {
            try {
                return getUrlFromConfig(taltelinContext, urlPath);
            } catch (MalformedURLException e1) {
                // The first exception is expected and ignored; only a failure building from
                // configuration is reported.
                throw new ApplicationException("Bad URL provided.", e1);
            }
        }
    }

    @NonNull
    protected URL getUrlFromConfig(final TaltelinContext taltelinContext, final String path)
            throws MalformedURLException {
        ApplicationEnvironment currentApplicationEnvironment = taltelinContext.getComponent(
                ApplicationEnvironmentComponent.class).getCurrentApplicationEnvironment();
        // Protocol, host and port come from the current environment each call, so switching
        // environments changes the URL without rebuilding the endpoint.
        return new URL(currentApplicationEnvironment.getProtocol(),
                currentApplicationEnvironment.getWebServiceHost(), currentApplicationEnvironment
                .getPort(), path);
    }

    @Override
    public String getPath(String... pathParams) {
        return fillInPathParams(path(), pathParams);
    }

    /**
     * Determines what path to use based on the presence of the @GET or @POST annotation and returns
     * the value of that annotation.
     * 
     * @return path used to call the endpoint
     */
    protected String path() {
        // GET is checked before POST, so a class carrying both resolves as GET.
        GET getAnnotation = getAnnotation(GET.class);
        if (getAnnotation != null) {
            return getAnnotation.value();
        }

        POST postAnnotation = getAnnotation(POST.class);
        if (postAnnotation != null) {
            return postAnnotation.value();
        }

        throw new IllegalArgumentException(
                "A @GET or @POST annotation is needed to define the path for an endpoint");
    }

    /**
     * Once the path is obtained this method is to fill in the gaps in a path as defined in the
     * annotation.
     * 
     * @param path The path defined in the annotation
     * @param pathParams an array of the arguments containing values to be passed into the path
     * @return path with all the gaps filled in
     */
    protected String fillInPathParams(final String path, final String... pathParams) {
        String updatedPath = path;
        // No parameters leaves the path unchanged even if it still contains "{name}" placeholders.
        if (pathParams != null && pathParams.length != 0) {
            UrlReplacements pathParamAnnotation = getAnnotation(UrlReplacements.class);
            if (pathParamAnnotation != null) {
                String[] pathReplacements = pathParamAnnotation.value();
                // Values are matched to names by position; e.g. names {"store","id"} with values
                // {"7","42"} turn "/s/{store}/i/{id}" into "/s/7/i/42".
                if (pathReplacements != null && pathReplacements.length == pathParams.length) {
                    // update path with path param values
                    for (int i = 0; i < pathReplacements.length; i++) {
                        // String.replace swaps every occurrence of the placeholder, and a
                        // placeholder absent from the path is skipped without error.
                        updatedPath = updatedPath.replace("{" + pathReplacements[i] + "}",
                                pathParams[i]);
                    }
                } else {
                    throw new IllegalArgumentException(
                            "The number of path parameter values need to match the number of path parameters "
                                    + "defined by the @PathParam annotation on the endpoint class");
                }
            } else if (pathParamAnnotation == null && pathParams.length > 0) {
                throw new IllegalArgumentException(
                        "The number of path parameter values need to match the number of path parameters "
                                + "defined by the @PathParam annotation on the endpoint class");
            }

        }

        return updatedPath;
    }

    @Nullable
    private <T extends Annotation> T getAnnotation(final Class<T> clazz) {

        // A direct annotation on the concrete subclass wins over any meta-annotation.
        if (getClass().isAnnotationPresent(clazz)) {
            return getClass().getAnnotation(clazz);
        }

        // look for the annotation as a meta-annotation on the class's annotations
        for (Annotation annotation : getClass().getAnnotations()) {
            // Only one level of meta-annotation is searched, and the first matching annotation in
            // reflection order is used.
            if (annotation.annotationType().isAnnotationPresent(clazz)) {
                return annotation.annotationType().getAnnotation(clazz);
            }
        }

        return null;
    }

    /**
     * Gets the method (GET, POST, PUT, etc...) to use for a service request.
     * 
     * @return the method to use for a service request
     */
    @Override
    public String getMethod() {
        // Must use the same GET-before-POST order as path() so method and path agree.
        GET getAnnotation = getAnnotation(GET.class);
        if (getAnnotation != null) {
            return METHOD_GET;
        }

        POST postAnnotation = getAnnotation(POST.class);
        if (postAnnotation != null) {
            return METHOD_POST;
        }

        throw new IllegalArgumentException(
                "A @GET or @POST annotation is needed to define the request method for an endpoint");
    }


    /**
     * If the oauth bootstrap feature is enabled, make Oauth the authentication protocol. Otherwise
     * default to basic authentication.
     * 
     * @return the security realm. Sub-class and override this method if an endpoint requires a
     *         specific security realm.
     */
    @Override
    public String getSecurityRealm(final TaltelinContext taltelinContext) {
        // Realm and credentials type below depend on the same bootstrap flag and must change
        // together.
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED)) {
            return SECURITY_REALM_OAUTH_CREDENTIALS;
        } else {
            return SECURITY_REALM_USER_CREDENTIALS;
        }
    }

    /**
     * If the oauth bootstrap feature is enabled, make Oauth the authentication protocol. Otherwise
     * default to basic authentication.
     * 
     * @return the credentials type. Sub-class and override this method if an endpoint requires a
     *         specific protocol.
     */
    @Override
    public String getCredentialsType(final TaltelinContext taltelinContext) {
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED)) {
            return "OAUTH_TYPE";
        } else {
            return "BASIC_AUTH_TYPE";
        }
    }

    /**
     * Method to assemble query params into a query string.
     * 
     * @param parameters
     *            query parameters
     * @return the query string
     */
    protected String assembleQueryString(Map<String, String> parameters) {
        StringBuilder query = new StringBuilder();
        boolean firstParameter = true;
        
        // Null or empty values are skipped entirely, and keys and values are appended without URL
        // encoding; an empty or all-empty map gives "".
        for(String key : parameters.keySet()) {
            // Iteration order follows the map, so a HashMap gives no fixed parameter order.
            if(parameters.get(key) != null && !parameters.get(key).isEmpty()) {
                if (firstParameter) {
                    query.append("?");
                    firstParameter = false;
                } else {
                    query.append("&");
                }

                query.append(key);
                query.append("=");
                query.append(parameters.get(key));
            }
        }
        
        return query.toString();
    }

    @Override
    public boolean isSuccessStatus(int responseStatus) {
        // Only 200 counts as success here; endpoints answering 202 or 204 must override this.
        return responseStatus == HTTP_RESPONSE_200;
    }

    @Override
    public String getAcceptType() {
        return CONTENT_TYPE_JSON;
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE_JSON;
    }

    @Override
    public int getTimeout() {
        // The interface states the timeout is in seconds, so this is 60 seconds.
        return TIMEOUT_60;
    }

    @Override
    public boolean isAkamaiHeaderRequired() {
        return false;
    }

    @Override
    public boolean shouldSendBannerHeader() {
        return false;
    }
}
