package com.taltelin.mobile.qrcode.domain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taltelin.fragments.common.FeatureLauncher;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.util.app.ApplicationEnvironment;
import com.taltelin.mobile.util.app.IntentUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

/**
 * Util class that does processing on QR Codes.
 */
public class QrCode {
    /**
     * Routes scanned or browser-opened contents. A URL with the expected prefix, the .kqr suffix
     * and exactly two path segments launches the navigation item for its two-character feature
     * code. Anything else, including null or an unknown feature code, goes to the browser through
     * the redirect URL.
     */
    public static void forwardToAppropriateProcessingPerQrCodeContents(boolean internalQrCodeReaderUsed, Activity activity, String qrCodeContents) {
        Log.v("QrCode", "forwardToAppropriateProcessingPerQrCodeContents is processing url <" + qrCodeContents + ">");

        String originalUrl = qrCodeContents;

        Log.shouldLog();

        // first handle invalid scenarios, such as the qr code itself being null.
        // These will be sent to a layer here which will generate a language specific url,
        // one sensitive to external browser usage, for the browser to handle as it will.
        if (qrCodeContents == null) {
            // There is no URL to carry along, so an empty string is redirected instead.
            sendInvalidQrCodeToBrowserToBeProcessed(activity, "");
            return;
        }

        //check to see if URL is in the expected format
        if (!checkIfUrlIsInExpectedFormat(qrCodeContents)) {
            // unexpected URL, so send qr code to browser to be processed as it wills.
            sendInvalidQrCodeToBrowserToBeProcessed(activity, originalUrl);
            return;
        }

        // with the url in an expected format we can now parse out the path segments
        Uri fullUri = Uri.parse(qrCodeContents);
        List<String> segments = fullUri.getPathSegments();
        // The prefix supplies the first segment, so exactly one segment must follow it. For
        // example, the path "/f/AB12XYZ.kqr" gives ["f", "AB12XYZ.kqr"].
        if (segments.size() != 2) {
            // unexpected URL, so send qr code to browser to be processed as it wills.
            sendInvalidQrCodeToBrowserToBeProcessed(activity, originalUrl);
            return;
        }

        String promoCodeWithOptionalAdvancedPromoCode = segments.get(1);
        if (promoCodeWithOptionalAdvancedPromoCode == null) {
            // unexpected URL, so send qr code to browser to be processed as it wills.
            sendInvalidQrCodeToBrowserToBeProcessed(activity, originalUrl);
            return;
        }

        // we have to remove the piece .kqr from the end first
        promoCodeWithOptionalAdvancedPromoCode = promoCodeWithOptionalAdvancedPromoCode.replace(".kqr", "");
        // check for too small, should be 4
        if (promoCodeWithOptionalAdvancedPromoCode.length() < 4) {
            // unexpected URL, so send qr code to browser to be processed as it wills.
            sendInvalidQrCodeToBrowserToBeProcessed(activity, originalUrl);
            return;
        }

        // Attempt to parse out and log the contents that came back.
        String mobileFeatureCode = promoCodeWithOptionalAdvancedPromoCode.substring(0, 2);
        String bannerCode = promoCodeWithOptionalAdvancedPromoCode.substring(2, 4);
        String advancedPromotionCode = "";
        if (promoCodeWithOptionalAdvancedPromoCode.length() >= 5) {
            advancedPromotionCode = promoCodeWithOptionalAdvancedPromoCode.substring(4);
        }
        Log.v("QrCode", "forwardToAppropriateProcessingPerQrCodeContents values received <" + mobileFeatureCode + "/" + bannerCode + "/" + advancedPromotionCode
                + ">");


        // With the data needed to control behavior processed out, take action.
        ApplicationNavigationItem menuItem = ApplicationNavigationFactory.getApplicationNavigationItemByPromoCode(mobileFeatureCode);

        // ensure valid feature
        if (menuItem != null) {
            // Transfer to the appropriate naviatation item.
            FeatureLauncher.launch(activity, menuItem);
            return;
        }

        // no feature matches the promo code, so let the browser handle the original url
        sendInvalidQrCodeToBrowserToBeProcessed(activity, originalUrl);
    }

    /**
     * Confirms the url starts with the expected QR code prefix and ends with the expected suffix.
     *
     * @param data url to check
     * @return true if string is in the correct format
     */
    public static boolean checkIfUrlIsInExpectedFormat(String data) {
        String prefix = "https://qr.shop.example/f/";
        String suffix = ".kqr";
        // Both sides are lower-cased, so case is ignored and an ending of ".KQR" also passes. data
        // must not be null, and the only caller shown checks for that first.
        if (data.toLowerCase().startsWith(prefix.toLowerCase()) && data.toLowerCase().endsWith(suffix.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Sends the invalid qr code url to the browser for handling.
     *
     * @param activity       - activity used to start the browser
     * @param invalidQrCode- to be loaded into the browser and checked regardless
     */
    public static void sendInvalidQrCodeToBrowserToBeProcessed(Activity activity, String invalidQrCode) {
        String urlToRedirectRequestTo = generateRedirectUrl(invalidQrCode);
        Log.v("QrCode", "sendInvalidQrCodeToBrowserToBeProcessed: unexpected url received: starting browser redirect request for <" + invalidQrCode + ">" + " <" + urlToRedirectRequestTo
                + ">");
        Intent intent = IntentUtil.buildIntentForOpeningWebpage(urlToRedirectRequestTo);
        activity.startActivity(intent);
    }

    /**
     * Builds a redirect url by appending the url encoded initial url to the current environment's
     * QR code redirect prefix.
     *
     * @param initialUrl the url to append
     * @return the redirect url
     */
    public static String generateRedirectUrl(String initialUrl) {
        String basePath = ApplicationEnvironment.getCurrentApplicationEnvironment().getQrCodeRedirectUrlPrefix();
        // The whole initial URL is encoded so that it becomes one value appended to the prefix,
        // with its own separators escaped.
        String urlToAppendToPath = StringUtil.urlEncode(initialUrl);
        return basePath + urlToAppendToPath;
    }
}
