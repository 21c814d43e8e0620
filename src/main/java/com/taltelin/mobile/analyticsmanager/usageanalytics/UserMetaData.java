package com.taltelin.mobile.analyticsmanager.usageanalytics;

import com.google.gson.Gson;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.PreferredStoreUsageAnalytics;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Class will handle common meta data analytics tracking
 */


public class UserMetaData {

    /**
     * One Gson instance is reused for every object-to-map conversion.
     */
    Gson gson = new Gson();

    public HashMap<String, Object> getMetaData(TaltelinContext context) {
        HashMap<String, Object> metaDataHashMap = new HashMap<String, Object>();
        addCommonMetaData(context,metaDataHashMap);
        addUserPIDContextData(context, metaDataHashMap);
        addUserLastKnownLocationContextData(context, metaDataHashMap);
        return metaDataHashMap;
    }

    /**
     * Adds all usage analytic context data to the map given.
     * @param map the map to add context data to
     */
    public void addCommonMetaData(TaltelinContext context, Map<String, Object> map) {
        boolean loggedIn = context.getComponent(TaltelinUserManagerComponent.class).isAuthenticated();

        TaltelinStore store = context.getComponent(StoreManagerComponent.class).getPreferredStore();
        boolean inStoreMode = context.getComponent(StoreManagerComponent.class).isInStore();
        // "-1" stands for no preferred store so StoreCode and divisionID are always present.
        String storeNo = "-1";
        String divId = "-1";
        if (store != null) {
            storeNo = store.getStoreNumber();
            divId = store.getDivisionNumber();
            // preferredStore is only added when a store exists, unlike StoreCode and divisionID.
            map.put("preferredStore", convertObjectToMap(new PreferredStoreUsageAnalytics(divId, storeNo)));
        }
        // populate shopping context data
        ShoppingContext currentShoppingContext = context.getComponent(StoreManagerComponent.class).getCurrentShoppingContext();
        if (currentShoppingContext != null) {
            // A copy is taken so clearing stores below does not alter the live shopping context.
            ShoppingContext shoppingContextCopy = ShoppingContext.from(currentShoppingContext);
            // Stores are cleared only when location, destination and fulfillment are all present;
            // otherwise the copy is sent whole.
            if (shoppingContextCopy.getLocation() != null && shoppingContextCopy.getLocation().getDestination() != null && shoppingContextCopy.getLocation().getFulfillment() != null) {
                shoppingContextCopy.getLocation().getFulfillment().setStore(null);
                shoppingContextCopy.getLocation().getDestination().setStore(null);
            }
            map.put("shoppingContext", convertObjectToMap(shoppingContextCopy));
        }
        map.put("StoreCode", storeNo);
        map.put("divisionID", divId);

        map.put("loginState", loggedIn);
        map.put("inStoreMode", inStoreMode);
    }

    /**
     * Converts the given object into a map key and value pair.
     * @param object the object to convert
     * @return a map representation of the gson
     */
    private Map convertObjectToMap(Object object) {
        String json = gson.toJson(object);
        // Round-tripping through JSON yields plain maps, lists and values; Gson reads JSON numbers
        // back as Double here.
        return gson.fromJson(json, Map.class);
    }

    /**
     * Adds all usage analytic context data related to the user's PID to the map given.
     * @param map the map to add context data to
     */
    public void addUserPIDContextData(TaltelinContext taltelinContext, Map<String, Object> map) {
        UserPidComponent userPidComponent = taltelinContext.getComponent(UserPidComponent.class);
        map.put("pid", userPidComponent.getPid());

        CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext);
        if (customerProfile != null) {
            // Curly braces are stripped from the user id, so "{abc}" becomes "abc"; guid is absent
            // when there is no profile.
            map.put("guid", customerProfile.getUserId().replaceAll("[{}]", ""));
        }
    }

    /**
     * Adds context data indicating whether the user's location permission is granted to the app.
     * @param map the map to add context data to
     */
    public void addUserLastKnownLocationContextData(TaltelinContext taltelinContext, Map<String, Object> map) {
        if (PermissionUtil.isLocationGranted(taltelinContext.getApplicationContext())) {
            // Only foreground or blocked is ever reported; no other permission state is
            // distinguished.
            map.put("allowLocation", "foreground");
        } else {
            map.put("allowLocation", "blocked");
        }
    }
}
