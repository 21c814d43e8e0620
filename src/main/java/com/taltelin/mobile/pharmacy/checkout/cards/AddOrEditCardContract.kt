package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * Abstracted communication contract for the add/edit card class.
 */
interface AddOrEditCardContract {

    abstract class Presenter : AbstractPresenter<View>() {

        /**
         * The method that sets the card id and launchedFromPayment flag
         */
        abstract fun initialize(editCardId: String, launchedFromPayment: Boolean)

        /**
         * @return URL for add or edit card
         */
        abstract val addOrEditCardUrl: String

        /**
         * Callback when a url has loaded completely.
         */
        abstract fun onPageLoaded(url: String?)

        /**
         * Callback when the webview failed to load a page.
         */
        abstract fun onWebViewError()
        /**
         * Return value is handed straight back from WebViewClient.shouldOverrideUrlLoading, so
         * true stops the WebView from loading the URL itself.
         */
        abstract fun onRedirect(url: String?): Boolean
        abstract fun onNavigateBack()
    }

    /**
     * The view hosting the add/edit card webview.
     */
    interface View {
        fun showLoading()
        fun showWebView()
        fun showErrorNavigateBack()
        fun loadPage(url: String)
        fun signInToWebView(authJs: String)
        fun navigateBack()
        /**
         * A null cardId is passed through unchanged to the hosting CardOperationsHost activity.
         */
        fun navigateBackFinishActivity(cardId: String?)
    }
}
