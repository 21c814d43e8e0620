package com.taltelin.mobile.loyalty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.loyalty.service.LoyaltyRewardsWebviewService;
import com.taltelin.mobile.service.ApplicationServiceHandler;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.UrlUtil;
import com.taltelin.mobile.util.log.Log;

import java.net.MalformedURLException;

/**
 * Dialog fragment that displays the transaction details in a webview
 */
public class TransactionDetailsFragment extends AbstractDialogFragment {
    protected static final String DIALOG_TAG = "dialog";
    private static final String LOG_TAG = "TransactionDetailsFragment";
    private static final String EXTRA_URL = "URL";
    private WebView webView;
    private String url;
    private AppWebViewClient client;
    private String webviewData;
    private String urlUsed;
    private ImageView close;

    private ServiceHandler getWebviewdataHandler;

    /**
     * @param url the url to be used to fire the call
     * @return an object of type transaction details fragment
     */
    public static TransactionDetailsFragment buildTransactionDetailsFragment(String url) {

        TransactionDetailsFragment fragment = new TransactionDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loyalty_rewards_webview_dialog, container, false);

        setUpWebviewProcessing(view);
        createServiceHandler();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment was made through
        // buildTransactionDetailsFragment. Any other construction fails here.
        url = getArguments().getString(EXTRA_URL);

        // The client is created in onCreate because onCreateView passes it to the web view, and
        // onCreate runs first.
        client = new AppWebViewClient();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebviewProcessing(View view) {
        //Initialize the WebView
        webView = (WebView) view.findViewById(R.id.loyalty_webview);

        // Caching is turned off each time the view is created, so the dialog shows the latest page
        // and not a stored copy.
        webView.getSettings().setJavaScriptEnabled(true);

        //clear the cache when the webview opened to have the latest webview
        webView.clearCache(true);

        // Create the webviewclient
        webView.setWebViewClient(client);
        close = (ImageView) view.findViewById(R.id.closeDialog);
        //the close button may be absent from the layout
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_ENTER(v);
                    dismiss();
                    Callback.onClick_EXIT();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is unregistered while paused so service results are not delivered to a
        // fragment that is not visible. onResume registers it again.
        getWebviewdataHandler.setReceiverReady(false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWebviewdataHandler.setReceiverReady(true, getActivity());
        // The page reloads on every resume, including when the dialog returns from the background.
        loadTransactionDetailsData();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentHelper.finishFragment(this);
            return true;

        }
        return super.onKeyUp(keyCode, event);
    }

    private void loadTransactionDetailsData() {
        client.loadAppUrl(webView, url, false);
    }

    private void createServiceHandler() {
        getWebviewdataHandler = new ApplicationServiceHandler() {

            @Override
            public void onErrorNoShopperCard(String message) {
                Log.v(LOG_TAG, "onErrorNoShopperCard invoking LoyaltyLinkOptionsFragmentActivity");
                // Loads start on the hosting activity. This activity is passed to the link screen
                // as the page to return to, and then it finishes.
                Class pageToReturnTo = getActivity().getClass();
                Intent intent = LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(getActivity(), pageToReturnTo, false);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onError(String message) {
                Log.v(LOG_TAG, "handler.onError invoked with message <" + message + ">");
                // The service message is inserted into the HTML without escaping, so any markup in
                // it is rendered.
                webView.setVisibility(View.VISIBLE);
                // wrap error message
                webviewData = wrapErrorMessageInHtml(message);
                //now show the error html data
                webView.loadData(webviewData, "text/html", null);
            }

            @Override
            public void onSuccess(Bundle bundle) {

                Log.v(LOG_TAG, "handler.onSuccess invoked");

                //received data from the loyaltyRewardsWebViewService
                webviewData = bundle.getString("loyaltyWebviewData");

                urlUsed = bundle.getString("loyaltyWebviewUrl");
                try {
                    // The service returns both the HTML and the URL it came from. The base URL
                    // makes relative links inside the HTML resolve against that URL. If the URL
                    // cannot be parsed, only a log entry is written and nothing is displayed.
                    String baseUrl = UrlUtil.baseUrl(urlUsed);
                    webView.loadDataWithBaseURL(baseUrl, webviewData, "text/html", null, urlUsed);
                } catch (MalformedURLException ex) {
                    Log.v(LOG_TAG, "onSuccess threw MalformedURLException:" + ex.getMessage());
                }

            }
        };
    }

    private String wrapErrorMessageInHtml(String message) {
        return new StringBuffer()
                .append("<html><body><br/><p style=\"text-align: center; font-weight: bold;\">")
                .append(message)
                .append("</p></body></html>")
                .toString();
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Rewards";
    }

    /**
     * @return the name of the fragment
     */
    @Override
    public String getAnalyticsPageName() {
        return "Fuel Points Transactions";
    }

    /**
     * WebViewClient that handles the loading of app urls within the webview and invokes device
     * browser for urls marked to open in the browser.
     */
    public class AppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String nextUrl) {
            loadAppUrl(webView, nextUrl, false);
            return true;
        }

        /**
         * @param view     WebView invoking the method
         * @param nextUrl  the url to display
         * @param forceGet flag passed on to the webview service
         */
        public void loadAppUrl(WebView view, String nextUrl, boolean forceGet) {
            Intent intent;
            // Matching ignores case. For example, "...?KrAppTarget=Browser" opens in the external
            // browser.
            if (nextUrl.toLowerCase().contains("krapptarget=browser")) {
                intent = IntentUtil.buildIntentForOpeningWebpage(nextUrl);
                startActivity(intent);
            } else {
                intent = LoyaltyRewardsWebviewService.buildLoyaltyRewardsWebviewServiceIntent(getActivity(), getWebviewdataHandler, nextUrl, forceGet);
                getActivity().startService(intent);
            }
        }
    }
}
