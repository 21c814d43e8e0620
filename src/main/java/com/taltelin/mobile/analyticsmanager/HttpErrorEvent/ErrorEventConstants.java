package com.taltelin.mobile.analyticsmanager.HttpErrorEvent;

import androidx.annotation.NonNull;

/**
 * Each constant pairs an analytics error area with the first URL path segment of the service it
 * reports on. Several areas repeat ("list", "echo usage analytics"), so only the path identifies a
 * constant.
 */
public enum ErrorEventConstants {
    BOOTSTRAP("bootstrap", "mobile"),
    CART("cart", "mobilecart"),
    CHECKOUT("checkout", "mobilecheckout"),
    COMMUNICATIONS("comm center", "mobilecommunications"),
    COMMUNITY_REWARDS("community rewards", "mobilecommunityrewards"),
    COUPONS("coupon", "mobilecoupons"),
    FULFILLMENT("fulfillment", "mobilefulfillment"),
    GIFT_CARDS("gift cards", "giftcards"),
    ORDER_HISTORY("order history", "mobileorderhistory"),
    PRODUCT_CATALOG("product", "mobileproduct"),
    PROFILE("account", "mobileprofile"),
    REWARDS("rewards", "mobilerewards"),
    PHARMACY("pharmacy and wellness", "mobilepharmacy"),
    SHOPPING_LIST("list", "mobileshoppinglist"),
    SHOPPING_LIST_OLD("list", "shoppinglist"),
    STORE_LOCATOR("store locator", "mobilestorelocator"),
    SUBSTITUTIONS("substitutions", "mobilesubstitution"),
    USAGE_ANALYTICS("echo usage analytics", "mobileusageanalytics"),
    WEEKLY_ADS("weekly ad", "mobileweeklyad"),
    WELLNESS("wellness", "mobilewellness"),
    CLICKSTREAM("echo usage analytics", "clickstream"),
    ERROR_DEFAULT("service error", "service error"),
    RECIPES("recipes", "mobilerecipes"),
    INSTACART("instacart service error", "mobileinstacart"),
    OAUTH("oauth", "connect"),
    NO_SERVICE("no relevant value", "noservice");

    private final String errorArea;
    private final String path;

    ErrorEventConstants(String errorArea, String path) {
        this.errorArea = errorArea;
        this.path = path;
    }

    @Override
    public String toString() {
        return errorArea;
    }

    public String getPath(){
        return path;
    }

    /**
     * Case-insensitive lookup by path segment; the first constant in declaration order wins, and
     * an unknown path yields ERROR_DEFAULT rather than null.
     */
    public static ErrorEventConstants byPath(@NonNull String path){
        for(ErrorEventConstants eec: ErrorEventConstants.values()){
            if(eec.path.equalsIgnoreCase(path)){
                return eec;
            }
        }
        return ERROR_DEFAULT;
    }
}
