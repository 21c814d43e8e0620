package com.taltelin.mobile.promotion.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taltelin.fragments.common.FeatureLauncher;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.qrcode.domain.QrCode;
import com.taltelin.mobile.storelocator.StoreLocatorCache;
import com.taltelin.mobile.util.app.ApplicationEnvironment;
import com.taltelin.mobile.util.app.IntentUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * PromoRedirect has logic to process the URI strings as required for presenting UI.
 *
 */
public class PromoRedirect {

    /**
     * 
     * @param activity host environment
     * @param processedUri URI string placed on the intent
     */
    public static void forwardToAppropriateProcessingPerURIContents(
            final Activity activity,
            final String processedUri) {
        Log.v("PromoRedirect", "forwardToAppropriateProcessingPerURIContents is processing url <"
                + processedUri + ">");

        final String debugLogName = "PromoRedirect";
        Log.shouldLog();

        if (processedUri == null) {
            PromoRedirect.sendInvalidQrCodeToBrowserToBeProcessed(activity, "");
            return;
        }
        if (!PromoRedirect.checkIfUrlIsInExpectedFormat(processedUri)) {
            PromoRedirect.sendInvalidQrCodeToBrowserToBeProcessed(activity, processedUri);
            return;
        }

        final Uri parsedUri = Uri.parse(processedUri);
        final List<String> segments = parsedUri.getPathSegments();

        if (segments.size() != 1) {
            PromoRedirect.sendInvalidQrCodeToBrowserToBeProcessed(activity, processedUri);
            return;
        }

        final String segment = segments.get(0);
        if (segment == null) {
            PromoRedirect.sendInvalidQrCodeToBrowserToBeProcessed(activity, processedUri);
            return;
        }

        // strip out embedded /'s in the segment
        String processedSegment = segment.replace("/", "");

        // there must be at least 4 characters in the segment for this to be a valid promo code
        if (processedSegment.length() < 4) {
            PromoRedirect.sendInvalidQrCodeToBrowserToBeProcessed(activity, processedUri);
            return;
        }
        // For "SLKRWP" the token is "SL", the banner code "KR" and the variable data "WP".
        final String splitToken = processedSegment.substring(0, 2);
        final String bannerCode = processedSegment.substring(2, 4);
        String variableData = "";

        if (processedSegment.length() >= 5) {
            variableData = processedSegment.substring(4);
        }


        Log.v(debugLogName, "forwardToAppropriateProcessingPerURIContents values received <"
                + splitToken + "/" + bannerCode + "/" + variableData + ">");

        // Unknown tokens fall through to the browser redirect below rather than failing.
        final ApplicationNavigationItem applicationNavigationItem = 
        		ApplicationNavigationFactory.getApplicationNavigationItemByPromoCode(splitToken);
        if (applicationNavigationItem != null) {
            // Only the store locator uses the variable data, as filter letters; the banner code is
            // logged but not otherwise used.
            if (splitToken.equalsIgnoreCase("SL")) {
                // store locator
                //clear the current store cache if you are trying to do a search.
                StoreLocatorCache.clearStoreCache();
                populateFilterList(variableData);
            }
            FeatureLauncher.launch(activity, applicationNavigationItem);
            return;
        }
        
        // this is processing to send the app to the browser
        PromoRedirect.sendInvalidQrCodeToBrowserToBeProcessed(activity, processedUri);
    }

    /**
     * Generates a URL string that matches the expected format the QR code server will provide when
     * this code is "scanned" by the code will invoke the intent. This functionality is to allow
     * developers have a method to duplicate functionality of QrCode scanning application.
     * 
     * @param fragmentPath
     *            string encoded portion of the URL.
     * @return String representing a URL for use with parsing out the user code for continuing
     *         operations.
     */
    public static String generateRedirectUrl(final String fragmentPath) {
        // The prefix comes from the current environment, so generated URLs differ between
        // environments.
        final String pathPrefix = ApplicationEnvironment.getCurrentApplicationEnvironment()
                .getQrCodeRedirectUrlPrefix();

        // encode the fragment path
        String encodedFragment = StringUtil.urlEncode(fragmentPath);
        return pathPrefix + encodedFragment;
    }

    /**
     * Function to verify if the incoming request conforms to the expected format.
     * 
     * @param processedUri
     *            URI string placed on the intent
     * @return true if URI is in expected format
     */
    public static boolean checkIfUrlIsInExpectedFormat(final String processedUri) {
        return (processedUri.toLowerCase().startsWith(
                "krogerapp://promo/".toLowerCase()) && processedUri
                .toLowerCase().endsWith("/".toLowerCase()));
    }

    /**
     * open the browser.
     * 
     * @param activity
     *            current activity
     * @param processedUriParam
     *            actual uri that was provided
     */
    public static void sendInvalidQrCodeToBrowserToBeProcessed(final Activity activity,
            final String processedUriParam) {
        // The raw string, possibly empty for a null input, is handed to the QR code redirect
        // builder and then opened in a browser.
        final String redirectUrl = QrCode.generateRedirectUrl(processedUriParam);
        Log.v("PromoRedirect",
                "sendInvalidQrCodeToBrowserToBeProcessed: unexpected url received: starting browser redirect request for <"
                        + processedUriParam + "> <" + redirectUrl + ">");
        final Intent intentForUrl = IntentUtil.buildIntentForOpeningWebpage(redirectUrl);
        activity.startActivity(intentForUrl);
    }

    
    /**
	 * Populate the filter list with the filter criteria encoded into the QR
	 * code.
	 * 
	 * @param filterOptions
	 *            string containing the filter options encoded as single
	 *            characters.
	 */
	private static void populateFilterList(String filterOptions) {
		// Each recognised character adds one filter; repeats add duplicates and unknown characters
		// are skipped, e.g. "WPx" gives WellnessServices and Pharmacy.
		List<String> filerList = new ArrayList<String>();
		if (filterOptions.length() > 0) {
			// need to decompose the incoming character data
			for (int i = 0; i < filterOptions.length(); i++) {
				char currentChar = filterOptions.charAt(i);

				switch (currentChar) {

				case 'W':
					// wellness services
					filerList.add("WellnessServices");
					break;
				case 'R':
					// Organics
					filerList.add("Organics");
					break;
				case 'M':
					// Marketplace
					filerList.add("Marketplace");
					break;
				case 'F':
					// gas station
					filerList.add("GasStation");
					break;
				case 'P':
					// Pharmacy
					filerList.add("Pharmacy");
					break;
				case 'B':
					// bank
					filerList.add("Bank");
					break;
				case '1':
					// One Hour Photo
					filerList.add("OneHourPhoto");
					break;
				case '2':
					// Pharmacy24Hours
					filerList.add("Pharmacy24Hours");
					break;
				default:
					// ignore unexpected characters
					break;

				}
			}
		}

		// convert the list to an array

		StoreLocatorCache.storeFilterCriteria = filerList.toArray(new String[0]);
	}
}
