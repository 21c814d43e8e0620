package com.taltelin.mobile.storelocator.domain;

import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a store service.
 *
 */
public class StoreFeatures
{
	private static final String TAG = "StoreFeatures";
	
	/**
	 * Map used to define all the current store features, keyed by service name
	 */
	public static final Map<String,StoreFeatures> storeFeatureLookupMap;
	
	static
	{
		// LinkedHashMap keeps insertion order. The filter lists and arrays below follow the order
		// of these puts.
		Map<String, StoreFeatures> myMap = new LinkedHashMap<String, StoreFeatures>();
		// Only entries with showAsFilter true, the first twelve puts, become filter options.
		myMap.put("All",new StoreFeatures("All","All", 0, true));
		myMap.put("Pharmacy",new StoreFeatures("Pharmacy","Pharmacy", 0, true));
		myMap.put("Pharmacy24Hours",new StoreFeatures("Pharmacy24Hours","Pharmacy 24 Hour", 0, true));
		myMap.put("LittleClinic",new StoreFeatures("LittleClinic","The Little Clinic", 0, true));
		myMap.put("WellnessServices",new StoreFeatures("WellnessServices","Wellness Services", 0, true));
		myMap.put("GasStation",new StoreFeatures("GasStation","Fuel Center", 0, true));
		myMap.put("Diesel",new StoreFeatures("Diesel","Diesel", 0, true));
		myMap.put("E85",new StoreFeatures("E85","E85", 0, true));
		myMap.put("Bank",new StoreFeatures("Bank","Bank", 0, true));
		myMap.put("Marketplace",new StoreFeatures("Marketplace","Marketplace",0, true));
		myMap.put("OneHourPhoto",new StoreFeatures("OneHourPhoto","One Hour Photo",0, true));
		myMap.put("Organics",new StoreFeatures("Organics","Organics",0, true));
		myMap.put("Apparel",new StoreFeatures("Apparel","Apparel", 0, false));
		myMap.put("Atm",new StoreFeatures("Atm","ATM", 0, false));
		myMap.put("Bakery",new StoreFeatures("Bakery","Bakery", 0, false));
		myMap.put("BathAndBody",new StoreFeatures("BathAndBody","Bath And Body", 0, false));
		myMap.put("Beer",new StoreFeatures("Beer","Beer", 0, false));
		myMap.put("Bistro",new StoreFeatures("Bistro","Bistro", 0, false));
		myMap.put("BoarsHead",new StoreFeatures("BoarsHead","Boars Head", 0, false));
		myMap.put("Book",new StoreFeatures("Book","Book", 0, false));
		myMap.put("CellPhone",new StoreFeatures("CellPhone","Cell Phone", 0, false));
		myMap.put("Cheese",new StoreFeatures("Cheese","Cheese", 0, false));
		myMap.put("Chef",new StoreFeatures("Chef","Chef", 0, false));
		myMap.put("Childcare",new StoreFeatures("Childcare","Childcare", 0, false));
		myMap.put("CoffeeBar",new StoreFeatures("CoffeeBar","Coffee Bar", 0, false));
		myMap.put("CoinStar",new StoreFeatures("CoinStar","Coinstar", 0, false));
		myMap.put("Cosmetics",new StoreFeatures("Cosmetics","Cosmetics", 0, false));
		myMap.put("Deli",new StoreFeatures("Deli","Deli", 0, false));
		myMap.put("DeliBakery",new StoreFeatures("DeliBakery","Deli Bakery", 0, false));
		myMap.put("Dental",new StoreFeatures("Dental","Dental", 0, false));
		myMap.put("DriversLicense",new StoreFeatures("DriversLicense","Drivers License", 0, false));
		myMap.put("Drug",new StoreFeatures("Drug","Drug", 0, false));
		myMap.put("DryCleaners",new StoreFeatures("DryCleaners","Dry Cleaners", 0, false));
		myMap.put("Electrical",new StoreFeatures("Electrical","Electrical", 0, false));
		myMap.put("Floral",new StoreFeatures("Floral","Floral", 0, false));
		myMap.put("FreeWirelessAccess",new StoreFeatures("FreeWirelessAccess","Free WiFi", 0, false));
		myMap.put("GardenCenter",new StoreFeatures("GardenCenter","Garden Center", 0, false));
		myMap.put("GiftRegistry",new StoreFeatures("GiftRegistry","Gift Registry", 0, false));
		myMap.put("HomeFashion",new StoreFeatures("HomeFashion","Home Fashion", 0, false));
		myMap.put("HomeHardlines",new StoreFeatures("HomeHardlines","Home Hardlines", 0, false));
		myMap.put("Jewelry",new StoreFeatures("Jewelry","Jewelry", 0, false));
		myMap.put("KitchenPlace",new StoreFeatures("KitchenPlace","Kitchen Place", 0, false));
		myMap.put("KosherFood",new StoreFeatures("KosherFood","Kosher Food", 0, false));
		myMap.put("TaltelinRestaurant",new StoreFeatures("TaltelinRestaurant","Taltelin Restaurant", 0, false));
		myMap.put("Liquor",new StoreFeatures("Liquor","Liquor", 0, false));
		myMap.put("Money",new StoreFeatures("Money","Money", 0, false));
		myMap.put("MurraysCheese",new StoreFeatures("MurraysCheese","Murrays Cheese", 0, false));
		myMap.put("OliveBar",new StoreFeatures("OliveBar","Olive Bar", 0, false));
		myMap.put("Open24Hours",new StoreFeatures("Open24Hours","Open 24 Hours", 0, false));
		myMap.put("Optical",new StoreFeatures("Optical","Optical", 0, false));
		myMap.put("PhotoElectronics",new StoreFeatures("PhotoElectronics","Photo Electronics", 0, false));
		myMap.put("PostOffice",new StoreFeatures("PostOffice","Post Office", 0, false));
		myMap.put("Redbox",new StoreFeatures("Redbox","Redbox", 0, false));
		myMap.put("Restaurant",new StoreFeatures("Restaurant","Restaurant", 0, false));
		myMap.put("SaladBar",new StoreFeatures("SaladBar","Salad Bar", 0, false));
		myMap.put("SalsaBar",new StoreFeatures("SalsaBar","Salsa Bar", 0, false));
		myMap.put("Seafood",new StoreFeatures("Seafood","Seafood", 0, false));
		myMap.put("ServiceMeat",new StoreFeatures("ServiceMeat","Service Meat", 0, false));
		myMap.put("Shoes",new StoreFeatures("Shoes","Shoes", 0, false));
		myMap.put("Starbucks",new StoreFeatures("Starbucks","Starbucks", 0, false));
		myMap.put("Sushi",new StoreFeatures("Sushi","Sushi", 0, false));
		myMap.put("TaxKiosk",new StoreFeatures("TaxKiosk","Tax Kiosk", 0, false));
		myMap.put("Tickets",new StoreFeatures("Tickets","Tickets", 0, false));
		myMap.put("Tortillaria",new StoreFeatures("Tortillaria","Tortillaria", 0, false));
		myMap.put("UScan",new StoreFeatures("UScan","UScan", 0, false));
		myMap.put("Video",new StoreFeatures("Video","Video", 0, false));
		myMap.put("Wine",new StoreFeatures("Wine","Wine", 0, false));
	
		// The published map is read-only. New features must be added in this block before the
		// wrap.
		storeFeatureLookupMap = Collections.unmodifiableMap(myMap);
		
		Log.v(TAG, "number of entries in store features map:"+storeFeatureLookupMap.size());
	}
	
	public static final List<String> storeFeaturesFiltersDisplayNamesList;
	public static final List<String> storeFeaturesFiltersServiceNamesList;
		
	/**
	 * Static blocks run top to bottom. This one needs storeFeatureLookupMap from the block above
	 * to be built already.
	 */
	static
	{
		storeFeaturesFiltersDisplayNamesList = new ArrayList<String>();
		storeFeaturesFiltersServiceNamesList = new ArrayList<String>();
		Log.v(TAG, "initializing store feature filters");
		for (String myMapKey : storeFeatureLookupMap.keySet())
		{
			StoreFeatures theFeature = storeFeatureLookupMap.get(myMapKey);
			if (null != theFeature)
			{
				// The display and service-name lists are appended together, so the same index
				// refers to the same feature in both.
				if (theFeature.showAsFilter)
				{
					storeFeaturesFiltersDisplayNamesList.add(theFeature.displayText);
					storeFeaturesFiltersServiceNamesList.add(theFeature.serviceNameText);
				}
			}	
		}
	}
	
	public static final String[] storeFeaturesFiltersDisplayNamesArray;   
	public static final String[] storeFeaturesFiltersServiceNamesArray; 
	
	/**
	 * This block must stay after the list-building block, because it copies those lists into
	 * arrays.
	 */
	static
	{
		// The arrays are snapshots taken at class load; later changes to the lists do not reach
		// them.
		storeFeaturesFiltersDisplayNamesArray = storeFeaturesFiltersDisplayNamesList.toArray(new String[storeFeaturesFiltersDisplayNamesList.size()]); 
		storeFeaturesFiltersServiceNamesArray = storeFeaturesFiltersServiceNamesList.toArray(new String[storeFeaturesFiltersServiceNamesList.size()]); 
		Log.v(TAG, "number of store feature filters in array:"+storeFeaturesFiltersDisplayNamesArray.length);
		String logText = "";
		for (int i = 0; i < storeFeaturesFiltersDisplayNamesArray.length; i++)
		{
			logText = logText + " <" + storeFeaturesFiltersDisplayNamesArray[i] + ">";
		}
		Log.v(TAG, "store feature filters:"+logText);
	}
	
    /**
     * Service name. Used for client side identification.
     */
    public final String serviceNameText;
    
    /**
     * Pretty display name.
     */
    public final String displayText;
    
    /**
     *  resource drawable Id.
     */
    public final int serviceImageId;  
    
    /**
     * Boolean indicating whether this service is used for store filtering
     */
    public final boolean showAsFilter;
          
    /**
     * Constructor.
     * @param serviceImageId resource drawable Id
     */
    public StoreFeatures(final String nameText, final String displayText, final int serviceImageId, boolean showAsFilter) {
        this.serviceNameText = nameText;
        this.displayText = displayText;
        this.serviceImageId = serviceImageId;
        this.showAsFilter = showAsFilter;
    }
    
    /**
     * Returns a {@link StoreFeatures} with the service name associated with the given string. <br><br>
     * If none is found associated with the given key, null is returned.
     * @param key the service name of the {@link StoreFeatures} to look up.
     * @return the feature associated with key, otherwise null.
     */
    public static StoreFeatures fromKey(final String key) {
        StoreFeatures value;
        // A key not in the map, including null, gives null. Callers must handle that.
        if (storeFeatureLookupMap.containsKey(key)) {
            value = storeFeatureLookupMap.get(key);         
        } else {
            value = null;
        }               
        return value;
    }
    
    /**
     * This returns the shared static array itself. Writing into it changes the filter keys for
     * every caller.
     */
    public static String[] getKeys() {
    	return storeFeaturesFiltersServiceNamesArray;
    }
}
