package com.taltelin.mobile.storelocator.domain;

import com.taltelin.mobile.R;

/**
 * enumeration representing the store type 
 *
 */

public enum StoreType {
    /**
     * A 0 in the first or third slot means no large or preferred-store pin resource is given for
     * that type.
     */
    BANNER_STORE(R.drawable.ic_pushpin_red_large, R.drawable.ic_pushpin_red, R.drawable.ic_pushpin_red_mystore) {},
    C_STORE(0, R.drawable.ic_pushpin_blue, 0) {},
    SHELL(0, R.drawable.ic_pushpin_yellow, 0) {},
    AFFILIATE(0, R.drawable.ic_pushpin_yellow, 0) {},
    UNKNOWN(0, R.drawable.ic_pushpin_red, 0) {};

    /**
     * Values are declaration indexes, so reordering or inserting constants changes how parcelled
     * store types decode. An out-of-range value gives null.
     */
    public static StoreType fromValue(int value) {
        return (value < values().length && value >= 0) ? values()[value] : null;
    }
    
    /**
     * This returns the declaration index, the value fromValue expects.
     */
    public int getValue()
    {
    	for (int i = 0; i < values().length; i++)
    	{
    		if (values()[i].equals(this))
    		{
    			return i;
    		}
    	}
    	return -1;
    }
    
    /**
     * Constructs a new pin type
     * @param largePinResourceId large pin resource id.
     * @param smallPinResourceId small pin resource id.
     * @param preferredStorePinResourceId preferred store pin resource id.
     */
    private StoreType(int largePinResourceId, int smallPinResourceId, int preferredStorePinResourceId) {
        this.largePinResourceId = largePinResourceId;
        this.smallPinResourceId = smallPinResourceId;
        this.preferredStorePinResourceId = preferredStorePinResourceId;
    }
    
    /** The large pin drawable resource id. */
    public final int largePinResourceId;
    
    /** The small pin drawable resource id. */
    public final int smallPinResourceId;
    
    public final int preferredStorePinResourceId;
    
}
