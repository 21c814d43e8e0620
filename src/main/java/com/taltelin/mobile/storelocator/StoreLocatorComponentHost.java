package com.taltelin.mobile.storelocator;

/**
 * Host interface for the store locator component.
 */
public interface StoreLocatorComponentHost {
	
	/**
	 * Displays the dialog.
	 */
	void displayDialog();
	
	/**
	 * Displays the store locator.
	 */
	void displayStoreLocator();
}
