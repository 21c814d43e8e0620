package com.taltelin.mobile.store;

import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.List;

/**
 * Knows the stores of the user: the preferred store, the store being shopped, the nearest
 * home-shop and preferred click-list stores, and the user's shopping contexts (where and how the
 * user shops).
 */
public interface StoreManagerComponent extends TaltelinComponent {

    /**
     * Told how an update of the current shopping context ended.
     */
    interface UpdateShoppingContextCallback {

        /**
         * The shopping context was updated.
         */
        void onSuccess();

        /**
         * The update could not be made.
         */
        void onFailure();

        /**
         * The service answered the update with an error code.
         */
        void onErrorCode();
    }

    /**
     * @return The shopping context the user shops in now.
     */
    ShoppingContext getCurrentShoppingContext();

    /**
     * @return The destination of the current shopping context.
     */
    ShoppingLocationDetails getCurrentDestinationLocation();

    /**
     * @return The type of the current shopping context.
     */
    ShoppingContextType getCurrentShipmentType();

    /**
     * @return The shopping context checkout uses.
     */
    ShoppingContext getCheckoutShoppingContext();

    /**
     * @return The user's pickup shopping context.
     */
    ShoppingContext getElvetroShoppingContext();

    /**
     * @return The user's delivery shopping context.
     */
    ShoppingContext getDeliveryShoppingContext();

    /**
     * Stores the user's shopping contexts.
     */
    void setShoppingContexts(List<ShoppingContext> shoppingContexts);

    /**
     * Makes the store and shipment type the current shopping context of the user.
     */
    void updateCurrentShoppingContext(TaltelinStore store, String shipmentType, String zipCode,
                                      UpdateShoppingContextCallback callback);

    /**
     * Forgets the shopping contexts, at sign-out.
     */
    void clearShoppingContextForLogout();

    TaltelinStore getPreferredStore();

    void setPreferredStore(TaltelinStore store);

    boolean userHasPreferredStore();

    /**
     * @return The store the user shops at now.
     */
    TaltelinStore getCurrentStore();

    void setShoppingAtStore(TaltelinStore store);

    TaltelinStore getNearestHomeshopStore();

    void setNearestHomeshopStore(TaltelinStore store);

    void clearNearestHomeshopStore();

    void setPreferredClickListStore(TaltelinStore store);

    void clearPreferredClickListStore();

    /**
     * @return true when the user shops in a store now (in-store mode).
     */
    boolean isInStore();
}
