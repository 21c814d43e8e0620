package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.storelocator.domain.TaltelinStore;

/**
 * the callback for get the selected stores in the store locator fragment.
 * 
 * 
 */
public interface StoreSelectedEventListener {
	/**
	 * Called whenever the store locator/storedetails pager fragment detects the
	 * selected store has changed.
	 * 
	 * @param store
	 *            the new store
	 */
	public void storeSelected(final TaltelinStore store);
}
