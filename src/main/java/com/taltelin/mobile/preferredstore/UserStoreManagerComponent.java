package com.taltelin.mobile.preferredstore;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.customerprofile.service.CustomerProfileApi;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.instore.utils.InStorePreferences;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.util.json.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The application's {@link StoreManagerComponent}. It keeps, in the application's preferences:
 * the user's shopping contexts (one a shipment type; the newest is the current one, and without
 * any, pickup at the store being shopped at), the
 * preferred store of each banner, the store being shopped at, the nearest home-shop store and the
 * preferred click-list store. A change of store refreshes that store's search categories; a
 * change of shopping context makes the next checkout check its reservation again.
 */
@Singleton
public class UserStoreManagerComponent implements StoreManagerComponent {

    static final String PREF_SHOPPING_CONTEXTS = "UserStoreManager.shoppingContexts";
    static final String PREF_PREFERRED_STORE = "UserStoreManager.preferredStore.";
    static final String PREF_SHOPPING_AT_STORE = "UserStoreManager.shoppingAtStore";
    static final String PREF_NEAREST_HOMESHOP_STORE = "UserStoreManager.nearestHomeshopStore";
    static final String PREF_PREFERRED_CLICK_LIST_STORE = "UserStoreManager.preferredClickListStore";

    @Inject
    CustomerProfileApi customerProfileApi;

    @Inject
    ClickListManager clickListManager;

    @Inject
    StoreLocatorService storeLocatorService;

    @Inject
    SearchCategoryFetcher searchCategoryFetcher;

    @Inject
    ConfigurationComponent configurationComponent;

    @Inject
    InStorePreferences inStorePreferences;

    private final TaltelinContext taltelinContext;

    /** A fetcher for each fetch: its service takes the environment as it is then, not at the start. */
    private final Provider<SearchCategoryFetcher> searchCategoryFetchers;

    @Inject
    public UserStoreManagerComponent(TaltelinContext taltelinContext,
                                     Provider<SearchCategoryFetcher> searchCategoryFetchers) {
        this.taltelinContext = taltelinContext;
        this.searchCategoryFetchers = searchCategoryFetchers;
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return null;
    }

    private TaltelinPreferencesManager preferences() {
        return taltelinContext.getPreferencesManager();
    }

    // Shopping contexts

    /**
     * @return The user's shopping contexts, newest first; empty when there are none.
     */
    public synchronized List<ShoppingContext> getShoppingContexts() {
        List<ShoppingContext> contexts = JsonHelper.parse(
                preferences().getString(PREF_SHOPPING_CONTEXTS, null),
                new TypeToken<List<ShoppingContext>>() { }.getType());
        return contexts == null ? new ArrayList<ShoppingContext>() : contexts;
    }

    @Override
    public synchronized void setShoppingContexts(List<ShoppingContext> shoppingContexts) {
        List<ShoppingContext> sorted = new ArrayList<>(shoppingContexts);
        Collections.sort(sorted);
        preferences().setString(PREF_SHOPPING_CONTEXTS, JsonHelper.encode(sorted));
    }

    @Override
    public ShoppingContext getCurrentShoppingContext() {
        List<ShoppingContext> contexts = chosenOrCurrentShoppingContexts();
        return contexts.isEmpty() ? null : contexts.get(0);
    }

    /**
     * @return The shopping contexts chosen; when none is chosen yet, pickup at the store being
     * shopped at (the preferred store), if any.
     */
    private List<ShoppingContext> chosenOrCurrentShoppingContexts() {
        List<ShoppingContext> contexts = getShoppingContexts();
        TaltelinStore store = getCurrentStore();
        if (contexts.isEmpty() && store != null) {
            contexts.add(ShoppingContextUtils.buildTempShoppingContextWithShipmentTypeAndZipCode(
                    store, ShoppingContextType.PICKUP.getValue(),
                    store.getAddress() == null ? null : store.getAddress().getPostalCode()));
        }
        return contexts;
    }

    @Override
    public ShoppingLocationDetails getCurrentDestinationLocation() {
        ShoppingContext current = getCurrentShoppingContext();
        return current == null || current.getLocation() == null
                ? null : current.getLocation().getDestination();
    }

    /**
     * @return The type of the current shopping context; pickup when there is none or its type is
     * unknown.
     */
    @Override
    public ShoppingContextType getCurrentShipmentType() {
        ShoppingContext current = getCurrentShoppingContext();
        ShoppingContextType type = current == null ? null
                : ShoppingContextType.byValue(current.getShipmentType());
        return type == null ? ShoppingContextType.PICKUP : type;
    }

    /**
     * @return The newest shopping context of a type an order can be placed for (pickup, delivery
     * or ship), or null.
     */
    @Override
    public ShoppingContext getCheckoutShoppingContext() {
        for (ShoppingContext context : chosenOrCurrentShoppingContexts()) {
            if (FulfillmentType.byName(context.getShipmentType()) != null) {
                return context;
            }
        }
        return null;
    }

    /**
     * @return The pickup context; while none is chosen yet, pickup at the store being shopped at
     * (the preferred store), as the current shopping context gives it; null without a store.
     */
    @Override
    public ShoppingContext getElvetroShoppingContext() {
        ShoppingContext pickup = getShoppingContext(ShoppingContextType.PICKUP);
        TaltelinStore store = pickup == null ? getCurrentStore() : null;
        return store == null ? pickup : ShoppingContextUtils.buildTempShoppingContextWithShipmentTypeAndZipCode(
                store, ShoppingContextType.PICKUP.getValue(),
                store.getAddress() == null ? null : store.getAddress().getPostalCode());
    }

    @Override
    public ShoppingContext getDeliveryShoppingContext() {
        ShoppingContext delivery = getShoppingContext(ShoppingContextType.DELIVERY);
        TaltelinStore store = getCurrentStore();
        // none chosen yet: delivery from the store being shopped at, to its ZIP code (checkout's
        // order method and the address screen's same-store path take it for the delivery context)
        return delivery != null || store == null ? delivery
                : ShoppingContextUtils.buildTempShoppingContextWithShipmentTypeAndZipCode(store,
                        ShoppingContextType.DELIVERY.getValue(),
                        store.getAddress() == null ? null : store.getAddress().getPostalCode());
    }

    public ShoppingContext getShipShoppingContext() {
        return getShoppingContext(ShoppingContextType.SHIP);
    }

    public ShoppingContext getInstoreShoppingContext() {
        return getShoppingContext(ShoppingContextType.IN_STORE);
    }

    @Nullable
    private ShoppingContext getShoppingContext(ShoppingContextType type) {
        for (ShoppingContext context : chosenOrCurrentShoppingContexts()) {
            if (type.getValue().equals(context.getShipmentType())) {
                return context;
            }
        }
        return null;
    }

    /**
     * Makes a context of the shipment type at the store (and zip code) the current one, replacing
     * the user's earlier context of that type, and tells the callback it succeeded. A null store
     * is an update that fails.
     */
    @Override
    public void updateCurrentShoppingContext(TaltelinStore store, String shipmentType, String zipCode,
                                             UpdateShoppingContextCallback callback) {
        if (store == null || shipmentType == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        ShoppingContext updated = ShoppingContextUtils
                .buildTempShoppingContextWithShipmentTypeAndZipCode(store, shipmentType, zipCode);
        synchronized (this) {
            List<ShoppingContext> contexts = getShoppingContexts();
            List<ShoppingContext> kept = new ArrayList<>();
            for (ShoppingContext context : contexts) {
                if (!shipmentType.equals(context.getShipmentType())) {
                    kept.add(context);
                }
            }
            kept.add(updated);
            setShoppingContexts(kept);
        }
        setShoppingAtStore(store);
        if (clickListManager != null) {
            clickListManager.setForceReservationCheck(true);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public synchronized void clearShoppingContextForLogout() {
        preferences().remove(PREF_SHOPPING_CONTEXTS);
        preferences().remove(PREF_SHOPPING_AT_STORE);
    }

    // Stores

    @Override
    public TaltelinStore getPreferredStore() {
        return readStore(PREF_PREFERRED_STORE + bannerKey());
    }

    /**
     * Makes the store the preferred store of the banner the application runs as, and refreshes
     * its search categories.
     */
    @Override
    public void setPreferredStore(TaltelinStore store) {
        writeStore(PREF_PREFERRED_STORE + bannerKey(), store);
        refreshSearchCategories(store);
    }

    @Override
    public boolean userHasPreferredStore() {
        return getPreferredStore() != null;
    }

    /**
     * @return The store being shopped at; the preferred store when none was chosen.
     */
    @Override
    public TaltelinStore getCurrentStore() {
        TaltelinStore store = readStore(PREF_SHOPPING_AT_STORE);
        return store != null ? store : getPreferredStore();
    }

    @Override
    public void setShoppingAtStore(TaltelinStore store) {
        writeStore(PREF_SHOPPING_AT_STORE, store);
        refreshSearchCategories(store);
    }

    @Override
    public TaltelinStore getNearestHomeshopStore() {
        return readStore(PREF_NEAREST_HOMESHOP_STORE);
    }

    @Override
    public void setNearestHomeshopStore(TaltelinStore store) {
        writeStore(PREF_NEAREST_HOMESHOP_STORE, store);
    }

    @Override
    public void clearNearestHomeshopStore() {
        preferences().remove(PREF_NEAREST_HOMESHOP_STORE);
    }

    public TaltelinStore getPreferredClickListStore() {
        return readStore(PREF_PREFERRED_CLICK_LIST_STORE);
    }

    @Override
    public void setPreferredClickListStore(TaltelinStore store) {
        writeStore(PREF_PREFERRED_CLICK_LIST_STORE, store);
    }

    @Override
    public void clearPreferredClickListStore() {
        preferences().remove(PREF_PREFERRED_CLICK_LIST_STORE);
    }

    @Override
    public boolean isInStore() {
        return inStorePreferences != null && inStorePreferences.isInStore();
    }

    private String bannerKey() {
        return taltelinContext.getBanner().getBannerKey();
    }

    @Nullable
    private TaltelinStore readStore(String key) {
        return TaltelinStore.decodeJsonIntoStore(preferences().getString(key, null));
    }

    private void writeStore(String key, @Nullable TaltelinStore store) {
        if (store == null) {
            preferences().remove(key);
        } else {
            preferences().setString(key, JsonHelper.encode(store));
        }
    }

    private void refreshSearchCategories(@Nullable TaltelinStore store) {
        if (store != null && searchCategoryFetchers != null) {
            searchCategoryFetchers.get().fetchSearchCategories(store.getStoreNumber(),
                    store.getDivisionNumber(), store.getBannerKey());
        }
    }
}
