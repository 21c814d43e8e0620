package com.taltelin.mobile.util.ws.executor;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.HttpStatus;
import com.taltelin.mobile.util.ws.RawHttpResponse;
import com.taltelin.mobile.util.ws.endpoint.MobileGatewayEndpoint;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Responsible for executing any HTTP request. For tests, this class can be
 * stubbed to provide mock responses.
 */
public class DefaultClientRequestExecutor implements
		ClientRequestExecutor
{

	/**
	 * The logging tag for this class
	 */
	private static final String LOG_TAG = "DefaultClientRequestExecutor";

	/**
	 * Class to execute a web request.
	 */
	public DefaultClientRequestExecutor()
	{
		// NOP
	}

	/** {@inheritDoc} */
	@Override
	public RawHttpResponse execute(URL restApiUrl, String postBody,
			Map<String, String> headers, MobileGatewayEndpoint endpoint)
			throws IOException
	{
		// Encode space characters in the url.
		if (restApiUrl.toString().contains(" "))
		{
			// Only spaces are escaped here; other characters in the url pass through unchanged.
			restApiUrl =
					new URL(restApiUrl.toString().replace(" ", "%20"));
		}
		URLConnection urlConnection = restApiUrl.openConnection();
		// The connection is registered with the Dynatrace callback before it is configured, so the
		// request is tracked.
		Callback.openConnection(urlConnection);

		final HttpURLConnection conn = (HttpURLConnection) urlConnection;
		// The endpoint timeout is in seconds; for example 30 becomes 30000 ms for both connect and
		// read.
		conn.setConnectTimeout(endpoint.getTimeout() * 1000);
		conn.setReadTimeout(endpoint.getTimeout() * 1000);
		conn.setRequestMethod(endpoint.getMethod());

		// Headers are applied before the body is written, because request properties cannot be set
		// once the connection is open.
		for (Map.Entry<String, String> headerEntry : headers.entrySet())
		{
			conn.setRequestProperty(headerEntry.getKey(), headerEntry.getValue());
		}

		// A body is sent only for POST; for any other method the postBody is ignored.
		if (postBody != null
				&& endpoint.getMethod().equals("POST"))
		{
			if (endpoint.getContentType().equals("application/x-www-form-urlencoded"))
			{
				// The result of this call is not assigned, so the body is sent as given.
				URLEncoder.encode(postBody, "UTF-8");
			}

			addBodyToPostRequest(postBody, conn);
		}

		// Reading the header fields makes the request go out, so the body has to be written before
		// this point.
		Map<String, List<String>> responseHeaders = conn.getHeaderFields();
		InputStream input;
		try
		{
			input =
					getInputStream(conn, Callback.getInputStream(conn));
		}
		catch (IOException e)
		{
			Log.e(LOG_TAG, "Error thrown getting inputstream, getting errorstream",e);
			// For status codes of 400 and above getInputStream throws, and the error stream holds
			// the response body instead; it can be null when there is no body.
			input = getInputStream(conn, conn.getErrorStream());
		}

		HttpStatus status = getHttpStatus(conn);

		return new RawHttpResponse(input, responseHeaders, status);
	}

	/**
	 * @param conn
	 * @return
	 */
	private HttpStatus getHttpStatus(HttpURLConnection conn)
	{
		HttpStatus status = null;
		if (conn != null)
		{
			try
			{
				// An IOException while reading the status is reported as a 500 carrying the
				// exception message, so callers always get a status for a non-null connection.
				status = new HttpStatus(Callback.getResponseCode(conn), conn.getResponseMessage());
			}
			catch (IOException e)
			{
				status = new HttpStatus(500, e.getMessage());
			}
		}
		return status;
	}
	/**
	 * @param postBody
	 * @param conn
	 * @throws IOException
	 */
	private void addBodyToPostRequest(final String postBody,
			final HttpURLConnection conn)
			throws IOException
	{
		Log.v(LOG_TAG, String.format("POST body length: %d", postBody.length()));

		// setDoOutput must be true before the output stream is requested, or the request cannot
		// carry a body.
		conn.setDoOutput(true);
		BufferedWriter out =
				new BufferedWriter(
						new OutputStreamWriter(Callback.getOutputStream(conn),
								"UTF-8"));

		out.write(postBody);
		out.flush();
		// Closing the writer also closes the connection's output stream, which completes the
		// request body.
		out.close();
	}
	/**
	 * @param conn
	 * @return
	 * @throws IOException
	 */
	private InputStream getInputStream(final HttpURLConnection conn,
			final InputStream input)
			throws IOException
	{
		InputStream responseInputStream = input;
		// The match is exact: only a header named "Content-Encoding" whose value is exactly "gzip"
		// makes the stream be decompressed.
		if (hasHeaderValue(conn.getHeaderFields(), "Content-Encoding", "gzip"))
		{
			responseInputStream = new GZIPInputStream(input);
		}
		return responseInputStream;
	}

	/**
	 * Check to see if a header has a specific value
	 * @param resHeaders
	 * @param headerKey
	 * @param headerValue
	 * @return
	 */
	private boolean hasHeaderValue(Map<String, List<String>> resHeaders,
			String headerKey, String headerValue)
	{
		final List<String> headers = resHeaders.get(headerKey);
		return headers != null && headers.contains(headerValue);
	}

}
