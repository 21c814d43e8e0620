/*
 * Round-trips a store through a Parcel and checks what comes back: its service list, the pickup
 * flag that follows from those services, its facility id and its address. One helper builds the
 * same store each time with only the services changing. Another writes the store, rewinds the
 * parcel and reads a copy back.
 */
package com.taltelin.mobile.store.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * A store handed between screens in a parcel keeps its services, and so whether it offers
 * pickup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaltelinStoreParcelTest {

    private static TaltelinStore store(List<StoreFeatures> services) {
        Address address = new Address("1014 Vine St", "", "", "Cincinnati", "OH", "45202", "US",
                null, null);
        // Division "014" and store number "00512" are what the copy's facility id, "01400512", is
        // checked against below.
        return new TaltelinStore("Taltelin", "014", "00512", new Location(39.1, -84.5), 1.5,
                "Vine", "Vine Street", "555-0100", "555-0101", address,
                Collections.<Hours>emptyList(), Collections.<Hours>emptyList(), services,
                Collections.<Department>emptyList(), StoreType.BANNER_STORE, true, "Open",
                "Open until 11 pm", "Closed", "Opens at 9 am", null, false,
                new HashSet<String>(), false);
    }

    private static TaltelinStore throughParcel(TaltelinStore store) {
        Parcel parcel = Parcel.obtain();
        try {
            store.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data; without rewinding to 0, the
            // creator would have nothing to read.
            parcel.setDataPosition(0);
            return TaltelinStore.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel is recycled even if reading throws, and the copy is already built by
            // then.
            parcel.recycle();
        }
    }

    @Test
    public void servicesSurviveAParcel() {
        TaltelinStore copy = throughParcel(
                store(Arrays.asList(StoreFeatures.Pharmacy, StoreFeatures.HomeShop)));

        assertEquals(Arrays.asList(StoreFeatures.Pharmacy, StoreFeatures.HomeShop),
                copy.getStoreServices());
        // The pickup flag follows the services: it is on for Pharmacy with HomeShop, and off for
        // Bakery alone in the next test.
        assertTrue(copy.isClickListEnabled());
        assertEquals("01400512", copy.getFacilityId());
        assertEquals("Cincinnati", copy.getAddress().getCity());
    }

    @Test
    public void aStoreWithoutPickupStaysWithoutPickup() {
        TaltelinStore copy = throughParcel(store(Collections.singletonList(StoreFeatures.Bakery)));

        assertFalse(copy.isClickListEnabled());
        assertEquals(Collections.singletonList(StoreFeatures.Bakery), copy.getStoreServices());
    }
}
