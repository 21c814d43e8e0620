package com.taltelin.mobile.wyzerr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.R;

/**
 * Shows the Wyzerr survey in a web view.
 */
public class WyzerrActivity extends AbstractFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in the
        // content view and fails if a required one is absent.
        setContentView(R.layout.activity_wyzerr);

        ButterKnife.bind(this);

        final WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the survey page; without it the page loads but may not work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // The client is set before loadUrl so the first load already reports errors and page
        // finish to it.
        webView.setWebViewClient(new wyzerrWebViewClient());
        webView.loadUrl(WYZERR_SURVEY_URL);

        // The toolbar must be the support action bar before getSupportActionBar is used below, or
        // that call returns null.
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.click_list_survey));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The custom event is logged only when the Crashlytics component says it is in use.
        if (getTaltelinContext().getComponent(CrashlyticsConfigComponent.class)
            .isUsingCrashlytics()) {
            CustomEvent customEvent =
                new CustomEvent("Wyzerr Survey Started");
            Answers.getInstance().logCustom(customEvent);
        }
    }

    private static final String WYZERR_SURVEY_URL =
        "https://smartforms-v2.wyzerr.com/survey/5a7de50ca54af00a1dbfb34a";
    private static final String REQUEST_FAILED_FALLBACK_URL = "about:blank";

    @BindView(R.id.wyzerr_webview)
    WebView webView;


    @BindView(R.id.app_bar_toolbar)
    Toolbar toolbar;


    @BindView(R.id.webview_progress_bar)
    ProgressBar progressBar;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; stops any load still in progress.
        webView.stopLoading();
    }

    /**
     * Will build an intent that will start this activity.
     *
     * @param context The context in which the intent is being started
     * @return An intent that will start this activity if called.
     */
    @NonNull
    public static Intent buildIntent(@NonNull final Context context) {
        return new Intent(context, WyzerrActivity.class);
    }

    /**
     * Hides the progress bar once a page finishes and handles load errors.
     */
    private class wyzerrWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(final WebView view, final String url) {
            progressBar.setVisibility(View.GONE);

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request,
                                    final WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }

            // On a failed main-frame request the current load is stopped and a blank page shown, then an
            // error dialog whose button closes the activity.
            webView.stopLoading();
            webView.loadUrl(REQUEST_FAILED_FALLBACK_URL);

            AlertDialogFragment.alertDialogFragment(
                getString(R.string.common_ok),
                getString(R.string.technical_difficulty_error))
                .withTitle(getString(R.string.common_error_title))
                .withClickListener(new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(final int dialogId, final int buttonClickedId) {
                        finish();
                    }
                }, 0)
                .build()
                .show(getSupportFragmentManager(), "AlertDialogWithListener");
        }
    }
}
