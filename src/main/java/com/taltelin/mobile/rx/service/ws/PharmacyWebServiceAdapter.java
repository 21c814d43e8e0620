package com.taltelin.mobile.rx.service.ws;

import android.content.Context;

import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.rx.domain.PharmacySummary;
import com.taltelin.mobile.rx.domain.RxRefill;
import com.taltelin.mobile.rx.service.json.PharmacyJsonEncoder;
import com.taltelin.mobile.rx.service.json.PharmacyJsonParser;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.HttpInvoker;
import com.taltelin.mobile.util.ws.HttpResponse;
import com.taltelin.mobile.util.ws.WebServiceConfig;
import com.taltelin.mobile.util.ws.WebServiceResources;

import java.util.HashMap;

/**
 * Sends a prescription refill request and returns the pharmacy summary parsed from the reply.
 */
public class PharmacyWebServiceAdapter {

	public static PharmacySummary submitPharmacyRefill(Context context, RxRefill refillVo)
			throws ApplicationException {
		
		// The refill is posted through the web service entry registered under "RewardsSummary";
		// changing this key changes which endpoint receives it.
		WebServiceConfig config = WebServiceResources
				.getWebServiceConfig("RewardsSummary");
		HashMap<String, String> urlReplacements = new HashMap<String, String>();
		// The "!BANNER!" token in the configured URL is replaced with the current banner's key.
		urlReplacements.put("!BANNER!", User.getBanner().bannerKey());
		
		String jsonToSend = PharmacyJsonEncoder.formatJsonDataToSend(refillVo);
		
		// The encoded refill is the request body; no user credentials are passed for this call.
		HttpInvoker invoker = HttpInvoker
				.buildHttpInvoker(config, urlReplacements, jsonToSend, null,
						SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE);
		HttpResponse httpResponse = invoker.invokeIfConnectionExists(context);

		PharmacySummary summary;
		// A failed call surfaces as an ApplicationException carrying the response's own message,
		// so callers never get a null summary from a transport error.
		if (httpResponse.exceptional) {
			throw new ApplicationException(
					httpResponse.getExceptionalMessage(context));
		} else
		{
		    summary = PharmacyJsonParser
					.parseJsonPharmacySummary(httpResponse.response);
		}

		return summary;
	}

}
