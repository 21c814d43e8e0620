package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One store search of the store locator: where it was made, the stores found there, how, and when.
 */
public class StoreLocatorCacheResults {

    public final UserAction userAction;

    /**
     * Whether service filters narrowed the search.
     */
    public final boolean filtered;

    public final Location location;

    public final List<TaltelinStore> stores;

    public final Date createdAt = new Date();

    public StoreLocatorCacheResults(UserAction userAction, boolean filtered, Location location,
                                    List<TaltelinStore> stores) {
        this.userAction = userAction;
        this.filtered = filtered;
        this.location = location;
        this.stores = stores != null ? stores : new ArrayList<TaltelinStore>();
    }
}
