package com.taltelin.mobile.customerfeedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.customerfeedback.AppFeedbackEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.NetworkUtil;
import com.taltelin.mobile.util.log.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * This provides users the ability to provide feedback through Qualtrics
 */
public class AppFeedbackFragment extends AbstractFragment {
    private static final String LOG_TAG = "AppFeedbackFragment";

    private WebView webView;

    private QualtricsFeedbackFragmentHost host;
    private AnalyticsEventInfo analyticsEventInfo;

    public static AppFeedbackFragment buildAppFeedbackFragment(String referrerText, final AnalyticsEventInfo eventInfo) {

        // A missing event info falls back to a default, so analytics calls never see null for
        // fragments built here.
        final AnalyticsEventInfo eventInfoToUse =
                eventInfo == null ? new AnalyticsEventInfo("App Feedback", 0) : eventInfo;

        AppFeedbackFragment appFeedbackFragment = new AppFeedbackFragment();
        appFeedbackFragment.setReferrerText(referrerText);
        appFeedbackFragment.setAnalyticsEventInfo(eventInfoToUse);
        return appFeedbackFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked only on first creation, so recreating after rotation or process restore does not
        // count the selection twice.
        if (savedInstanceState == null) {
            // track that the user selected 'App Feedback'
            new AppFeedbackEvent(getAnalyticsEventInfo(), AppFeedbackEvent.Action.SelectedFeedback).post();
        }

    }

    /**
     * Called when a Fragment is attached to an activity
     *
     * Will throw a ClassCastException if the parent activity doesn't implement the right interface
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host is also passed to the WebViewClient and called after loading, so a host
            // that does not implement the interface fails here at attach time instead of later.
            host = (QualtricsFeedbackFragmentHost) activity;
        } catch (ClassCastException castException) {
            throw new ClassCastException(activity.toString() +
                " the parent activity that invokes this fragment must implement AppFeedbackFragmentHost");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupWebview() {

        WebSettings settings = webView.getSettings();

        try {
            // Each setting is looked up by reflection; if a method is not found, the settings
            // after it in this block are skipped, while JavaScript and the URL load below still
            // run.
            Method enableDomStorage = WebSettings.class.getMethod("setDomStorageEnabled", boolean.class);
            enableDomStorage.invoke(settings, true);

            Method enableDatabase = WebSettings.class.getMethod("setDatabaseEnabled", boolean.class);
            enableDatabase.invoke(settings, true);

            Method setDbPath = WebSettings.class.getMethod("setDatabasePath", String.class);
            // The database and cache paths are built from the package name under the app's private
            // data directory.
            setDbPath.invoke(webView.getSettings(), "/data/data/" + (getContext()).getPackageName() +
                    "/databases/");

            WebSettings.class.getMethod("setAppCacheMaxSize", long.class)
                    .invoke(settings, 8388608);

            WebSettings.class.getMethod("setAppCachePath", String.class)
                    .invoke(webView.getSettings(), "/data/data/" + getContext().getPackageName() +
                            "/cache/");

            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(settings, true);

        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            exception.printStackTrace();
        }
        settings.setJavaScriptEnabled(true);
        // The cache is cleared on every setup so the form is fetched fresh each time the view is
        // created.
        webView.clearCache(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new AppFeedbackWebViewClient(host));
        String url = buildUrl(getReferrerText());
        Log.v(LOG_TAG, "configureFragmentView invoking loadUrl using url <" + url + ">");
        webView.loadUrl(url);
        Log.v(LOG_TAG, "configureFragmentView completed loadUrl");
        // Called right after loadUrl is issued, not when the page has actually finished, so the
        // host's progress indicator is hidden immediately.
        host.onLoadUrlFinish();
    }

    /**
     * Builds the app feedback web view url with the specified referrerText and whether the form factor is small.
     * @param referrerText The referrerText to use or null to use the default.
     *
     * @return the url string
     */
    private String buildUrl(final String referrerText) {
        boolean isFormFactorSmall = LayoutTypeSpecifications.isThisDeviceSmall(getActivity());
        // An empty or null referrer falls back to the side-navigation referrer string.
        String referrer = (StringUtils.isEmpty(referrerText) ? getResources().
                getString(R.string.faq_referrer_side_nav) : referrerText);

        FeedbackUrlBuilder urlBuilder = new FeedbackUrlBuilder(getTaltelinContext());
        urlBuilder = urlBuilder.withIsFormFactorSmall(isFormFactorSmall).withReferrer(referrer);
        return urlBuilder.build();

    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The referrer is saved under the same key that onCreateView reads back after recreation.
        outState.putString("referrerText", getReferrerText());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.app_feedback, container, false);
        webView = (WebView) view.findViewById(R.id.app_feedback_webview);

        if (savedInstanceState != null) {
            // Restored before the network check so the rebuilt URL uses the original referrer.
            setReferrerText(savedInstanceState.getString("referrerText"));
        }

        // check network connection
        if (NetworkUtil.isConnected(getContext())) {
            setupWebview();
        } else {
            // With no connection, a local message is shown instead and no web client or host
            // callback is set up.
            webView.loadData(getString(R.string.web_view_no_active_network),
                "text/html; charset=UTF-8", null);
        }

        return view;
    }

    /**
     * The analytics suite is provided through the AnalyticsEventInfo, or if that is null then
     * default to general behavior.
     *
     * @return an analytics suite identifier
     */
    @Override
    public int getAnalyticsSuite() {
        final AnalyticsEventInfo eventInfo = getAnalyticsEventInfo();
        if (eventInfo != null) {
            return eventInfo.getAnalyticsConfig();
        }
        return super.getAnalyticsSuite();
    }

    public AnalyticsEventInfo getAnalyticsEventInfo() {
        return analyticsEventInfo;
    }

    public void setAnalyticsEventInfo(AnalyticsEventInfo analyticsEventInfo) {
        this.analyticsEventInfo = analyticsEventInfo;
    }

    public void onBackPressed() {
        // Back first steps through the web view's own history, and closes the activity only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            // Go to previous page within the webview
            webView.goBack();
        } else {
            // finish the activity
            this.host.finishActivity();
        }
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "App Feedback";
    }

    @Override
    public String getAnalyticsPageName() {
        return "Feedback";
    }

    /**
     * Interface to tell the AppFeedbackActivity to clean up after the web view registers back button press
     */
    public interface QualtricsFeedbackFragmentHost extends AppFeedbackFragmentHost {
        /**
         * Close the AppFeedbackActivity
         */
        void finishActivity();

        /**
         * give a chance to fire off a dial dialog
         * @param dialogMessage
         */
        void startDialog(@NotNull String dialogMessage);

        TaltelinContext getTaltelinContext();

        void startDialIntent(boolean isUSPhoneNumber, String phoneNumber);
    }

    /**
     * Defines the methods used as callbacks to the interface host of the AppFeedbackFragment, this allows
     * for communication back and forth between the AppFeedbackFragment and the activity that contains it
     * and the WebViewClient inner class
     */
    public interface AppFeedbackFragmentHost {
        /**
         * When we initially activate the AppFeedback web view.
         */
        void onLoadUrlStart();

        /**
         * When the AppFeedback web view finishes the page load.
         */
        void onLoadUrlFinish();
    }
}
