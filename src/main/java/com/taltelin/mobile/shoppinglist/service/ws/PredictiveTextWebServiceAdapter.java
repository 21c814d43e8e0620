package com.taltelin.mobile.shoppinglist.service.ws;

import android.content.Context;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.shoppinglist.domain.PersonalizationItems;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.ws.HttpInvoker;
import com.taltelin.mobile.util.ws.HttpResponse;
import com.taltelin.mobile.util.ws.WebServiceConfig;
import com.taltelin.mobile.util.ws.WebServiceResources;

import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class PredictiveTextWebServiceAdapter {

	/**
	 * Fetches personalization items for the current user's banner, limited to the given sources; a
	 * null or empty array sends no sources parameter.
	 */
	public static List<PersonalizationItems> getItems(final Context context,
			String[] list) throws ApplicationException {
		WebServiceConfig webServiceConfig = WebServiceResources
				.getWebServiceConfig("PredictiveText");
		// replace banner in URL
		HashMap<String, String> urlReplacements = new HashMap<String, String>();
		// The configured URL contains a "!BANNER!" placeholder that the invoker replaces with the
		// current banner key.
		urlReplacements.put("!BANNER!", User.getBanner().bannerKey());
		String sourceListParam = addSourcesParams(list);
		// The query string is appended directly to the configured URL, so that URL must not
		// already contain a query string.
		String url = webServiceConfig.getWebServiceUrl() + sourceListParam;
		HttpInvoker httpInvoker = HttpInvoker.buildHttpInvoker(
				webServiceConfig, url, urlReplacements, null,
				User.getUserCredentials(),
				SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);
		// Execute the service
		HttpResponse response = httpInvoker
				.invokeIfConnectionExists(context);
		// Transport or server failures become an ApplicationException with a user-facing message,
		// so callers never parse a failed response.
		if (response.exceptional) {
			throw new ApplicationException(
					response.getExceptionalMessage(context));
		}

		List<PersonalizationItems> items = JsonHelper.parse(response.response,
				new TypeReference<List<PersonalizationItems>>() {
				});

		return items;
	}

	/**
	 * Reads the same item format from a bundled raw resource instead of the network.
	 */
	public static List<PersonalizationItems> getMockItems(
			final Context context) throws ApplicationException {

		List<PersonalizationItems> items = JsonHelper.parse(context
				.getResources().openRawResource(R.raw.predictivetext),
				new TypeReference<List<PersonalizationItems>>() {
				});

		return items;

	}

	/**
	 * Adds source list parameters to the webservice url
	 * 
	 * @param sources
	 *            the sources to join into the query parameter
	 * @return the query string, or an empty string if there are no sources
	 */
	private static String addSourcesParams(String[] sources) {
		// Example: {"a","b"} gives "?sources=a,b". Values are not URL-encoded.
		StringBuffer sbUrl = new StringBuffer();

		if (sources != null && sources.length > 0) {
			sbUrl.append("?sources=");
			for (int i = 0; i < sources.length; i++) {
				sbUrl.append(sources[i]);
				if (i < sources.length - 1) {
					sbUrl.append(",");
				}
			}

		}

		return sbUrl.toString();

	}

}
