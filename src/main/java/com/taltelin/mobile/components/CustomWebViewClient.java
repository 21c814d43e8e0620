package com.taltelin.mobile.components;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltelin.mobile.R;

/**
 * The custom webview client that shows an error page when loading fails or an SSL error occurs
 *
 */
public class CustomWebViewClient extends WebViewClient {

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Error page is loaded as inline HTML with explicit UTF-8 charset.
		final String mime = "text/html; charset=UTF-8";
		view.loadData(view.getContext().getResources().getString(R.string.web_view_http_response_error), mime, null);
			// Super's default cancels the SSL request, so the failing page is not loaded.
			super.onReceivedSslError(view, handler, error);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		final String mime = "text/html; charset=UTF-8";
		view.loadData(view.getContext().getResources().getString(R.string.web_view_http_response_error), mime, null);
		// Error page is shown first, then the default handling runs.
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
