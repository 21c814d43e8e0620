package com.taltelin.mobile.store.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.Store;

import java.util.Date;

/**
 * Utility class that encapsulate all methods required to interact with ShoppingContext data
 */
public class ShoppingContextUtils {

    /**
     * Create a shopping context with the provided fulfillment type and selected store.
     *
     * @param store to set as the destination of the shopping context
     * @param fulfillmentType to use in the shopping context
     * @return new shopping context with provided store information and fulfillment type
     */
    public static ShoppingContext buildModificationShoppingContext(@NonNull TaltelinStore store,
                                                                   FulfillmentType fulfillmentType) {
        Store mappedStore = mapToStore(store);
        return new ShoppingContext(
                new Date(),
                mappedStore.getDivisionNumber(),
                mappedStore.getStoreNumber(),
                mappedStore.getAddress().getPostalCode(),
                mappedStore,
                fulfillmentType);
    }

    /**
     * Create a shopping context with the provided store information.
     *
     * @param store to set as the destination of the shopping context
     * @return new shopping context with provided store information
     */
    public static ShoppingContext buildTempShoppingContext(@NonNull TaltelinStore store) {
        Store mappedStore = mapToStore(store);
        return new ShoppingContext(
                new Date(),
                mappedStore.getDivisionNumber(),
                mappedStore.getStoreNumber(),
                mappedStore.getAddress().getPostalCode(),
                mappedStore);
    }

    /**
     * Same as buildTempShoppingContext(@NonNull TaltelinStore) but using a regular store
     *
     * @param store to set as the destination of the shopping context
     * @return new shopping context with provided store information
     */
    public static ShoppingContext buildTempShoppingContext(@NonNull Store store) {
        return new ShoppingContext(
                new Date(),
                store.getDivisionNumber(),
                store.getStoreNumber(),
                store.getAddress().getPostalCode(),
                store);
    }

    /**
     * Create a shopping context with the provided information, using the current date.
     *
     * @param store        to set as the destination of the shopping context
     * @param shipmentType to use in the shopping context
     * @param zipCode      to use in the shopping context
     * @return new shopping context with provided information
     */
    public static ShoppingContext buildTempShoppingContextWithShipmentTypeAndZipCode(@NonNull TaltelinStore store,
                                                                                     @NonNull String shipmentType, @Nullable String zipCode) {
        Store mappedStore = mapToStore(store);
        return new ShoppingContext(
                new Date(),
                mappedStore.getDivisionNumber(),
                mappedStore.getStoreNumber(),
                zipCode,
                mappedStore,
                shipmentType);
    }

    /**
     * Create a shopping context with the provided information.
     *
     * @param selectedDate selected date for the shopping context
     * @param store        to set as the destination of the shopping context
     * @param shipmentType to use in the shopping context
     * @param zipCode      to use in the shopping context
     * @return new shopping context with provided information
     */
    public static ShoppingContext buildTempShoppingContextWithShipmentTypeAndZipCode(
            @NonNull Date selectedDate, @NonNull TaltelinStore store, @NonNull String shipmentType, @Nullable String zipCode) {
        Store mappedStore = mapToStore(store);
        return new ShoppingContext(
                selectedDate,
                mappedStore.getDivisionNumber(),
                mappedStore.getStoreNumber(),
                zipCode,
                mappedStore,
                shipmentType);
    }

    /**
     * Convert a TaltelinStore to Store that can be used in ShoppingContext
     *
     * @param taltelinStore Input store
     * @return Store
     */
    public static Store mapToStore(TaltelinStore taltelinStore) {
        return new Store(
                taltelinStore.getAddress(),
                taltelinStore.getBannerKey(),
                taltelinStore.isCommunityRewardsEnabled(),
                taltelinStore.getStoreDepartments(),
                taltelinStore.getLocalName(),
                taltelinStore.getStoreHours(),
                taltelinStore.getLocation(),
                taltelinStore.getDivisionNumber(),
                false,
                taltelinStore.getStoreOpenStatus(),
                taltelinStore.getStoreOpenText(),
                taltelinStore.getStorePhoneNumber(),
                0.0,
                taltelinStore.getStoreNumber(),
                Store.Type.fromCode(taltelinStore.getStoreType()),
                taltelinStore.getVanityName(),
                taltelinStore.getNonMobileStoreType(),
                taltelinStore.isLockerPickupAvailable()
        );
    }

    /**
     * Null-safe check of every field a context needs. The zip code is required only when the
     * shipment type equals the HOME_DELIVERY name, and the chained getters are evaluated left to
     * right, so each null test guards the calls after it.
     */
    public static boolean isValid(ShoppingContext shoppingContext) {
        return shoppingContext != null
                && shoppingContext.getLocation() != null
                && shoppingContext.getShipmentType() != null
                && shoppingContext.getLocation().getDestination() != null
                && shoppingContext.getLocation().getFulfillment() != null
                && shoppingContext.getLocation().getDestination().getDivisionNumber() != null
                && shoppingContext.getLocation().getDestination().getStoreNumber() != null
                && shoppingContext.getLocation().getDestination().getStore() != null
                && (!shoppingContext.getShipmentType().equals(FulfillmentType.HOME_DELIVERY.toString()) || shoppingContext.getLocation().getDestination().getZipCode() != null)
                && shoppingContext.getLocation().getFulfillment().getStoreNumber() != null
                && shoppingContext.getLocation().getFulfillment().getDivisionNumber() != null;
    }
}
