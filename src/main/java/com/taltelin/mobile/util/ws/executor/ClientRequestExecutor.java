package com.taltelin.mobile.util.ws.executor;

import com.taltelin.mobile.util.ws.RawHttpResponse;
import com.taltelin.mobile.util.ws.endpoint.MobileGatewayEndpoint;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

/**
 * Responsible for executing any HTTP request.  For tests, this class can be stubbed to
 * provide mock responses.
 */
public interface ClientRequestExecutor
{

	/**
	 * Executes an Http request
	 */
	public RawHttpResponse execute(URL restApiUrl, String postBody,
			Map<String, String> headers, MobileGatewayEndpoint endpoint)
			throws IOException;

}
