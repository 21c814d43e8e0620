package com.taltelin.mobile.util.ws;

import com.taltelin.mobile.util.app.ApplicationEnvironment;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Domain object for holding a web service's configuration.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WebServiceConfig implements Serializable
{

    /**
     * Name of the web service, should be unique to this web service.
     */
    private String name;

    /**
     * The path of the web service being called which gets added to the hostname
     * specific to the environment.
     */
    private String path;
    
    /**
     * The method to call when referencing the service.
     */
    private String method;

    /**
     * The contentType value which will be in the header of all requests.
     */
    private String contentType;
    
    /**
     * The acceptType value which will be in the header of all requests.
     */
    private String acceptType;

    /**
     * The sendBannerHeader value which will be in the header of all requests.
     * Default is false.
     */
    private boolean sendBannerHeader;

	/**
     * The sendCategoryMappingProviderHeader value which will be in the header of all requests.
     * Default is false.
     */
    private boolean sendCategoryMappingProviderHeader;
    
    /**
     * The security realm used for the request.
     */
    private String securityRealm;

    /**
     * The timeout for the request.
     */
    private int timeout;

    /**
     * The name of the key for the token value in the JSON string response.
     */
    private String tokenKey;

    /**
     * The integer for the success status of the service.
     */
    private int successStatus;

    /**
     * Unknown JSON properties are ignored when reading this class, and null fields are left out
     * when writing it. A config missing timeout or successStatus gets 0, and one missing a header
     * flag gets false.
     */
    public String getAcceptType()
    {
        return acceptType;
    }
	
    public String getContentType()
    {
        return contentType;
    }
	
    public String getMethod()
    {
        return method;
    }

    public String getPath()
    {
        return path;
    }

    public String getSecurityRealm()
    {
        return securityRealm;
    }

    public boolean isSendBannerHeader()
    {
        return sendBannerHeader;
    }

    /**
     * The timeout is passed through as stored, and its unit is not fixed here.
     */
    public int getTimeout()
    {
        return timeout;
    }

    public String getTokenKey()
    {
        return tokenKey;
    }

    public String getName()
    {
        return name;
    }

    public String getWebServiceUrl()
    {
        StringBuffer sb = new StringBuffer();
        // The environment is read on every call, so switching the current environment changes the
        // URLs of all configs without reloading them.
        sb.append(ApplicationEnvironment.getCurrentApplicationEnvironment().getProtocol());
        sb.append("://");
        sb.append(ApplicationEnvironment.getCurrentApplicationEnvironment().getWebServiceHost());
        sb.append(path);
        return sb.toString();
    }

    public int getSuccessStatus()
    {
        return successStatus;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setSecurityRealm(String securityRealm)
    {
        this.securityRealm = securityRealm;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public void setTokenKey(String tokenKey)
    {
        this.tokenKey = tokenKey;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public void setAcceptType(String acceptType)
    {
        this.acceptType = acceptType;
    }

    public void setSendBannerHeader(boolean sendBannerHeader)
    {
        this.sendBannerHeader = sendBannerHeader;
    }

    public void setSuccessStatus(int successStatus)
    {
        this.successStatus = successStatus;
    }

	/**
	 * Like sendBannerHeader, this flag stays false unless it is set explicitly or present in the
	 * JSON.
	 */
	public boolean isSendCategoryMappingProviderHeader() {
		return sendCategoryMappingProviderHeader;
	}

	public void setSendCategoryMappingProviderHeader(
			boolean sendCategoryMappingProviderHeader) {
		this.sendCategoryMappingProviderHeader = sendCategoryMappingProviderHeader;
	}
}
