package com.taltelin.mobile.pharmacy.refillslist;

import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete Presenter for RefillsFromListOrderSummaryMailorderFragment.java
 * Primarily used for formatting the cart items for display.
 */

public class RefillsFromListOrderSummaryMailorderPresenterImpl implements
		RefillsFromListOrderSummaryMailorderPresenter {
	/**
	 * Log tag for this presenter's verbose output.
	 */
	private static final String LOG_TAG = "RefillsFromListOrderSummaryMailorderPresenterImpl";

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.taltelin.mobile.pharmacy.refillslist.RefillsFromListOrderSummaryMailorderPresenter
	 * #formatCartItemsToDisplay(java.util.List)
	 */
	@Override
	public List<RefillCartItem> formatCartItemsToDisplay(List<RefillCartItem> cartItems) {

		Log.v(LOG_TAG, "formatCartItemsToDisplay invoked with list size:" + cartItems.size());

		// The list is sorted in place, and the same list object is returned, so the caller's list
		// is reordered too.
		RefillCartItem.sortTheCartItems(cartItems);

		Log.v(LOG_TAG, "formatCartItemsToDisplay returned list size:" + cartItems.size());

		return cartItems;
	}

	/**
	 * Build a list of unique addresses based on the items in the cart
	 * @param patientProfiles all patient profiles from the currently-logged-in user
	 * @param valuesList the cart items
	 * @return the List<> of unique addresses for the cart items
	 */
	@Override
	   public List<PPSRXAddress> getUniqueAddressesOfItemsInCart(List<PatientProfile> patientProfiles,
	            List<RefillCartItem> valuesList) {

	        List<PPSRXAddress> uniqueAddresses = new ArrayList<PPSRXAddress>();

	        // build a list of unique addresses based on the cart items
	        List<Integer> uniqueIndices = getUniquePatientProfileIndicesOfItemsInCart(valuesList);

	        // Each index is used directly on patientProfiles, so every cart item's index must be
	        // in range of that list, or get throws IndexOutOfBoundsException.
	        for (Integer index : uniqueIndices) {
	            // Profiles with a null or empty address list add nothing.
	            if (patientProfiles.get(index).getAddresses() != null &&
	                    patientProfiles.get(index).getAddresses().size() > 0) {
	                uniqueAddresses.addAll(patientProfiles.get(index).getAddresses());
	            }
	        }

	        // remove duplicates
	        uniqueAddresses = removeDuplicateAddresses(uniqueAddresses);
	        return uniqueAddresses;
	    }

	    /**
	     * Build a list of integers of the unique Patient Profile indices stored
	     * in the valuesList
	     * @param valuesList the cart valuesList
	     * @return list Integers of indices of only those dependents that have items in the cart
	     */
	    public static List<Integer> getUniquePatientProfileIndicesOfItemsInCart(List<RefillCartItem> valuesList) {

			final List<Integer> uniqueProfileIndices = new ArrayList<Integer>();

			for (RefillCartItem item : valuesList) {
				Integer profId = item.getPatientProfileListIndex();

				// contains compares Integer values with equals, so one index is kept per profile
				// however many items it has. Cost is quadratic, which suits short carts.
				if (!uniqueProfileIndices.contains(profId)) {
					uniqueProfileIndices.add(profId);
				}
			}
			// Sorting puts addresses in profile order, not cart order; items for profiles 2, 0, 2
			// give indices [0, 2].
			Collections.sort(uniqueProfileIndices);
			return uniqueProfileIndices;
	    }

	    /**
	     * Remove duplicate addresses from the list
	     * @param addresses the list of duplicate and non-duplicate addresses
	     * @return the list without duplicates
	     */
	    public static List<PPSRXAddress> removeDuplicateAddresses(List<PPSRXAddress> addresses) {
	        // The first occurrence of each address is kept, so input order is preserved.
	        List<PPSRXAddress> uniqueAddresses = new ArrayList<PPSRXAddress>();

	        for (PPSRXAddress address : addresses) {
	            if (!isAddressAlreadyInList(address, uniqueAddresses)) {
	                uniqueAddresses.add(address);
	            }
	        }

	        return uniqueAddresses;
	    }

	    /**
	     * Check to see if the current Address is already in the List<>
	     * @param address the address to look for
	     * @param addresses the list to search
	     * @return boolean true if it already contains the address
	     */
	    public static boolean isAddressAlreadyInList(PPSRXAddress address, List<PPSRXAddress> addresses) {
	        boolean containsAddress = false;
	        for (PPSRXAddress addr : addresses) {
	            // Matching relies on PPSRXAddress.equals; without an override this is identity,
	            // and only the same object counts as a duplicate.
	            if (address.equals(addr)) {
	                containsAddress = true;
	                break;
	            }
	        }
	        return containsAddress;
	    }

}
