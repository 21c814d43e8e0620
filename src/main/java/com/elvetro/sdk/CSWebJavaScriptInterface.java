/*
 * Bridges a page shown in CSWebView to the native SDK. Page script calls the @JavascriptInterface
 * methods, which act on the CSUserSession singleton, location services, the java.net cookie store
 * or the host app's delegates. Most of them answer through sendJSMessage, which posts a call to
 * the page's nativeResponse function with a JSON string on the view's UI thread. Once past their
 * checks, the session actions (login, logout, trackStore, stopTracking, stopAllTracking,
 * notifyAssociate) reply at once with status Started (or, in trackStore, possibly Failure). They
 * reply again when the matching event arrives on the session event bus, through a subscription
 * kept in a field of the owning CSWebView and unsubscribed in its handler. setEnclosingWebView
 * must run before any method that replies, because replies go through mWebView.
 */
package com.elvetro.sdk;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.elvetro.sdk.util.ActivityTypes;
import com.elvetro.sdk.util.SdkLogger;
import com.elvetro.sdk.event.Event;
import com.elvetro.sdk.event.Path;
import com.elvetro.sdk.event.Status;
import com.elvetro.sdk.event.Type;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class CSWebJavaScriptInterface
{
    private static final String TAG = "CSWebJSInterface";

    private Context context;
    /**
     * Reply target used by sendJSMessage and showSettings, set by setEnclosingWebView;
     * CSWebView.init passes the same view there as to the constructor, so this and webView name
     * one view.
     */
    CSWebView mWebView;
    /**
     * Owning view: it supplies the context for location requests, the login and analytics
     * delegates, and the subscription fields that each event-driven call stores.
     */
    final CSWebView webView;

    public CSWebJavaScriptInterface(CSWebView callerWebView, Context _context)
    {
        webView = callerWebView;
        context = _context;
    }

    /**
     * Checks the SDK session state and reports a failure to the page.
     *
     * @return true when the call may proceed
     */
    private boolean validateSessionState(boolean requireTID, String methodName) {
        // validate SDK state
        CSUserSession session = CSUserSession.getInstance();
        // Invalid keys are checked first, so with both problems the page gets code 1002, not 1001;
        // each failure goes out as a success=false reply under methodName before false is
        // returned.
        if (session.getState() == CSSessionState.InvalidAuth) {
            sendJSMessage(methodName, false, null, "Invalid API Keys", "1002", null);
            return false;
        }
        if (requireTID && session.getTrackingIdentifier() == null) {
            sendJSMessage(methodName, false, null, "No User logged in", "1001", null);
            return false;
        }
        return true;

    }

    @JavascriptInterface
    public void clearElvetroCookies() {
        // The cast expects the process-wide handler to be a java.net CookieManager, as
        // CSWebView.init installs when none is set; with no handler the method returns without
        // clearing anything.
        CookieManager cookieManager=(CookieManager) CookieHandler.getDefault();
        if (cookieManager == null) {
            return;
        }
        CookieStore cookieStore = cookieManager.getCookieStore();
        if (cookieStore == null) {
            return;
        }
        // The in-memory store is emptied first, then the session is asked to clear its cookies
        // too.
        cookieStore.removeAll();
        CSUserSession.getImpl().clearElvetroSDKCookies();
        Log.d(TAG, "*** clearElvetroCookies called");
    }

    @JavascriptInterface
    public void clearRequestContext() {
        // Afterwards getRequestContext answers with an empty map rather than null.
        mWebView.setRequestContext(null);
        Log.d(TAG, "clearRequestContext - Cleared request Context");
    }

    @JavascriptInterface
    public void disableCVSLogging() {

        SdkLogger.disable();

        HashMap<String, Object> dict = new HashMap<String, Object>();
        dict.put("status", "success");
        // The reply's method_name is disableLogging, not this method's name, so page code matching
        // replies by name must use that string.
        sendJSMessage("disableLogging", true, null, null, null, dict);

    }

    @JavascriptInterface
    public void disableDebug() {
        // WebView.setWebContentsDebuggingEnabled is static, so this switches remote debugging for
        // every WebView in the app, not only this one.
        CSWebView.setWebContentsDebuggingEnabled(false);
    }

    @JavascriptInterface
    public void enableCVSLogging() {
        SdkLogger.enable();

        HashMap<String, Object> dict = new HashMap<String, Object>();
        dict.put("status", "success");
        // Reported as enableLogging, matching disableCVSLogging's naming.
        sendJSMessage("enableLogging", true, null, null, null, dict);
    }

    @JavascriptInterface
    public void enableDebug() {
        CSWebView.setWebContentsDebuggingEnabled(true);

    }

    @JavascriptInterface
    public void getConfig() {

        // Final because the location callback below may fill and send it later.
        final HashMap<String, Object> dict = new HashMap<String, Object>();

        int numLocs = 0;
        // Location preference: the last point of the latest location report, then the platform's
        // last known fix, then a fresh request.
        ADData adData = LocationReportManager.getInstance().getADData();
        if (adData!=null) {
            numLocs = adData.locations.size();
        }

        if (numLocs > 0) {
            // numLocs can only be above zero when adData was non-null, so adData is safe to use
            // here.
            LocationReport.Location l = adData.locations.get(numLocs - 1); //get the last location
            String locationStr = String.format("%s,%s", l.lat, l.lng);
            dict.put("lat_lng", locationStr);
        } else {
            Location lastKnownLocation = LocationFinder.getLastKnownLocation();
            if (lastKnownLocation != null) {
                // %s formats each double with its toString, independent of locale, e.g. 40.5 and
                // -73.25 give "40.5,-73.25".
                String locationStr = String.format("%s,%s", lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                dict.put("lat_lng", locationStr);
            }
        }

        CSUserSession.getInstance();
        dict.put("sdk_version", CSSession.getSDKVersion());
        // Sent to the page as the strings "1" or "0", not as booleans.
        dict.put("is_tracking", CSUserSession.getInstance().isTracking() ? "1" : "0");
        LocationStatus status = ActivityTypes.isLocationEnabled() ? LocationStatus.LOCATION_ENABLED : LocationStatus.LOCATION_DISABLED;
        dict.put("location_status", status.status);

        String tid = CSUserSession.getInstance().getTrackingIdentifier();
        if (tid != null) {
            dict.put("tid", tid);
        }

        // Only when neither stored source had a location does the reply wait for a fresh fix; then
        // one reply is sent from whichever callback runs.
        if (dict.get("lat_lng") == null) {
            // kickoff a location request and callback with the results
            LocationFinder locationFinder = new LocationFinder(webView.getContext());
            locationFinder.requestLocation(new LocationCallback() {
                @Override
                public void onCurrentLocation(Location location) {
                    // %f gives six decimals and Locale.US keeps a dot separator, so 40.5 and
                    // -73.25 become "40.500000,-73.250000", unlike the %s form used above.
                    String locationStr = String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude());
                    dict.put("lat_lng", locationStr);
                    sendJSMessage("getConfig", true, null, null, null, dict);
                }

                @Override
                public void onError(String errorInfo) {
                    // An error still replies with success=true; the page learns of it only from
                    // location_error, and lat_lng stays absent.
                    dict.put("location_error", (errorInfo != null) ? errorInfo : "Error retrieving location.");
                    sendJSMessage("getConfig", true, null, null, null, dict);
                }
            });

        } else {
            sendJSMessage("getConfig", true, null, null, null, dict);
        }

    }

    @JavascriptInterface
    public void getCurrentLocation() {
        // kickoff a location request and callback with the results
        LocationFinder locationFinder = new LocationFinder(webView.getContext());
        // Unlike getConfig, no stored location is consulted; every call starts a new request and
        // replies only from the callback.
        locationFinder.requestLocation(new LocationCallback() {
            @Override
            public void onCurrentLocation(Location location) {
                HashMap<String, Object> dict = new HashMap<String, Object>();
                String locationStr = String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude());
                dict.put("lat_lng", locationStr);
                sendJSMessage("getCurrentLocation", true, "Received Location", null, null, dict);
            }

            @Override
            public void onError(String errorInfo) {
                HashMap<String, Object> dict = new HashMap<String, Object>();
                dict.put("error", (errorInfo != null) ? errorInfo : "Error retrieving location.");
                // Failure replies use success=false and carry the detail under error in the
                // response map.
                sendJSMessage("getCurrentLocation", false, null, "Error retrieving location", null, dict);
            }
        });
    }

    @JavascriptInterface
    public void getRequestContext() {
        // Null becomes an empty map, so response_dict is always present in this reply.
        HashMap dict = mWebView.getRequestContext();
        HashMap<String, Object> dictToSend = (dict != null) ? dict : new HashMap<String, Object>();
        sendJSMessage("getRequestContext", true, null, null, null, dictToSend);
    }

    @JavascriptInterface
    public void getStoreOpsToNotify() {
        HashMap<String, Object> dict = new HashMap<String, Object>();
        String tid = CSUserSession.getInstance().getTrackingIdentifier();
        // Without a tracking identifier the reply carries an empty map; store_ids_to_notify is
        // added only while tracking and only when the set is non-empty.
        if (tid != null) {
            dict.put("tid", tid);

            if (CSUserSession.getInstance().isTracking()) {
                Set<String> stores = CSUserSession.getInstance().getSitesToNotifyMonitoringSessionUserOfArrival();
                if (stores.size() > 0) {
                    // Sent as one string built by the set's toString, e.g. "[12, 34]" for a
                    // standard collection, not as a JSON array.
                    dict.put("store_ids_to_notify", stores.toString());
                }
            }
        }
        sendJSMessage("getStoreOpsToNotify", true, null, null, null, dict);
    }

    @JavascriptInterface
    public void login(String tid) {
        // Login needs only valid keys; no existing tracking identifier is required.
        if (!validateSessionState(false, "login")) {
            return;
        }

        final HashMap<String, Object> dict = new HashMap<String, Object>();
        // A null or empty tid is still passed to registerTrackingIdentifier below; it is only left
        // out of the reply map.
        if ((tid != null) && (!tid.isEmpty())) {
            dict.put("tid", tid);
        }

        // The subscription is made before registerTrackingIdentifier runs, so the handler is in
        // place when registration reports back. It is stored on the view so the handler can
        // unsubscribe it after its first event.
        webView.registerTrackingIdSubscription =
        CSUserSession.getImpl().getEventBus()
                .getObservable(Path.USER, Type.REGISTER_TRACKING_ID)
                .subscribe(new rx.functions.Action1<Event>() {
                    @Override
                    public void call(com.elvetro.sdk.event.Event event) {
                        // Both outcomes reply with success=true; the result is carried only in
                        // response_dict status.
                        if (event.status == Status.SUCCESS) {
                            dict.put("status", "Success");
                            sendJSMessage("login", true, "tid successfully registered",null, null, dict);
                        } else {
                            dict.put("status", "Failure");
                            sendJSMessage("login", true, "cannot register tid",null, null, dict);
                        }
                        if (webView.registerTrackingIdSubscription != null) {
                            webView.registerTrackingIdSubscription.unsubscribe();
                        }
                    }
                });
        Log.d(TAG, "RADLOG : login " + tid);
        CSUserSession.getImpl().registerTrackingIdentifier(tid);
        // The Started reply and the later outcome reply share dict, so status is overwritten in
        // place.
        dict.put("status", "Started");
        sendJSMessage("login ", true, "started registering tid",null, null, dict);
    }

    @JavascriptInterface
    public void logout() {
        // Logout needs a tracking identifier, so with no user the page gets error 1001 and nothing
        // is unregistered.
        if (!validateSessionState(true, "logout")) {
            return;
        }

        final HashMap<String, Object> dict = new HashMap<String, Object>();

        // Same subscribe-then-act pattern as login, listening for UNREGISTER_TRACKING_ID.
        webView.unRegisterTrackingIdSubscription =
        CSUserSession.getImpl().getEventBus()
                .getObservable(Path.USER, Type.UNREGISTER_TRACKING_ID)
                .subscribe(new rx.functions.Action1<Event>() {
                    @Override
                    public void call(com.elvetro.sdk.event.Event event) {
                        if (event.status == Status.SUCCESS) {
                            dict.put("status", "Success");
                            sendJSMessage("logout", true, "tid successfully unregistered",null, null, dict);
                        } else {
                            dict.put("status", "Failure");
                            sendJSMessage("logout", true, "cannot unregister tid",null, null, dict);
                        }
                        if (webView.unRegisterTrackingIdSubscription != null) {
                            webView.unRegisterTrackingIdSubscription.unsubscribe();
                        }
                    }
                });
        Log.d(TAG, "RADLOG : logout");
        CSUserSession.getImpl().unregisterTrackingIdentifier();
        dict.put("status", "Started");
        sendJSMessage("logout ", true, "started unregistering tid",null, null, dict);
    }

    @JavascriptInterface
    public void notifyAssociate(String storeId) {
        // Unlike the other session calls, this returns without any reply when there is no tracking
        // identifier or no store id.
        if ((CSUserSession.getImpl().getTrackingIdentifier() == null) || (storeId == null)) {
            return;
        }

        final HashMap<String, Object> dict = new HashMap<String, Object>();
        // The store id stays in every reply for this call, alongside status.
        dict.put("storeops_notified_at_store", storeId);

        webView.notifyAssociateSubscription =
        CSUserSession.getImpl().getEventBus()
                .getObservable(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER)
                .subscribe(new rx.functions.Action1<Event>() {
                    @Override
                    public void call(com.elvetro.sdk.event.Event event) {
                        if (event.status == Status.SUCCESS) {
                            dict.put("status", "Success");
                            sendJSMessage("notifyAssociate", true, "store ops notified", null, null, dict);
                        } else {
                            dict.put("status", "Failure");
                            sendJSMessage("notifyAssociate", true, "cannot notify store ops",null, null, dict);
                        }
                        if (webView.notifyAssociateSubscription != null) {
                            webView.notifyAssociateSubscription.unsubscribe();
                        }
                    }
                });
        CSUserSession.getImpl().notifyMonitoringSessionUserOfArrivalAtSite(new CSSite(storeId));
        dict.put("status", "Started");
        sendJSMessage("notifyAssociate", true, "started to notify store ops", null, null, dict);
    }

    @JavascriptInterface
    public void oauthLogin() {
        String msg = "*** oauthLogin called";
        // The token request goes to the host app; the answer comes back through
        // CSWebView.setOauthToken, which replies to the page under the name oauthLogin.
        if (webView.loginDelegate != null) {
            webView.loginDelegate.csWebViewRequiresOAuthToken();
        } else {
            msg = "unable invoke method csWebViewRequiresOAuthToken from a null object";
        }
        Log.d(TAG, msg);
    }

    @JavascriptInterface
    public void oauthValidationError(String error) {
        String msg = "*** oauthValidationError called";
        if (webView.loginDelegate!=null) {
            // error must be a decimal integer string such as "401"; any other text makes
            // Integer.valueOf throw NumberFormatException.
            int errorCode = Integer.valueOf(error);
            webView.loginDelegate.csWebViewTokenValidationFailedWithErrorCode(errorCode);
        } else {
            msg = "unable invoke method csWebViewTokenValidationFailedWithErrorCode from a null object";
        }
        Log.d(TAG, msg);
    }

    @JavascriptInterface
    public String readFromDefaults(String key){
        // The value returns synchronously to page script as the call's result, not through
        // sendJSMessage; values come from writeToDefaults.
        return CSUserSession.getImpl().getPersistedValueForKey(key);
    }

    /**
     * Builds a reply map with method_name, success as the string "true" or "false", and the
     * optional info_msg, error_msg, error_code and response_dict, then serializes it with Gson. An
     * example is {"method_name":"getRequestContext","success":"true","response_dict":{}}, with key
     * order following HashMap.
     */
    public void sendJSMessage(String methodName,
                              boolean success,
                              String infoMsg,
                              String errorMsg,
                              String errorCode,
                              HashMap<String, Object> responseDict)
    {
        Map message = new HashMap();
        message.put("method_name", methodName);
        message.put("success", success ? "true" : "false");
        if (infoMsg != null) {
            message.put("info_msg", infoMsg);
        }
        if (errorMsg != null) {
            message.put("error_msg", errorMsg);
        }
        if (errorCode != null) {
            message.put("error_code", errorCode);
        }

        Gson gson = new Gson();

        if (responseDict != null) {
            message.put("response_dict", responseDict);
        }

        final String jsonMsg = gson.toJson(message);

        // Bridge methods run on a WebView background thread, while loadUrl must run on the view's
        // UI thread, so the call is posted there.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The page must define a global nativeResponse that accepts the JSON text as one
                // string argument.
                mWebView.loadUrl("javascript:nativeResponse('" + jsonMsg + "')");
            }
        });
    }

    public void setEnclosingWebView(CSWebView webView)
    {
        // Must be set before any reply is sent; CSWebView.init calls it right after construction.
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void showSettings() {
        // Opens location settings and reloads the page through the owning view; no reply is sent,
        // so the page sees the new location state after the reload.
        webView.handleSettingsIntent(mWebView);
    }

    @JavascriptInterface
    public void stopAllTracking() {
        // Requires a logged-in user, like logout; otherwise error 1001 is sent.
        if (!validateSessionState(true, "stopAllTracking")) {
            return;
        }

        final HashMap<String, Object> dict = new HashMap<String, Object>();

        webView.stopTrackAllSubscription =
        CSUserSession.getImpl().getEventBus()
                .getObservable(Path.USER, Type.COMPLETE_ALL_TRIPS)
                .subscribe(new rx.functions.Action1<Event>() {
                    @Override
                    public void call(com.elvetro.sdk.event.Event event) {
                        if (event.status == Status.SUCCESS) {
                            dict.put("status", "Success");
                            sendJSMessage("stopAllTracking", true, "stopped all tracking", null, null, dict);
                        } else {
                            dict.put("status", "Failure");
                            sendJSMessage("stopAllTracking", true, "cannot stop all tracking", null, null, dict);
                        }
                        if (webView.stopTrackAllSubscription != null) {
                            webView.stopTrackAllSubscription.unsubscribe();
                        }
                    }
                });
        Log.d(TAG, "RADLOG : completeAllTrips ");
        CSUserSession.getImpl().completeAllTrips();
        dict.put("status", "Started");
        sendJSMessage("stopAllTracking ", true, "started stopping all tracking", null, null, dict);
    }

    @JavascriptInterface
    public void stopTracking(String storeId) {

        if (!validateSessionState(true, "stopTracking")) {
            return;
        }

        final HashMap<String, Object> dict = new HashMap<String, Object>();
        // storeId is echoed back as given, even when null, and is passed on with null as the
        // second argument.
        dict.put("storeId", storeId);

        webView.stopTrackStoreSubscription =
        CSUserSession.getImpl().getEventBus()
                .getObservable(Path.USER, Type.COMPLETE_TRIP)
                .subscribe(new rx.functions.Action1<com.elvetro.sdk.event.Event>() {
                    @Override
                    public void call(com.elvetro.sdk.event.Event event) {
                        if (event.status == Status.SUCCESS) {
                            dict.put("status", "Success");
                            sendJSMessage("stopTracking", true, "stopped tracking store", null, null, dict);
                        } else {
                            dict.put("status", "Failure");
                            sendJSMessage("stopTracking", true, "cannot stop tracking store", null, null, dict);
                        }
                        if (webView.stopTrackStoreSubscription != null) {
                            webView.stopTrackStoreSubscription.unsubscribe();
                        }
                    }
                });
        Log.d(TAG, "RADLOG : stopTracking " + storeId);
        CSUserSession.getImpl().completeTripToSiteWithIdentifier(storeId, null);
        dict.put("status", "Started");
        sendJSMessage("stopTracking", true, "started stop tracking store", null, null, dict);
    }

    @JavascriptInterface
    public void storeElvetroCookies() {
        HashMap<String, String> cookiesHashMap = new HashMap<String, String>();
        // Reads from the java.net store that CSWebView.init installs, not from the WebView's own
        // cookie jar.
        CookieManager cookieManager=(CookieManager) CookieHandler.getDefault();
        if (cookieManager != null) {
            //get domain specific cookies for our sdk and store
            List<HttpCookie> cookies=cookieManager.getCookieStore().getCookies();
            for (HttpCookie cookie: cookies){
                // Keeps cookies whose domain matches the SDK domain under
                // HttpCookie.domainMatches; same-named cookies collapse to the last one read.
                if (HttpCookie.domainMatches(cookie.getDomain(),"shopcurbside.com")) {
                    cookiesHashMap.put(cookie.getName(), cookie.getValue());
                }
            }
            // Handed to the session to keep; CSWebView.loadPage asks the session to load SDK
            // cookies back.
            CSUserSession.getImpl().storeElvetroSDKCookies(cookiesHashMap);
        }
    }

    @JavascriptInterface
    public void tagEvent(String eventName, String properties) {
        Map propDict = null;
        String msg = "*** tagEvent called";
        if (webView.analyticsDelegate!=null) {
            if (null != properties) {
                Gson gson = new Gson();                 // convert JSON string to Map
                // properties must be a JSON object of string values, e.g. {"screen":"cart"}; Gson
                // returns null for empty text and throws JsonSyntaxException on malformed JSON,
                // and null properties send a null map to the delegate.
                propDict = gson.fromJson(properties, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
            webView.analyticsDelegate.csWebViewTaggedEvent(eventName, propDict);
            msg += " : " + eventName + " properties : " + propDict;
        } else {
            msg = "unable invoke method tagEvent on a null object";
        }
        Log.d(TAG, msg);
    }

    @JavascriptInterface
    public void tagScreen(String screenName) {
        String msg = "*** taggedScreen called";
        // Without an analytics delegate the screen name is only logged.
        if (webView.analyticsDelegate!=null) {
            webView.analyticsDelegate.csWebViewTaggedScreen(screenName);
            msg += " : " + screenName;
        } else {
            msg = "unable invoke method taggedScreen on a null object";
        }

        Log.d(TAG, msg);
    }

    @JavascriptInterface
    public void trackStore(String storeInfoJson) {

        if (!validateSessionState(true, "trackStore")) {
            return;
        }

        String storeId = null;
        String orderIds = null;
        Gson gson = new Gson();
        // Expected input is a JSON object whose key is the store id and whose value is the order
        // ids, e.g. {"12":"A1,A2"} gives storeId "12" and orderIds "A1,A2". Null or empty input
        // makes Gson return null, which is replaced by an empty map.
        final HashMap parsed = gson.fromJson(storeInfoJson, new TypeToken<HashMap<String, String>>() {}.getType());
        // The parsed map doubles as the reply, so the page gets its own entries back plus status.
        final HashMap dict = (parsed != null) ? parsed : new HashMap();

        if (!dict.isEmpty()) {
            // With several entries, the key taken depends on HashMap iteration order, not on the
            // order in the JSON.
            storeId = (String) dict.keySet().iterator().next();
            if ((storeId != null) && (dict.get(storeId) != null)) {
                orderIds = dict.get(storeId).toString();
            }
        }

        webView.trackStoreSubscription =
        CSUserSession.getImpl().getEventBus()
                .getObservable(Path.USER, Type.START_TRIP)
                .subscribe(new rx.functions.Action1<com.elvetro.sdk.event.Event>() {
                    @Override
                    public void call(com.elvetro.sdk.event.Event event) {
                        if (event.status == Status.SUCCESS) {
                            dict.put("status", "Success");
                            sendJSMessage("trackStore", true, "successfully started tracking store", null, null, dict);
                        } else {
                            dict.put("status", "Failure");
                            sendJSMessage("trackStore", true, "cannot track store", null, null, dict);
                        }
                        if (webView.trackStoreSubscription != null) {
                            webView.trackStoreSubscription.unsubscribe();
                        }
                    }
                });
        Log.d(TAG, "RADLOG : trackStore " + storeId + " orders " + orderIds);

        String msg;
        // A missing id or missing orders sends status Failure at once and starts no trip.
        if ((storeId == null) || (orderIds == null)) {
            msg = "did not start tracking store";
            dict.put("status", "Failure");
        } else {
            CSUserSession.getImpl().startTripToSiteWithIdentifier(storeId, orderIds);
            msg = "started tracking store";
            dict.put("status", "Started");
        }

        sendJSMessage("trackStore", true, msg, null, null, dict);
    }

    @JavascriptInterface
    public void writeToDefaults(String key, String value){
        // persistDefaultValueForKey takes the value first and the key second.
        CSUserSession.getImpl().persistDefaultValueForKey(value, key);
    }
}
