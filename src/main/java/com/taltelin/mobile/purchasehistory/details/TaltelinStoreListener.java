package com.taltelin.mobile.purchasehistory.details;

import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * Callback pair through which a store lookup reports back; exactly one of the two methods is
 * called per finished load.
 */
public interface TaltelinStoreListener {

    void onSuccessfulStoreLoad(TaltelinStore kStore);

    void onFailedStoreLoad();
}
