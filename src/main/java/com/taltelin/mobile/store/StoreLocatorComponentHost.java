package com.taltelin.mobile.store;

/**
 * interface for the store locator platform when embedded as a component.
 */
public interface StoreLocatorComponentHost {
    /**
     * Dialog Interface.
     */
     void displayDialog();

    /**
     * StoreLocator Interface.
     */
     void displayStoreLocator();
}
