package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.storelocator.domain.TaltelinStore;

/**
 * Interface used by activities to display the details for a specific store
 * location
 */
public interface StoreDetailsHost {

	/**
	 * Performs the displaying of the given store's information to the screen,
	 * presumably for users selection or viewing
	 * 
	 * @param popupStore
	 *            the store whose detail should be displayed
	 */
	void displayStoreDetails(TaltelinStore popupStore);
}
