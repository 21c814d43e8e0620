package com.taltelin.mobile.analytics.events.storelocator;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.storeLocator.StoreLocatorUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.StringUtil;

/**
 * Called whenever a store has been selected
 *
 */
public class StoreSelectedEvent extends AnalyticsEvent {

    private final String eventCategory;
    private final String eventName;
    private final String componentName;
    private final String itemIndex;
    private final String usageContext;

    /**
     * indexInList is zero-based and stored as a one-based string, so -1 gives "0". changeType must
     * not be null.
     */
    public StoreSelectedEvent(TaltelinContext context, TaltelinStore store, ChangeType changeType,
                              int indexInList, String component, String basketId) {
        this.eventCategory = "store locator";
        this.eventName = "select-store";
        this.componentName = component;
        this.itemIndex = Integer.toString(indexInList + 1);
        this.usageContext = "update preferred store";

        putContextData("app.event.primaryCategory", eventCategory);
        putContextData("app.event.eventInfo.eventName", eventName);

        // The store number is the division number joined with the store number, and it is left out
        // when store is null.
        if(store != null) {
            putContextData("storeNumber", store.getDivisionNumber() + store.getStoreNumber());
        }

        putContextData("componentName", componentName);
        putContextData("usageContext", usageContext);
        putContextData("itemIndex", itemIndex);
        putContextData("storeChangeType", changeType.toString());

        // Stays empty when basketId is null or blank, and that empty value is still passed to
        // usage analytics.
        String encodedId = "";
        if(!StringUtil.isNullOrBlank(basketId)) {
            encodedId = CartAnalyticsUtils.encodeBasketId(basketId);
            putContextData("basketID", encodedId);
        }

        // send to usage analytics
        StoreLocatorUsageAnalyticsEventFactory.buildChangeStoreEvent(
            store,
            changeType,
            indexInList,
            component,
            encodedId).send(context);
    }

    @Override
    public String getAction() {
        // Every component except "create account", null included, reports the preferred-store
        // action.
        if(this.componentName == null || !this.componentName.equals("create account")) {
            return "update preferred store";
        }
        return super.getAction();
    }

    // only Create Account reports a state
    @Override
    public String getState() {
        // A null componentName reports no state, matching getAction's handling of null.
        if("create account".equals(componentName)) {
            return getPageNameFromComponent(componentName);
        }

        return null;
    }

    /**
     * Maps known component names to page names and returns any unknown name unchanged; a null
     * component throws in the switch.
     */
    public static String getPageNameFromComponent(String component) {
        switch(component) {
            case "storelocator":
                return "app:stores:detail";
            case "clicklist storelocator":
                return "app:stores:clicklist-search";
            case "store details":
                return "app:stores:detail";
            case "create account":
                return "app:account:create:step2";
            default:
                return component;
        }
    }

    public enum ChangeType {
        Pickup("pickup"),
        Delivery("delivery"),
        Shipping("shipping"),
        Preferred("preferred");

        /**
         * The lower-case value is what toString returns, and it is what storeChangeType records.
         */
        String changeTypeString;
        ChangeType(String val){
            changeTypeString = val;
        }

        @Override
        public String toString() {
            return changeTypeString;
        }
    }
}
