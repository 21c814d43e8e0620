package com.taltelin.mobile.domain;

import android.content.Context;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.R;

/**
 * A utility that returns whether the layout type is a small one
 * for the device in use.
 */
public class LayoutTypeSpecifications {
    /**
     * The variants of layout types.
     */
    public enum DeviceLayoutType {
        /**
         * A type representing small devices like phones.
         */
        SMALL,

        /**
         * A type representing large devices like tablets.
         */
        LARGE;

    }

    /**
     * Cached result, so the layout type resource is only read once.
     */
    private static Boolean isSmall = null;
 
    /**
     * A method to quickly check if the device in use is small.
     *
     * @return true if small and false if large
     */
    public static boolean isThisDeviceSmall() {
    	
    	// Defaults to small when there is no application context or the resource string is null.
    	// Neither case is cached, so a later call tries again.
    	boolean isThisDeviceSmall = true;
    	Context context = MyApplication.instance;
    	if (context != null) {
    		
    		// Once set, the cached value is used for the rest of the process and the resource is
    		// never re-read.
    		if (isSmall != null) {
    			
    			/**
    			 * If already set, simply do not do anything
    			 * more.
    			 */
    			isThisDeviceSmall = isSmall.booleanValue();
    			
    		} else {
    		
    			/**
    			 * Else, prep up for giving a new value for
    			 * for isThisDeviceSmall
    			 */
				String value = context.getResources().getString(
						R.string.common_layout_type);
				if(value != null) {
				    // Only the exact text "SMALL" (the enum constant's name) counts as small. Any
				    // other value, including "LARGE", caches false.
				    isThisDeviceSmall =
				    (value.equals(DeviceLayoutType.SMALL.toString()) ? (isSmall = Boolean.valueOf(true)).booleanValue()
				            : (isSmall = Boolean.valueOf(false)).booleanValue());				   
				}
    		}
		}
        return isThisDeviceSmall;
    }
}
