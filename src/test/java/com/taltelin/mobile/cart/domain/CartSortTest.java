/*
 * Checks CartSort's static rules on the bare Robolectric application, with no backend or screens:
 * which sorts are enabled, how a stored pick falls back when its sort is not offered, and which
 * ORDER BY text each sort key yields for the cart's query.
 */
package com.taltelin.mobile.cart.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taltelin.mobile.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cart's sorts: which are offered, which is in force, and the ORDER BY each gives the cart's
 * query.
 */
@RunWith(RobolectricTestRunner.class)
public class CartSortTest {

    /**
     * With no aisle locations set up in this application, the aisle sorts are off.
     */
    private final MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void withoutAisleLocationsTheAisleSortsAreNotOfferedAndAPickedOneFallsBackToCategory() {
        assertFalse(CartSort.getEnabledOptions(application).contains(CartSort.AISLE_ASC));
        assertFalse(CartSort.getEnabledOptions(application).contains(CartSort.AISLE_DESC));
        assertEquals(CartSort.CATEGORY_ASC, CartSort.getDefault(application));

        // Storing a sort that is not offered is allowed, but reading it back gives the default,
        // CATEGORY_ASC.
        CartSort.setSelectedSort(application, CartSort.AISLE_DESC);
        assertEquals(CartSort.CATEGORY_ASC, CartSort.getSelectedSort(application));

        // An offered sort is read back as stored.
        CartSort.setSelectedSort(application, CartSort.CATEGORY_DESC);
        assertEquals(CartSort.CATEGORY_DESC, CartSort.getSelectedSort(application));
    }

    @Test
    public void theCartQueryOrdersByTheSortsColumnsAndByCategoryForAnUnknownSort() {
        // The clause text must match exactly, column spelling included; every clause ends with
        // title ASC as a tie-break.
        assertEquals("itemFulfillument DESC, title ASC", CartSort.orderByClause("fulfillmentSortDesc"));
        assertEquals("aisleDesc ASC, title ASC", CartSort.orderByClause("AISLESORT"));
        // An unknown key and null both fall back to the category clause, the same as the default
        // sort.
        assertEquals("categoryName ASC, title ASC", CartSort.orderByClause("no such sort"));
        assertEquals("categoryName ASC, title ASC", CartSort.orderByClause(null));
    }
}
