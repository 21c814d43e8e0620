package com.taltelin.mobile.checkout.utils;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;

import javax.inject.Inject;

/**
 * Tells which page of the card wallet web flow a web view has reached: the web site's home (after
 * sign in), its sign in page, the add or edit card page and the page the flow completes on.
 */
public class CheckoutUrlHelper {

    /** The query parameter of the completion URL that names the card added or edited. */
    private static final String CARD_ID_PARAMETER = "cardId";

    private final WebUrlJsHolder webUrlJsHolder;

    private String addOrEditCardUrl;

    private String addEditCardCompleteUrl;

    @Inject
    public CheckoutUrlHelper(TaltelinContext taltelinContext) {
        this.webUrlJsHolder = new WebUrlJsHolder(taltelinContext);
    }

    public String getAddOrEditCardUrl() {
        return addOrEditCardUrl;
    }

    public void setAddOrEditCardUrl(String addOrEditCardUrl) {
        this.addOrEditCardUrl = addOrEditCardUrl;
    }

    public String getAddEditCardCompleteUrl() {
        return addEditCardCompleteUrl;
    }

    public void setAddEditCardCompleteUrl(String addEditCardCompleteUrl) {
        this.addEditCardCompleteUrl = addEditCardCompleteUrl;
    }

    public boolean matchesHome(@Nullable String url) {
        return samePage(url, webUrlJsHolder.getHomeUrl());
    }

    public boolean matchesSignIn(@Nullable String url) {
        return samePage(url, webUrlJsHolder.getSignInUrl());
    }

    public boolean matchesAddOrEditCard(@Nullable String url) {
        return samePage(url, addOrEditCardUrl);
    }

    public boolean matchesAddEditComplete(@Nullable String url) {
        return samePage(url, addEditCardCompleteUrl);
    }

    /**
     * @return the id of the card the flow added or edited, from the completion URL; null when the
     * URL names none
     */
    @Nullable
    public String getCardIdFromAddEditCompleteUrl(String url) {
        return Uri.parse(url).getQueryParameter(CARD_ID_PARAMETER);
    }

    /**
     * Whether both URLs lead to the same page: same scheme, host and path (a trailing slash and the
     * query are not compared).
     */
    private static boolean samePage(@Nullable String url, @Nullable String pageUrl) {
        if (url == null || pageUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return equalsIgnoreCase(uri.getScheme(), page.getScheme())
                && equalsIgnoreCase(uri.getHost(), page.getHost())
                && trimPath(uri.getPath()).equals(trimPath(page.getPath()));
    }

    private static boolean equalsIgnoreCase(@Nullable String a, @Nullable String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    private static String trimPath(@Nullable String path) {
        if (path == null) {
            return "";
        }
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
