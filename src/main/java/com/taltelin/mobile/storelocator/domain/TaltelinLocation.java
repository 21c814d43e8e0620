package com.taltelin.mobile.storelocator.domain;

import java.io.Serializable;

/**
 * Immutable object containing the name and location of a Taltelin location.
 */
public class TaltelinLocation implements Serializable{

	/**
	 * Name of the store.
	 */
    public final String name;
    /**
     * Store geolocation.
     */
    public final SimpleLocation location;

    /**
     * Both fields are final, so the name and location are fixed once this constructor returns.
     */
    public TaltelinLocation(final String name, final SimpleLocation location) {
	        this.name = name;
	        this.location = location;
    }


}
