package com.taltelin.mobile.storelocator;

/**
 * A callback called when a store is selected from the store list.
 * 
 * 
 */
public interface StoreSelectionClickListener {
}
