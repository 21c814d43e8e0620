package com.taltelin.mobile.analyticsmanager.usageanalytics.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.PreferredStoreUsageAnalytics;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.json.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event held as a map that is serialised to JSON; contextData is nested in it by
 * reference, so later additions appear in the output.
 */
public class UsageAnalyticsBannerEvent {

    protected HashMap<String, Object> data = new HashMap<>();
    private HashMap<String, Object> contextData = new HashMap<>();

    /**
     * Constructor.
     *
     * @param eventName name of the event.
     * @param componentName name of the component the event belongs to.
     * @param usageContext usage context of the event.
     */
    public UsageAnalyticsBannerEvent(String eventName, @NonNull String componentName, @NonNull String usageContext) {
        // Every event carries this fixed clickstream tag.
        data.put("clickstreamTag", "MCUDL");
        // Names are lowercased on entry; a null event name is stored as null.
        data.put("name", UsageAnalyticsUtils.convertToLowercase(eventName));
        data.put("componentName", UsageAnalyticsUtils.convertToLowercase(componentName));
        data.put("usageContext", UsageAnalyticsUtils.convertToLowercase(usageContext));
        data.put("contextData", contextData);
    }

    /**
     * @deprecated Please use {@link #addContextData(String key, Object value)} for adding context data.
     */
    @Deprecated
    public void addData(String key, Object value) {
        data.put(key, UsageAnalyticsUtils.convertToLowercase(value));
    }

    @NonNull
    public UsageAnalyticsBannerEvent addContextData(String key, Object value) {
        this.contextData.put(key, UsageAnalyticsUtils.convertToLowercase(value));
        return this;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public HashMap<String, Object> getContextData() {
        return contextData;
    }

    /**
     * Adds store and authentication details under the metadata key
     * and sends this event as usage analytics.
     *
     * @param taltelinContext context providing the analytics manager and user details
     */
    public void send(TaltelinContext taltelinContext) {
        // Metadata is created on first use and reused, so sending twice overwrites the same keys
        // instead of nesting them.
        Map<String, Object> metadata = getMetadata();
        addCommonUserContextData(taltelinContext, metadata);
        taltelinContext.getComponent(AnalyticsManager.class).sendUsageAnalytics(this);
    }

    /**
     * Adds store and authentication details under the metadata key
     * and sends this event as server analytics.
     *
     * @param taltelinContext context providing the analytics manager and user details
     */
    public void sendServerAnalytics(TaltelinContext taltelinContext) {
        Map<String, Object> metadata = getMetadata();
        addCommonUserContextData(taltelinContext, metadata);
        taltelinContext.getComponent(AnalyticsManager.class).sendServerAnalytics(this);
    }

    /**
     * Adds general user usage information to the analytics event.
     * Information is added under the metadata key.
     *
     * @param taltelinContext to which the analytics are made
     */
    private void addCommonUserContextData(TaltelinContext taltelinContext, Map<String, Object> metadata) {
        // user information
        boolean isAuthenticated = taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
        TaltelinStore store = taltelinContext.getComponent(StoreManagerComponent.class).getPreferredStore();
        boolean inStoreMode = taltelinContext.getComponent(StoreManagerComponent.class).isInStore();

        // store information
        String storeId = "-1";
        // "-1" marks a missing preferred store in both store and division fields.
        String divisionId = "-1";
        if (store != null) {
            storeId = store.getStoreNumber();
            divisionId = store.getDivisionNumber();
            PreferredStoreUsageAnalytics preferredStore = new PreferredStoreUsageAnalytics(divisionId, storeId);
            metadata.put("preferredStore", convertObjectToMap(preferredStore));
        }

        // shopping context
        ShoppingContext oldShoppingContext = taltelinContext.getComponent(StoreManagerComponent.class).getCurrentShoppingContext();
        if (oldShoppingContext != null) {
            // Works on a copy so clearing the stores below does not alter the live shopping
            // context.
            ShoppingContext shoppingContext = ShoppingContext.from(oldShoppingContext);
            if (shoppingContext.getLocation()  != null && shoppingContext.getLocation().getDestination() != null && shoppingContext.getLocation().getFulfillment() != null) {
                // Store objects are removed from the location only when fulfillment and
                // destination are both present.
                shoppingContext.getLocation().getFulfillment().setStore(null);
                shoppingContext.getLocation().getDestination().setStore(null);
            }
            metadata.put("shoppingContext", convertObjectToMap(shoppingContext));
        }
        // These keys are written on every send, even when no preferred store exists.
        metadata.put("StoreCode", storeId);
        metadata.put("divisionID", divisionId);
        metadata.put("loginState", isAuthenticated);
        metadata.put("inStoreMode", inStoreMode);

    }

    /**
     * Round trip through JSON turns the object into plain maps, lists, strings, numbers and
     * booleans for serialisation.
     */
    private Map convertObjectToMap(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return gson.fromJson(json, Map.class);
    }

    /**
     * gets the metadata contained
     * in the data
     *
     * @return HashMap metadata map
     */
    private HashMap<String, Object> getMetadata() {
        HashMap<String, Object> metadata;
        if (data.containsKey("metadata")) {
            // Assumes any existing metadata value is a HashMap; another type would throw
            // ClassCastException here.
            metadata = (HashMap<String, Object>) data.get("metadata");
        } else {
            metadata = new HashMap<>();
            data.put("metadata", metadata);
        }
        return metadata;
    }

    public String getJSON() {
        // HTML characters are left unescaped in the output JSON.
        return JsonHelper.encodeWithoutHTMLEscaping(this.data);
    }

}
