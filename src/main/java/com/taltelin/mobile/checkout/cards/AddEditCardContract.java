package com.taltelin.mobile.checkout.cards;

import androidx.annotation.Nullable;

import com.taltelin.mobile.components.mvp.AbstractPresenter;

/**
 * Abstracted communication contract for the add/edit card screen: a web view that signs in to
 * the web site and shows its add or edit card page.
 */
public interface AddEditCardContract {

    abstract class Presenter extends AbstractPresenter<View> {

        /**
         * Sets the card to edit (empty to add one), whether the activity finishes once done and
         * whether an added card is always saved.
         */
        public abstract void initialize(String editCardId, boolean finishActivityAfterwards,
                boolean autosaveCards);

        /**
         * @return URL for add or edit card
         */
        public abstract String getAddOrEditCardUrl();

        /**
         * Callback when a url has loaded completely.
         */
        public abstract void onPageLoaded(@Nullable String url);

        /**
         * Callback when the webview failed to load a page.
         */
        public abstract void onWebViewError();

        /**
         * Return value is handed straight back from WebViewClient.shouldOverrideUrlLoading, so
         * true stops the WebView from loading the URL itself.
         */
        public abstract boolean onRedirect(@Nullable String url);

        public abstract void onNavigateBack();
    }

    /**
     * The view hosting the add/edit card webview.
     */
    interface View {
        void showLoading();

        void showWebView();

        void showErrorNavigateBack();

        void loadPage(String url);

        void signInToWebView(String authJs);

        void navigateBack();

        void navigateBackFinishActivity(@Nullable String cardId);
    }
}
