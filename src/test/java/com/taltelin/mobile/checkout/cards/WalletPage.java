package com.taltelin.mobile.checkout.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.taltelin.mobile.R;

import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The web view of the wallet's add and edit card screens, run as a browser runs it: the sign-in
 * page loads and its script runs, then the card page the backend serves, whose form the customer
 * fills and sends; the page's answer redirects the web view to the address the flow ends on.
 */
public final class WalletPage {

    private WalletPage() {
    }

    /**
     * Fills the card page shown in the activity's web view with the given form fields
     * (cardNumber, expirationMonth, expirationYear, zip: name, value, ...) and sends it.
     */
    public static void send(Activity activity, String... fields) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.webview_view);
        assertNotNull("no web view", web);
        ShadowWebView browser = shadowOf(web);
        // the sign-in page has loaded; the script it is given runs, then the card page loads
        browser.getWebViewClient().onPageFinished(web, browser.getLastLoadedUrl());
        assertNotNull("no sign-in script", browser.getLastEvaluatedJavascriptCallback());
        browser.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        String page = browser.getLastLoadedUrl();
        assertTrue(page, fetch(page, null).contains("<form method=\"post\">"));
        browser.getWebViewClient().onPageFinished(web, page);

        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        String next = fetch(page, form.toString());
        assertTrue(browser.getWebViewClient().shouldOverrideUrlLoading(web, next));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GETs the page, or POSTs the form to it: the page, or the address it redirects to. */
    private static String fetch(String page, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (form != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(303, connection.getResponseCode());
            return connection.getHeaderField("Location");
        }
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }
}
