package com.taltelin.mobile.checkout.domain;

import javax.inject.Inject;

/**
 * Makes the cache entries of the earliest fulfillment time slot.
 */
public class FulfillmentOptionCacheFactory {

    /**
     * Why the cache holds no time slot.
     */
    public enum CacheActionEnum {
        /** The time slots should be fetched (none known, or the last fetch failed). */
        TriggerUpdate,
        /** The time slots were fetched and there was none. */
        WaitedSync
    }

    @Inject
    public FulfillmentOptionCacheFactory() {
    }

    /**
     * @return a cache entry holding the given earliest option
     */
    public FulfillmentOptionCache newFulfillmentOptionCache(FulfillmentOption option) {
        return new FulfillmentOptionCache(option, null, System.currentTimeMillis());
    }

    /**
     * @return a cache entry with no time slot, reset for the given reason
     */
    public FulfillmentOptionCache resetCache(CacheActionEnum cacheAction) {
        return new FulfillmentOptionCache(null, cacheAction, System.currentTimeMillis());
    }
}
