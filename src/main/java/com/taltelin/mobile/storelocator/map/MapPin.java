package com.taltelin.mobile.storelocator.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * A store's pin on a store map: where it stands, the store, and the tag its marker carries.
 */
public class MapPin implements ClusterItem {

    private final LatLng position;

    private final TaltelinStore store;

    private final String tag;

    public MapPin(double latitude, double longitude, TaltelinStore store, String tag) {
        this.position = new LatLng(latitude, longitude);
        this.store = store;
        this.tag = tag;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /**
     * The marker's title: the store's name.
     */
    @Override
    public String getTitle() {
        return store != null ? store.getLocalName() : null;
    }

    /**
     * The marker's snippet: the store's address.
     */
    @Override
    public String getSnippet() {
        return store != null ? store.getStoreAddress() : null;
    }

    public TaltelinStore getStore() {
        return store;
    }

    public String getTag() {
        return tag;
    }
}
