package com.taltelin.mobile.home.clicklist;

import androidx.annotation.Nullable;

import com.taltelin.mobile.checkout.domain.FulfillmentOption;
import com.taltelin.mobile.checkout.domain.FulfillmentOptionCache;
import com.taltelin.mobile.checkout.domain.FulfillmentOptionCacheFactory;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.model.OrderSummary;
import com.taltelin.mobile.util.json.JsonHelper;

import javax.inject.Inject;

/**
 * ClickListManager
 * <p/>
 * Stores the reservation check flag, the earliest fulfillment timeslot and the earliest
 * pending order in the preferences
 */
public class ClickListManager {

    private TaltelinContext taltelinContext;
    private FulfillmentOptionCacheFactory fulfillmentOptionCacheFactory;
    private static final String FORCE_RESERVATION_CHECK = "forceReservationCheck";
    public static final String FULFILLMENT_CACHE_KEY = "fulfillmenttimecache";
    public static final String PREFERENCE_WYZERR_PILOT_SURVEY_SHOWN = "hasUserSeenWyzerrPilotSurvey";
    public static final String CURRENT_USER = "CurrentUser";

    private static String EARLIEST_PENDING_ORDER_KEY = "EarliestPendingOrder";
    /**
     * Constructor
     *
     * @param taltelinContext context
     */
    @Inject
    public ClickListManager(TaltelinContext taltelinContext, FulfillmentOptionCacheFactory fulfillmentOptionCacheFactory) {
        this.taltelinContext = taltelinContext;
        this.fulfillmentOptionCacheFactory = fulfillmentOptionCacheFactory;
    }

    /**
     * Sets whether the reservation check is forced
     * @param checkEnabled
     */
    public void setForceReservationCheck(boolean checkEnabled) {
        taltelinContext.getPreferencesManager().setBoolean(FORCE_RESERVATION_CHECK, checkEnabled);
    }

    /**
     * Stores the earliest timeslot as a fulfillment option cache.
     *
     * @param option
     *
     */

    public void setEarliestTimeslot(FulfillmentOption option){
        // The factory wraps the option in a cache object. It is stored as JSON under
        // FULFILLMENT_CACHE_KEY and overwrites any earlier timeslot.
        FulfillmentOptionCache cache = fulfillmentOptionCacheFactory
                .newFulfillmentOptionCache(option);
        taltelinContext.getPreferencesManager().setString(FULFILLMENT_CACHE_KEY, JsonHelper.encode(cache));
    }

    public void resetEarliestTimeslot(FulfillmentOptionCacheFactory.CacheActionEnum cae){
        // The reset cache made by the factory for the given action replaces the stored one. The
        // key stays present, so getEarliestTimeslot will parse this value and not build a new
        // reset.
        FulfillmentOptionCache cache = fulfillmentOptionCacheFactory
                .resetCache(cae);
        taltelinContext.getPreferencesManager().setString(FULFILLMENT_CACHE_KEY, JsonHelper.encode(cache));
    }

    /**
     * Returns if the reservation check is forced
     * @return enabled
     */
    public boolean getForceReservationCheck() {
        // Defaults to false when the flag has never been stored.
        return taltelinContext.getPreferencesManager().getBoolean(FORCE_RESERVATION_CHECK, false);
    }

    /**
     * Set the earliest pending order
     */
    public void setEarliestPendingOrder(@Nullable OrderSummary earliestOrder) {
        // A null order is ignored, so the order stored before it stays in place and is not
        // cleared.
        if (earliestOrder != null) {
            taltelinContext.getPreferencesManager()
                         .setString(EARLIEST_PENDING_ORDER_KEY, JsonHelper.encode(earliestOrder));
        }
    }

    /**
     * Return the earliest pending order
     */
    public static OrderSummary getEarliestPendingOrder(TaltelinContext taltelinContext) {
        // This method is static so callers without a manager instance can read the order. It uses
        // the same key that setEarliestPendingOrder writes.
        String jsonOrder = taltelinContext.getPreferencesManager()
                                        .getString(EARLIEST_PENDING_ORDER_KEY);
        return JsonHelper.parse(jsonOrder, OrderSummary.class);
    }


    /**
     * Returns the cached earliest timeslot, or a reset cache that triggers an update when none is stored
     * @return cache of the earliest timeslot
     */
    public FulfillmentOptionCache getEarliestTimeslot() {
        // Only a missing key gives null here. After removeEarliestTimeSlot, the next read falls
        // back to a TriggerUpdate reset cache.
        String cacheString = taltelinContext.getPreferencesManager().getString(FULFILLMENT_CACHE_KEY, null);
        if(null==cacheString){
            return fulfillmentOptionCacheFactory.resetCache(FulfillmentOptionCacheFactory.CacheActionEnum.TriggerUpdate);
        }else{
            return JsonHelper.parse(cacheString, FulfillmentOptionCache.class);
        }
    }

    /**
     * Clears the stored timeslot, so the next getEarliestTimeslot returns a reset cache that
     * triggers an update.
     */
    public void removeEarliestTimeSlot(){
        taltelinContext.getPreferencesManager().remove(FULFILLMENT_CACHE_KEY);

    }

}
