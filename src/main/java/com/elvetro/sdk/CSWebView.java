/*
 * Hosts the SDK web page. init, run by every constructor, installs the CSWebJavaScriptInterface
 * bridge under the script name crbsweb and turns on JavaScript and wide-viewport layout. If the
 * process has no cookie handler yet, it sets a java.net CookieManager that accepts all cookies,
 * and it routes every navigation itself. tel: links open the dialer and mailto: links start a
 * send-email intent. https links on the SDK domain or its subdomains stay in the view, and any
 * other URL goes to an external activity. The host app supplies delegates, the request context and
 * the OAuth token; setOauthToken forwards the token to the page only after loadPage has been
 * called.
 */
package com.elvetro.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Locale;

public class CSWebView extends WebView {

    private static final String TAG = "CSWebView";

    private static final String ELVETRO_DOMAIN = "shopcurbside.com";

    public static final int GET_OAUTH_TOKEN_RESULT_CODE = 42;

    LoginDelegate loginDelegate;
    CSWebViewAnalyticsDelegate analyticsDelegate;

    /**
     * One slot per event-driven bridge call; a repeated call replaces the stored subscription, and
     * the handler unsubscribes whatever the slot holds when its event arrives.
     */
    rx.Subscription registerTrackingIdSubscription;
    rx.Subscription unRegisterTrackingIdSubscription;
    rx.Subscription notifyAssociateSubscription;
    rx.Subscription stopTrackStoreSubscription;
    rx.Subscription stopTrackAllSubscription;
    rx.Subscription trackStoreSubscription;

    private CSWebJavaScriptInterface mJSInterface;
    private String mOauthToken;
    /**
     * Raw map set by the host app and sent to the page by the bridge's getRequestContext.
     */
    private HashMap mRequestContext;
    /**
     * Set by loadPage; until then setOauthToken only stores the token.
     */
    private boolean mPageLoaded;

    public CSWebView(Context context)
    {
        super(context);
        init(context);
    }

    public CSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        mJSInterface = new CSWebJavaScriptInterface(this, context);
        // The bridge replies through the field set here, so this has to happen before any page
        // script can call it.
        mJSInterface.setEnclosingWebView(this);

        addJavascriptInterface(mJSInterface, "crbsweb");

        getSettings().setJavaScriptEnabled(true);

        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        // Installs a process-wide java.net handler, separate from the WebView's own cookies, only
        // when none exists; the bridge's cookie methods cast this default to CookieManager.
        if((CookieManager) CookieHandler.getDefault()==null)
        {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("tel:")) {
                    handleTelIntent(view, url);
                    return true;
                } else if(url.startsWith("mailto:")) {
                    handleUrlIntent(view, url);
                    return true;
                }
                Uri uri = Uri.parse(url);
                if (isElvetroUri(uri)) {
                    view.loadUrl(url);
                } else {
                    handleExternalUrl(uri);
                }
                // Always true, so the WebView never navigates on its own; in-domain URLs are
                // loaded again through loadUrl.
                return true;
            }
        });
    }

    private static boolean isElvetroUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Only https with a host equal to the SDK domain or ending in a dot plus the domain
        // qualifies, so a subdomain matches while an http URL, or a host that merely ends with the
        // same letters, does not.
        if (scheme == null || host == null
                || !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // Lower-cased with Locale.US so matching ignores case and the device locale.
        host = host.toLowerCase(Locale.US);
        return host.equals(ELVETRO_DOMAIN) || host.endsWith("." + ELVETRO_DOMAIN);
    }

    private void handleExternalUrl(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            this.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity to open url: " + uri, e);
        }
    }

    final void handleSettingsIntent(WebView view)
    {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.getContext().startActivity(intent);
        // The reload starts right after the settings screen is launched, so the page is refreshed
        // when the user returns.
        view.reload();
    }

    final void handleTelIntent(WebView view, String url)
    {
        Intent intent  = new Intent("android.intent.action.DIAL", Uri.parse(url));
        try {
            this.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity to dial: " + url, e);
        }
        view.reload();
    }

    final void handleUrlIntent(WebView view, String url)
    {
        MailTo mailTo = MailTo.parse(url);

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailTo.getBody());
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailTo.getSubject());
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, mailTo.getCc());
        emailIntent.setType("message/rfc822");
        try {
            this.getContext().startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity to send email: " + url, e);
        }
        view.reload();
    }

    public String getOauthToken() {
        return mOauthToken;
    }

    public HashMap getRequestContext() {
        return mRequestContext;
    }

    public String getSDKVersion() {
        CSUserSession.getImpl();
        return CSSession.getSDKVersion();
    }

    public void loadPage()
    {
        mPageLoaded = true;
        // Only marks the page as loaded and asks the session to restore SDK cookies; it loads no
        // URL itself.
        CSUserSession.getImpl().loadElvetroSDKCookies();
    }

    public void logOut() {
        CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
        cookieManager.getCookieStore().removeAll();
        CSUserSession.getImpl().clearElvetroSDKCookies();
        Log.d(TAG, "*** logOut");
    }

    public void registerAnalyticsCallBack(CSWebViewAnalyticsDelegate delegate) {
        analyticsDelegate = delegate;
    }

    public void registerCallBack(LoginDelegate delegate) {
        loginDelegate = delegate;
    }

    public void setOauthToken(String token) {
        mOauthToken = token;
        if (mPageLoaded) {
            HashMap<String, Object> dict = new HashMap<String, Object>();
            // A null token is sent as an empty oauth-token with success=false.
            String accessToken = mOauthToken != null ? mOauthToken : "";
            dict.put("oauth-token", accessToken);
            mJSInterface.sendJSMessage("oauthLogin", (mOauthToken!=null), null, null, null, dict);
        }
    }

    public void setRequestContext(HashMap ctxt) {
        mRequestContext = ctxt;
    }
}
