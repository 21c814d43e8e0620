package com.taltelin.mobile.checkout.release_modification;

import com.taltelin.mobile.checkout.domain.Item;

import java.util.List;

/**
 * Body sent when releasing a modification for a sub-order.
 */
public class ModificationRequest {

    private List<Item> items;

    /**
     * Stays null unless the two-argument constructor is used, which only happens for Instacart
     * purchases.
     */
    private String dateOfBirth = null;

    public ModificationRequest(List<Item> items) {
        this.items = items;
    }

    public ModificationRequest(List<Item> items, String dateOfBirth) {
        this.items = items;
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public String toString() {
        // Prints only the items; the date of birth is left out of the string.
        return "ModificationResponse{" +
                "items = '" + items + '\'' +
                '}';
    }
}
