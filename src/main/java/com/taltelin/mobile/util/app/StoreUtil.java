package com.taltelin.mobile.util.app;

import androidx.annotation.NonNull;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility to handle store details that don't require network calls.
 */
public class StoreUtil {

    private final TaltelinContext kontext;
    private final ConfigurationComponent configurationComponent;
    private final StoreManagerComponent storeManager;

    /**
     * The store must not be null, because its banner key is read right away.
     */
    public static Banners getBanner(TaltelinStore store){
       return getBanner(store.getBannerKey());
    }

    public static Banners getBanner(String bannerKey) {
        return Banners.fromKey(bannerKey);
    }

    /**
     * Returns the string title of the given store.
     */
    public static String getStoreTitle(@NonNull TaltelinStore store) {
        String vanityName = store.getVanityName();
        String facilityName;
        // The store type is an int compared against the ordinal of StoreType.C_STORE, so
        // reordering StoreType changes this check.
        if (store.getStoreType() == StoreType.C_STORE.ordinal() ||
                getBanner(store) == Banners.UNKNOWN) {
            //Use localName as the backup label for Convenience Fuel stores & UNKNOWN banners.
            facilityName = store.getLocalName();
        } else {
            facilityName = getBanner(store).getDisplayText();
        }
        // The facility name is appended only when it is not empty and not already contained in the
        // vanity name, ignoring case. Vanity "Taltelin Main St" with facility "Taltelin" gives just
        // the vanity name.
        return shouldAppendSecondPart(vanityName,facilityName) ? vanityName + " " + facilityName : vanityName;
    }

    public static String getStoreTitle(ShoppingLocationDetails store) {
        Store locationStore = store.getStore();
        String vanityName = locationStore.getVanityName();
        String facilityName;
        // Same rule as the TaltelinStore overload, but with the facility name as the fallback label.
        if (locationStore.getStoreType().ordinal() == StoreType.C_STORE.ordinal() ||
                getBanner(locationStore.getBannerKey()) == Banners.UNKNOWN) {
            //Use facilityName as the backup label for Convenience Fuel stores || UNKNOWN banners.
            facilityName = locationStore.getFacilityName();
        } else {
            facilityName = getBanner(locationStore.getBannerKey()).getDisplayText();
        }
        return shouldAppendSecondPart(vanityName,facilityName) ? vanityName + " " + facilityName : vanityName;
    }

    public static boolean isShoppingContext(TaltelinContext context, @NonNull TaltelinStore kStore) {
        boolean activeShoppingContext = false;
        // The destination is compared only when a shopping context exists; otherwise the result is
        // false.
        if (context.getComponent(StoreManagerComponent.class).getCurrentShoppingContext() != null) {
            ShoppingLocationDetails destLocation = context.getComponent(StoreManagerComponent.class).getCurrentDestinationLocation();

            if (destLocation != null && destLocation.getStore() != null) {
                // The destination Store is converted to a TaltelinStore so it can be compared with
                // equals.
                activeShoppingContext = TaltelinStore.from(context.getComponent(StoreManagerComponent.class)
                        .getCurrentDestinationLocation().getStore())
                        .equals(kStore);
            }
        }

        return activeShoppingContext;
    }

    private static boolean shouldAppendSecondPart(String vanityName,String facilityName) {
        return facilityName != null && !facilityName.isEmpty() &&
                (!StringUtil.isNotEmpty(vanityName) || !(vanityName.toUpperCase().contains(facilityName.toUpperCase())));
    }

    /**
     * Two nulls count as the same store. Store and division numbers are compared with equals, so
     * they must not be null when both stores are present; banner keys are compared null-safely.
     */
    static boolean areStoresTheSame(TaltelinStore store1, TaltelinStore store2) {
        boolean isEqual = true;

        if (store1 == null && store2 == null) {
            isEqual = true;
        } else if (store1 == null || store2 == null) {
            isEqual = false;
        } else if (!store1.getStoreNumber().equals(store2.getStoreNumber())) {
            isEqual = false;
        } else if (!store1.getDivisionNumber().equals(store2.getDivisionNumber())) {
            isEqual = false;
        } else if (!StringUtils.equals(store1.getBannerKey(), store2.getBannerKey())) {
            isEqual = false;
        }

        return isEqual;
    }

    /**
     * Evaluates what items should be filtered in the Cart based on the store fulfillment
     * service type.
     */
    @Deprecated
    public static boolean filterAvailableInStore(TaltelinContext context) {
        return getInstance(context).filterAvailableInStore();
    }

    /**
     * Get all fulfillment types that can be filtered from a cart response
     */
    @Deprecated
    public static String getFulfillmentTypesToFilter(TaltelinContext context) {
        return getInstance(context).getFulfillmentTypesToFilter();
    }

    public static StoreUtil getInstance(TaltelinContext context) {
        // Builds a new instance on every call; nothing is cached.
        return new StoreUtil(context,context.getComponent(ConfigurationComponent.class),context.getComponent(StoreManagerComponent.class));
    }

    @Inject
    public StoreUtil(TaltelinContext kontext,
                     ConfigurationComponent configurationComponent,
                     StoreManagerComponent storeManager){
        this.kontext = kontext;
        this.configurationComponent = configurationComponent;
        this.storeManager = storeManager;
    }

    public String getFulfillmentTypesToFilter() {
        List<String> fulfillmentTypes = new ArrayList<String>(Arrays.asList(
                FulfillmentType.HOME_DELIVERY.toString(),
                FulfillmentType.ELVETRO.toString()));

        if (configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME)) {
            fulfillmentTypes.add(FulfillmentType.SHIP_TO_HOME.toString());
        }

        // Joined with "','" so a caller can wrap the result in quotes to get a quoted list, for
        // example A','B becomes 'A','B'.
        return StringUtils.join(fulfillmentTypes, "','");
    }

    public boolean filterAvailableInStore() {
        TaltelinStore preferredStore = storeManager.getPreferredStore();
        // No preferred store gives false.
        return preferredStore != null && preferredStore.isClickListEnabled();
    }

}
