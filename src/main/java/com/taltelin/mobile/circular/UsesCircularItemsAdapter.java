package com.taltelin.mobile.circular;

/**
 * Implement this in any Activity that uses {@link CircularItemsAdapter}.
 * 
 */
public interface UsesCircularItemsAdapter {

	/**
	 * 
	 * @return the {@link CircularItemsAdapter} attached to the activity
	 */
	CircularItemsAdapter getCircularItemsAdapter();

}
