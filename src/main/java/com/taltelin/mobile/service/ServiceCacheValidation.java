package com.taltelin.mobile.service;

import android.content.Context;

import com.taltelin.mobile.settings.domain.ConfigCache;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The purpose of this class is to provide cache validation for provided
 * dates.
 */
public class ServiceCacheValidation {

    /**
     * This getTimestamp gets the timestamp stored under the given preference key.
     * @param current
     * @param cacheString
     * @return the stored timestamp, or null if none is stored or it cannot be parsed
     */
    public static Date getTimestamp(final Context current, final String cacheString){


        // Declared outside the try so the catch block can log the raw value that failed to parse.
        String timestampStr = null;
        Date timestamp=null;
        try{
            // This pattern must match the one in setTimestamp, or stored values will no longer
            // parse back.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ",Locale.US);

            timestampStr = PreferencesManager.getString(cacheString);
            //pull date stamp out of setting
            if(timestampStr!=null&&timestampStr.length()>0){
                //if exists change to correct format
                timestamp = df.parse(timestampStr);
            }

        } catch (ParseException pe) {
            // An unparseable value is logged and treated as if no timestamp were stored, so
            // callers see null and the cache reads as invalid.
            Log.e("ServiceCacheValidation", "Unexpected timestamp: " + timestampStr, pe);
        }
        return timestamp;
    }


    /**
     * This setTimestamp stores the given timestamp under the given preference key to be retrieved later
     *
     * @param cacheString
     * @param timestamp
     */
    public static void setTimestamp(final String cacheString, final Date timestamp){
        // The "Z" zone offset is written so the stored moment parses back to the same instant in
        // any time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ",Locale.US);
        PreferencesManager.setString(cacheString, df.format(timestamp));
    }

    /**
     * This isTTLCacheInvalid method determines if a given cache is invalid based on a TTL in seconds.
     * If there is not a cache date stored then the cache is always invalid.
     *
     * @param cacheDate
     * @param cacheTTLSeconds
     * @return true if the cache is invalid; false otherwise
     */
    public static boolean isTTLCacheInvalid(final Date cacheDate, final int cacheTTLSeconds)
    {
    	// A null cacheDate leaves this true, so a cache that was never stamped is always invalid.
    	boolean result = true;
    	
    	if(cacheDate != null)
    	{
	        Calendar calCacheExpires = Calendar.getInstance();
	        calCacheExpires.setTime(cacheDate);
	        // Example: cached at 10:00:00 with a TTL of 90 seconds expires at 10:01:30. A negative
	        // TTL moves expiry earlier.
	        calCacheExpires.add(Calendar.SECOND, cacheTTLSeconds);
	
	        // If right now is after the cache expiration (cache date + TTL), then it is invalid
	        Calendar calRightNow = Calendar.getInstance();
	        // Uses after, not after-or-equal, so at exactly the expiry instant the cache is still
	        // valid.
	        result = calRightNow.after(calCacheExpires);
    	}
    	
    	return result;
    }

    /**
     * This isCacheMapCacheInvalid method determines if a given cache is invalid based on a TTL stored in a map. This cache
     * is expected to have a valid cacheDate, so it's always marked invalid if there is no cacheDate value.
     *
     * @param cacheMap A map of TTL values
     * @param featureKey The key used to get the TTL value from cacheMap
     * @param cacheDate The date to be checked
     * @return true if the cache is invalid; false otherwise
     * @throws ApplicationException if featureKey is not the shopping list feature id
     */
    public static boolean isCacheMapCacheInvalid(final Map<String, ConfigCache> cacheMap, final String featureKey, final Date cacheDate)
    throws ApplicationException
    {
        boolean result = true;

        // Only the shopping list feature is accepted; any other key throws before the date is
        // examined. A null featureKey throws NullPointerException here.
        if (!featureKey.equals("shoppinglist"))
        {
            throw new ApplicationException("Invalid feature id");
        }

        if (cacheDate != null)
        {

            Calendar calCacheExpires = Calendar.getInstance();
            calCacheExpires.setTime(cacheDate);

            // The map must hold an entry for featureKey; a missing entry throws
            // NullPointerException on the next line.
            ConfigCache featureCache = cacheMap.get(featureKey);

            // The TTL is in milliseconds, e.g. 3600000 gives one hour. Being an int, it cannot
            // exceed about 24.8 days.
            calCacheExpires.add(Calendar.MILLISECOND, featureCache.getCacheTTLms());

            // If right now is after the cache expiration, then it is invalid
            Calendar calRightNow = Calendar.getInstance();
            result = calRightNow.after(calCacheExpires);
        }

        return result;
    }

    /**
     * This isFourHourCacheInvalid method determines if a given cache is invalid. If cache has been stored for 4
     * hours or more, then it is invalid.
     * 
     * @param cacheDate
     * @return true if the cache is four hours old or older; false otherwise
     */
    public static boolean isFourHourCacheInvalid(final Date cacheDate)
    {
    	boolean result = true;
    	
    	if(cacheDate != null)
    	{
	        Calendar calCacheExpires = Calendar.getInstance();
	        calCacheExpires.setTime(cacheDate);
	        // Example: cached at 22:00 expires at 02:00 the next day; Calendar rolls the date
	        // over.
	        calCacheExpires.add(Calendar.HOUR_OF_DAY, 4);
	
	        // If right now is after the cache expiration (cache date + four hours), then it is invalid
	        Calendar calRightNow = Calendar.getInstance();
	        result = calRightNow.after(calCacheExpires);
    	}
    	
    	return result;
    }
    
    /**
     * This isOneDayCacheInvalid method determines if a given cache is invalid. If cache has been stored for a 
     * day or more, then it is invalid.
     * 
     * @param cacheDate
     * @return true if the cache is a day old or older; false otherwise
     */
    public static boolean isOneDayCacheInvalid(final Date cacheDate)
    {
    	boolean result = true;
    	
    	if(cacheDate != null)
    	{
	        Calendar calCacheExpires = Calendar.getInstance();
	        calCacheExpires.setTime(cacheDate);
	        // Adds one calendar day, not a fixed 24 hours, so across a daylight-saving change the
	        // window can be 23 or 25 hours.
	        calCacheExpires.add(Calendar.DATE, 1);
	
	        // If right now is after the cache expiration (cache date + one day), then it is invalid
	        Calendar calRightNow = Calendar.getInstance();
	        result = calRightNow.after(calCacheExpires);
    	}
    	
    	return result;
    }
}
