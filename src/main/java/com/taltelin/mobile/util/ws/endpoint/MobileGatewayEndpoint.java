package com.taltelin.mobile.util.ws.endpoint;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.ApplicationException;

import java.net.URL;

/**
 * Each endpoint gets its own instance of this interface (or it delegates to classes
 * which implement this interface).  
 * 
 */
public interface MobileGatewayEndpoint {

    /**
     * Gets the URL to use to call the endpoint.
     *
     * @param taltelinContext the {@link TaltelinContext}.
     * @param pathParams the <code>String</code> objects that become the replacement tokens located
     *            in the path.
     * @return the URL to use to call the endpoint.
     *
     * @throws ApplicationException if an error occurs creating the <code>URL</code>.
     */
    URL getURL(TaltelinContext taltelinContext, String... pathParams) throws ApplicationException;

    /**
     * Gets the endpoint path.
     * 
     * @param pathParams
     *            the <code>String</code> objects that become the replacement tokens located in the
     *            path.
     * @return the endpoint path.
     */
    String getPath(String... pathParams);

    /**
     * Gets the method (GET, POST, PUT, etc...) to use for a service request.
     * 
     * @return the method to use for a service request.
     */
    String getMethod();

    /**
     * Gets the security realm associated with this end point. Security realm determines which set of
     * credentials the web-service client will use.
     * 
     * @param taltelinContext the {@link TaltelinContext}.
     * 
     * @return the security realm.
     */
    String getSecurityRealm(TaltelinContext taltelinContext);

    /**
     * Gets the credentials type associated with this end point. Credentials type determines
     * which Credentials instance will be include when making a webservice call.
     *
     * @param taltelinContext the {@link TaltelinContext}.
     * 
     * @return the credentials type.
     */
    String getCredentialsType(TaltelinContext taltelinContext);

    /**
     * Gets the HTTP success status associated with the <code>isSuccessStatus</code> method. By
     * default, this method will return true if the value is 200.
     *
     * @param responseStatus the response status.
     *
     * @return true if the status passed in is a success status for this endpoint.
     */
    boolean isSuccessStatus(int responseStatus);

    /**
     * Gets the accept header type.
     *
     * @return the accept header type.
     */
    String getAcceptType();

    /**
     * Gets the content type.
     *
     * @return the content type.
     */
    String getContentType();

    /**
     * Gets the name as it should appear in a field name for a B64 token header.
     *
     * @return the name.
     */
    String getTokenKey();

    /**
     * Gets the timeout in seconds.
     *
     * @return the timeout value.
     */
    int getTimeout();

    /**
     * Checks to see whether the akamai header is required to be passed in to the server.
     *
     * @return true if the Akamai header needs to be passed to the server.
     */
    boolean isAkamaiHeaderRequired();

    /**
     * Returns whether or not the request should have the banner header.
     *
     * @return whether or not the request should have the banner header.
     */
    boolean shouldSendBannerHeader();
}
