/*
 * Checks how BannerSpecificDetails keeps the customer's shopping contexts and how
 * ShoppingContextUtils judges a context valid. The helper context() builds contexts that differ
 * only in time, store, shipment type and zip. Each update test sets a list with
 * setShoppingContexts, passes a new context to updateCurrentShoppingContext, and reads the
 * returned list, the stored list, or both. The validity test builds temporary home delivery
 * contexts with and without a zip.
 */
package com.taltelin.mobile.customer.profile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The customer's shopping contexts: one a way of shopping, the newest first, and a delivery
 * context only valid with its zip code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerSpecificDetailsTest {

    private static ShoppingContext context(long time, String store, String shipmentType, String zip) {
        // Only the time in milliseconds, the store number, the zip and the shipment type vary
        // between contexts; the other two arguments are fixed.
        return new ShoppingContext(new Date(time), "014", store, zip, null, shipmentType);
    }

    @Test
    public void updateReplacesTheContextOfTheSameWayOfShoppingAndPutsItFirst() {
        BannerSpecificDetails details = new BannerSpecificDetails();
        details.setShoppingContexts(new ArrayList<>(Arrays.asList(
                context(1000, "00100", FulfillmentType.ELVETRO.toString(), null),
                context(2000, "00200", FulfillmentType.HOME_DELIVERY.toString(), "45202"))));

        // A PICKUP context at time 3000 replaces the ELVETRO one at 1000 and comes back first with
        // shipment type ELVETRO, so the update files PICKUP under that fulfillment type; the home
        // delivery context keeps its place after it.
        List<ShoppingContext> updated = details.updateCurrentShoppingContext(
                context(3000, "00300", ShoppingContextType.PICKUP.getValue(), null));

        assertEquals(2, updated.size());
        assertEquals("00300", updated.get(0).getLocation().getDestination().getStoreNumber());
        assertEquals(FulfillmentType.ELVETRO.toString(), updated.get(0).getShipmentType());
        assertEquals(FulfillmentType.HOME_DELIVERY.toString(), updated.get(1).getShipmentType());
    }

    @Test
    public void anInStoreContextIsNotKeptInTheProfile() {
        BannerSpecificDetails details = new BannerSpecificDetails();
        details.setShoppingContexts(new ArrayList<>(Arrays.asList(
                context(1000, "00100", FulfillmentType.ELVETRO.toString(), null))));

        // The IN_STORE context is not stored: the returned list is empty and the stored list still
        // holds only store 00100.
        List<ShoppingContext> updated = details.updateCurrentShoppingContext(
                context(3000, "00300", ShoppingContextType.IN_STORE.getValue(), null));

        assertTrue(updated.isEmpty());
        assertEquals(1, details.getShoppingContexts().size());
        assertEquals("00100",
                details.getShoppingContexts().get(0).getLocation().getDestination().getStoreNumber());
    }

    @Test
    public void aDeliveryContextNeedsItsZipCode() {
        // A home delivery context with a store but a null zip is not valid.
        ShoppingContext withStore = ShoppingContextUtils.buildTempShoppingContextWithShipmentTypeAndZipCode(
                new Date(1000), storeFor("00200"), FulfillmentType.HOME_DELIVERY.toString(), null);
        assertEquals(false, ShoppingContextUtils.isValid(withStore));

        ShoppingContext withZip = ShoppingContextUtils.buildTempShoppingContextWithShipmentTypeAndZipCode(
                new Date(1000), storeFor("00200"), FulfillmentType.HOME_DELIVERY.toString(), "45202");
        // The same context with zip 45202 is valid.
        assertEquals(true, ShoppingContextUtils.isValid(withZip));
    }

    /**
     * The first two constructor arguments are the same for every store; only the store number
     * varies.
     */
    private static com.taltelin.mobile.store.model.TaltelinStore storeFor(String storeNumber) {
        return new com.taltelin.mobile.store.model.TaltelinStore("Taltelin", "014", storeNumber);
    }
}
