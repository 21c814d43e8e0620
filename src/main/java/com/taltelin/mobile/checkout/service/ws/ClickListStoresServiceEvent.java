package com.taltelin.mobile.checkout.service.ws;

import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.ArrayList;

/**
 * Posted when the stores that offer pickup near the user are found (or could not be): the stores,
 * empty on error.
 */
public class ClickListStoresServiceEvent extends ServiceEvent {

    private final ArrayList<TaltelinStore> storeList;

    public ClickListStoresServiceEvent(ServiceResponseType type, ArrayList<TaltelinStore> storeList) {
        super(type);
        this.storeList = storeList;
    }

    public ArrayList<TaltelinStore> getStoreList() {
        return storeList;
    }
}
