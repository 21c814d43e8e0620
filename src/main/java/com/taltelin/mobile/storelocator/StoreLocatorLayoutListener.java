package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * Interface for getting callbacks for events happening in the store locator mini-feature layout.
 */
public interface StoreLocatorLayoutListener {

  /**
   * Method called when location fails.
   *
   * @param storeLocatorLayout the `StoreLocatorLayout` for which the location failed
   */
  void handleCurrentLocationFail(StoreLocatorLayout storeLocatorLayout);

  /**
   * Method called when user selects a store in the `StoreLocatorLayout`.
   *
   * @param store The selected store.
   */
  void storeSelected(TaltelinStore store);
}
