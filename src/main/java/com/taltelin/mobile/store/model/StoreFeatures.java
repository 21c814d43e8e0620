package com.taltelin.mobile.store.model;

/**
 * The services a store can offer. A store offers one when its service codes hold the feature's
 * code or its services map has the feature's name switched on.
 */
public enum StoreFeatures {

    Pharmacy("Pharmacy"),
    Pharmacy24Hours("Pharmacy 24 Hour"),
    LittleClinic("The Little Clinic"),
    WellnessServices("Wellness Services"),
    GasStation("Fuel Center"),
    Diesel("Diesel"),
    E85("E85"),
    Bank("Bank"),
    Marketplace("Marketplace"),
    OneHourPhoto("One Hour Photo"),
    Organics("Organics"),
    Bakery("Bakery"),
    Deli("Deli"),
    Floral("Floral"),
    Liquor("Liquor"),
    Seafood("Seafood"),
    Starbucks("Starbucks"),
    Open24Hours("Open 24 Hours"),
    FreeWirelessAccess("Free WiFi"),
    HomeShop("Pickup"),
    ClicklistHomeDelivery("Delivery");

    private final String displayText;

    StoreFeatures(String displayText) {
        this.displayText = displayText;
    }

    /**
     * @return The code the store service answers for this feature (its name).
     */
    public String getCode() {
        return name();
    }

    /**
     * @return The name shown for this feature.
     */
    public String getDisplayText() {
        return displayText;
    }
}
